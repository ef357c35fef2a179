/*
 * Sets its layout and wires the back control; nothing is loaded in code, so the screen shows
 * whatever activity_policy holds.
 */
package com.galterex.ui.acitvity

import android.os.Bundle
import android.view.View
import app.startup.loading.PolicyCloseClickListener
import base.BaseActivity
import com.galterex.android.booster.clean.R

/** Shows the privacy policy text; the close control finishes it. */
class PolicyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        // If activity_policy has no btn_back, findViewById returns null and this call throws while
        // the screen is created.
        findViewById<View>(R.id.btn_back).setOnClickListener(PolicyCloseClickListener(this))
    }

    companion object {
        /** The index of the policy page shown first. */
        const val DEFAULT_INDEX = 0
    }
}
