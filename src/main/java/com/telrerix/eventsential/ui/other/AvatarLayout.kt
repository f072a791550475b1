/*
 * Shows a person's avatar as a loaded photo, as initials or as nothing, with an optional tinted
 * favorite badge, using child views found by id. Each public setter first repeats the id lookup
 * and stops with an error log if the initials or photo view is missing. The main setAvatar
 * switches between the two views, skips reloading a URL it already requested, and then applies the
 * badge.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.R
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.withScaleFactor
import com.telrerix.eventsential.util.PicassoHttp

import timber.log.Timber

class AvatarLayout : FrameLayout {
    constructor(ctx: Context) : super(ctx) {
        mCtx = ctx
        // Children inflated from XML are attached after the constructor runs, so this lookup can
        // find nothing; the setters repeat it later.
        prepare()
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        mCtx = ctx
        prepare()
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        mCtx = ctx
        prepare()
    }

    private lateinit var mCtx: Context

    private var initials: TextView? = null
    private var photo: ImageView? = null
    private var favoriteContainer: FrameLayout? = null
    private var favorite: ImageView? = null

    /**
     * Tint for the favorite badge, taken from the last brandingColor passed to the main setAvatar;
     * the other setters leave it unchanged.
     */
    private var favoriteTint = Color.BLACK

    companion object {
        /**
         * Sentinel meaning use defaultTextSize; it is negative, so it can't clash with a real
         * size.
         */
        const val DEFAULT_TEXT_SIZE = -1
    }

    /**
     * Zero means not loaded yet, and prepare() then reads the dimension resource, which is in
     * pixels.
     */
    private var defaultTextSize = 0

    /**
     * Unscaled URL last requested for the photo view; every path that shows something else resets
     * it to null, so the same URL is loaded again afterwards.
     */
    private var currentPhotoUrl: String? = null
    private var debug = false

    fun getImageViewReference(): ImageView? {
        if (initials == null || photo == null) {
            prepare()

            if (initials == null || photo == null) {
                Timber.e("One or more expected child views weren't found in this AvatarLayout.")
                return null
            }
        }

        photo?.show()
        initials?.hide()

        // Callers get the view to draw into themselves, so the remembered URL is dropped and a
        // later setAvatar with the same URL reloads it.
        currentPhotoUrl = null
        return photo
    }

    private fun prepare() {
        initials = findViewById(R.id.avatar_layout_initials)
        photo = findViewById(R.id.avatar_layout_photo)
        favoriteContainer = findViewById(R.id.avatar_layout_favorite_container)
        favorite = findViewById(R.id.avatar_layout_favorite)
        if (defaultTextSize == 0) {
            defaultTextSize = resources.getDimension(R.dimen.default_initials_text_size).toInt()
        }
    }

    fun setAvatar(photoUrl: String?, firstName: String?, lastName: String?,
                  brandingColor: Int, isFavorite: Boolean = false) {
        setAvatar(photoUrl, firstName, lastName, DEFAULT_TEXT_SIZE, brandingColor, isFavorite)
    }

    @JvmOverloads
    fun setAvatar(photoUrl: String?, firstName: String?, lastName: String?,
                  initialsTextSize: Int = DEFAULT_TEXT_SIZE, brandingColor: Int, isFavorite: Boolean = false) {
        favoriteTint = brandingColor

        if (initials == null || photo == null) {
            prepare()

            if (initials == null || photo == null) {
                Timber.e("One or more expected child views weren't found in this AvatarLayout.")
                return
            }
        }

        // For example, an initialsTextSize of -1 resolves to defaultTextSize; any other value is
        // used as it is, and the initials path below applies it in pixels.
        val finalTextSize = if (initialsTextSize == DEFAULT_TEXT_SIZE) defaultTextSize else initialsTextSize

        try {
            // Check if we have a valid photo URL
            if (!photoUrl.isNullOrBlank() && photoUrl != "null") {
                // Show photo view, hide initials
                photo?.show()
                initials?.hide()

                // Already showing this photo, don't reload
                if (!currentPhotoUrl.isNullOrEmpty() && currentPhotoUrl == photoUrl) {
                    if (debug) Timber.v("Photo URL is the same as current URL, skipping")
                    setIsFavorite(isFavorite)
                    return
                }

                // The remembered URL is the unscaled one, so the check above compares what callers
                // pass, not the scaled form.
                val scaledPhotoUrl = photoUrl.withScaleFactor()
                if (debug) Timber.d("Loading photo: $scaledPhotoUrl")

                currentPhotoUrl = photoUrl

                // Load with Picasso
                PicassoHttp.getInstance(mCtx)?.load(scaledPhotoUrl)?.into(photo)
            }
            // If no photo URL but we have at least one name component
            else if ((!firstName.isNullOrBlank() && firstName != "null") ||
                    (!lastName.isNullOrBlank() && lastName != "null")) {

                // Show initials, hide photo
                initials?.show()
                photo?.hide()

                currentPhotoUrl = null

                // Generate initials text
                var initialsText = ""

                // Blank names and the literal "null" are skipped, so trimStart().first() always
                // has a character; for example, "Ana" and " lee" give "Al".
                if (!firstName.isNullOrBlank() && firstName != "null") {
                    initialsText += firstName.trimStart().first().toString()
                }

                if (!lastName.isNullOrBlank() && lastName != "null") {
                    initialsText += lastName.trimStart().first().toString()
                }

                initials?.text = initialsText
                initials?.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize.toFloat())
            }
            // Default case - no data to show
            else {
                // With no usable URL or name both views are hidden, leaving only the favorite
                // badge if one is requested.
                initials?.hide()
                photo?.hide()
                currentPhotoUrl = null

                if (debug) Timber.w("No valid photo URL or name found for avatar")
            }

            // The early return for an unchanged URL applies the favorite state itself before
            // returning.
            setIsFavorite(isFavorite)
        } catch (e: Exception) {
            // Failures are logged and swallowed; if one happens before the last step, the badge is
            // not updated.
            Timber.e(e, "Exception while setting up avatar (url: $photoUrl, name: $firstName $lastName)")
        }
    }

    fun setAvatar(d: Drawable?) {
        if (initials == null || photo == null) {
            prepare()

            if (initials == null || photo == null) {
                Timber.e("One or more expected child views weren't found in this AvatarLayout.")
                return
            }
        }

        photo?.show()
        initials?.hide()
        photo?.setImageDrawable(d)
        // A drawable avatar always clears the favorite badge and the remembered URL, so a later
        // URL call loads again.
        setIsFavorite(false)
        currentPhotoUrl = null
    }

    fun setAvatar(resId: Int) {
        setAvatar(AppCompatResources.getDrawable(mCtx, resId))
    }

    fun setAvatar(text: String, textSize: Int) {
        if (initials == null || photo == null) {
            prepare()

            if (initials == null || photo == null) {
                Timber.e("One or more expected child views weren't found in this AvatarLayout.")
                return
            }
        }

        var myTextSize = textSize
        // A negative textSize, such as -1, falls back to defaultTextSize.
        if (myTextSize < 0) {
            myTextSize = defaultTextSize
        }

        // Only the value is compared, so a caller size that equals defaultTextSize is also applied
        // in pixels.
        try {
            photo?.hide()
            initials?.show()
            initials?.text = text
            // The default size is in pixels, a caller-provided size is in sp
            initials?.setTextSize(
                if (myTextSize == defaultTextSize) TypedValue.COMPLEX_UNIT_PX else TypedValue.COMPLEX_UNIT_SP,
                myTextSize.toFloat()
            )
            setIsFavorite(false)
            currentPhotoUrl = null
        } catch (e: Exception) {
            Timber.e(e, "Exception while setting up avatar (text: $text)")
        }
    }

    fun setIsFavorite(isFavorite: Boolean) {
        // When the avatar is not a favorite, hiding the container is enough; the tint is applied
        // only when the badge is shown, using favoriteTint at that moment.
        favoriteContainer?.showIf(isFavorite)
        if (isFavorite) {
            favorite?.setColorFilter(favoriteTint, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun setDebug(enabled: Boolean) {
        // Gates only the verbose, debug and warning logs in the main setAvatar; error logs always
        // print.
        debug = enabled
    }
}
