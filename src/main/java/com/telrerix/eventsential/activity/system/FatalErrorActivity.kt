/*
 * Shows a full-screen fatal error message whose OK button only closes the screen. The title and
 * body switch to the TLS-unsupported texts when the "Error" extra is "FatalErrorTLSUnsupported".
 * Any other value, or a missing extra, keeps the layout's default texts.
 */
package com.telrerix.eventsential.activity.system

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityErrorFatalBinding
import com.telrerix.eventsential.util.ProductBranding

class FatalErrorActivity : BaseActivity() {

    private lateinit var binding: ActivityErrorFatalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityErrorFatalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val errorKey = intent.getStringExtra("Error")
        if (errorKey == "FatalErrorTLSUnsupported") {
            binding.title.setText(R.string.FatalErrorTLSUnsupportedTitle)
            binding.body.setText(R.string.FatalErrorTLSUnsupportedBody)
        }

        binding.okButton.setOnClickListener {
            finish()
        }
        // The button uses the dark product branding color from ProductBranding, not BaseActivity's
        // brandingColor.
        ViewCompat.setBackgroundTintList(binding.okButton, ColorStateList.valueOf(
            ProductBranding.getProductBrandingColorDark(this)))
    }

}
