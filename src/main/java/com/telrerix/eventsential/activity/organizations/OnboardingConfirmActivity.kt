/*
 * Asks the user to confirm the organization whose id arrives as the "TenantID" extra, showing its
 * logo, its name and a message built from that name. The tenant row is loaded from the local
 * greenDAO session, and the screen closes at once if none exists. The widgets then fade in one
 * after another. OK opens OrgLoaderActivity with the same id and calls finishAffinity, while the
 * change link only finishes this screen to return to the previous one.
 */
package com.telrerix.eventsential.activity.organizations

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityOnboardingConfirmBinding
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools

import timber.log.Timber

class OnboardingConfirmActivity: BaseActivity() {

    private lateinit var binding: ActivityOnboardingConfirmBinding
    private var orgId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpStatusBar(Color.WHITE)

        // A missing extra yields 0, which is looked up like any other id.
        orgId = intent.getLongExtra("TenantID", 0)
        val org = EFApp.instance.daoSession.tenantDao.load(orgId)
        if (org == null) {
            Timber.e("Unable to load organization, exiting.")
            finish()
            return
        }

        org.logoUrl?.let {
            // Blank values and the literal text "null" are both treated as having no logo.
            if (it.isNotBlank() && org.logoUrl != "null") {
                val screenWidth = Tools.getScreenWidth(this)
                // withMaxSize is reached through the Extensions scope and is given the screen
                // width. If PicassoHttp.getInstance returns null, the safe calls skip loading
                // entirely.
                val request = PicassoHttp.getInstance(this)?.load(with(Extensions) { org.logoUrl.withMaxSize(screenWidth) })
                request?.into(binding.orgLogo)
            }
        }
        binding.orgName.text = org.name
        // Every "[orgName]" in the string resource is replaced case-sensitively with the
        // organization's name.
        binding.subtext.text = getString(R.string.OnboardingConfirmMessage).replace("[orgName]", org.name, false)

        ViewCompat.setBackgroundTintList(binding.okButton, ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this)))
        binding.okButton.setOnClickListener { goNext() }
        binding.changeOrg.setOnClickListener { goBack() }

        val anim1 = ObjectAnimator.ofFloat(binding.orgLogo, View.ALPHA, 0f, 1f)
        anim1.interpolator = FastOutSlowInInterpolator()
        anim1.duration = 500

        val anim2 = ObjectAnimator.ofFloat(binding.orgName, View.ALPHA, 0f,1f)
        anim2.interpolator = FastOutSlowInInterpolator()
        anim2.duration = 1000

        val anim3 = ObjectAnimator.ofFloat(binding.subtext, View.ALPHA, 0f,1f)
        anim3.interpolator = FastOutSlowInInterpolator()
        anim3.duration = 1000

        val anim4 = ObjectAnimator.ofFloat(binding.okButton, View.ALPHA, 0f,1f)
        anim4.interpolator = FastOutSlowInInterpolator()
        anim4.duration = 500

        val anim5 = ObjectAnimator.ofFloat(binding.changeOrg, View.ALPHA, 0f,1f)
        anim5.interpolator = FastOutSlowInInterpolator()
        anim5.duration = 1250

        // Timeline from start: logo fades 0–500 ms, name 800–1800, subtext 1200–2200. The OK
        // button starts when the subtext ends (2200–2700) and the change link after it
        // (2700–3950).
        val animSet = AnimatorSet()
        animSet.play(anim1)
        animSet.play(anim2).after(800)
        animSet.play(anim3).after(1200)
        animSet.play(anim4).after(anim3)
        animSet.play(anim5).after(anim4)

        animSet.start()
    }

    private fun goNext() {
        val intent = Intent(this, OrgLoaderActivity::class.java)
        intent.putExtra("TenantID", orgId)
        startActivity(intent)
        // Finishes this activity and the ones below it in the task with the same affinity, so Back
        // from the loader cannot return to onboarding.
        finishAffinity()
    }

    private fun goBack() {
        finish()
    }
}
