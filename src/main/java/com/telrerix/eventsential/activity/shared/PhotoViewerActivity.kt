/*
 * Shows a full-screen photo downloaded from the "URL" extra through a Picasso target, and lets the
 * user share it. The target stores the decoded bitmap in photoBitmap. When the share button is
 * tapped, that bitmap is written to a file in the app's external pictures directory and exposed
 * through a FileProvider URI in an ACTION_SEND chooser. Until loading succeeds, photoBitmap stays
 * null and tapping share does nothing.
 */
package com.telrerix.eventsential.activity.shared

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment

import androidx.core.content.FileProvider

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.ActivityPhotoviewerBinding
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream

import timber.log.Timber

class PhotoViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityPhotoviewerBinding
    /**
     * Non-null only after onBitmapLoaded, and a failed load leaves it null.
     */
    private var photoBitmap: Bitmap? = null

    /**
     * Kept in a field and also set as the image view's tag because Picasso holds only a weak
     * reference to a Target. Without a strong reference, the target could be collected before the
     * download finishes.
     */
    private val target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            photoBitmap = bitmap
            binding.progress.hide()
            binding.photo.setImageBitmap(photoBitmap)
        }

        // The error drawable passed in is not shown, so the user gets only a toast.
        override fun onBitmapFailed(errorDrawable: Drawable) {
            Timber.e("Failed to load photo")
            binding.progress.hide()
            this@PhotoViewerActivity.toast(R.string.ErrorUnableToLoadPhoto)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable) {
            // NOP
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoviewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpStatusBar(0)
        binding.photo.tag = target
        val photoUrl = intent.getStringExtra("URL")
        if (!photoUrl.isNullOrEmpty()) {
            Timber.v("Loading photo: $photoUrl")
            // Requests a size bound of twice the screen width, for example 2160 on a
            // 1080-pixel-wide screen. The ?. chain means no load starts when getInstance returns
            // null.
            PicassoHttp.getInstance(this)
                ?.load(photoUrl.withMaxSize(Tools.getScreenWidth(this) * 2))
                ?.placeholder(R.drawable.photo_loading_placeholder)
                ?.error(R.drawable.image_loading_failed)
                ?.into(target)
        } else {
            toast(R.string.ErrorUnableToLoadPhoto)
        }
        binding.close.setOnClickListener {
            finish()
        }
        binding.share.setOnClickListener {
            photoBitmap?.let {
                val bmpUri = getLocalBitmapUri(it)
                // A null URI means writing or resolving the file failed, and getLocalBitmapUri has
                // already logged the cause.
                if (bmpUri == null) {
                    val message = getString(R.string.ErrorUnableToShare)
                    toast(message)
                    return@setOnClickListener
                }
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, bmpUri)
                    type = "image/*"
                }
                // An exception while starting the chooser is logged and reported with a toast
                // rather than propagated.
                try {
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.MenuItemSharePhoto)))
                } catch (e: Exception) {
                    Timber.e(e, "Failed to export photo")
                    toast(R.string.ErrorExportTooLargeFatal)
                }
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 85 into a file named with the current time, so each
     * share creates a new file, then returns a content URI. Any exception along the way yields
     * null.
     */
    private fun getLocalBitmapUri(bmp: Bitmap): Uri? {
        return try {
            val file = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_image_${System.currentTimeMillis()}.png"
            )
            FileOutputStream(file).also {
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, it)
                it.close()
            }
            // The authority is the application package name plus ".fileprovider", and it has to
            // match a provider declared for this app for the lookup to succeed.
            FileProvider.getUriForFile(this, "${EFApp.getInstance().packageName}.fileprovider", file)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get URI for bitmap")
            null
        }
    }

}
