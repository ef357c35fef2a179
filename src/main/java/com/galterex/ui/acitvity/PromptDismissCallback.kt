/*
 * Implements () -> Unit so it can be passed wherever a Kotlin function value is expected.
 */
package com.galterex.ui.acitvity

import android.view.View
import com.galterex.android.booster.clean.R

/**
 * Runs when the protect prompt is left through its content or protect button (or a touch
 * outside): it clicks the main screen's VPN card, which opens the VPN screen.
 */
class PromptDismissCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // callOnClick runs only the card's listener, with no pressed state or accessibility event,
        // and does nothing if no listener is set.
        activity.findViewById<View>(R.id.cl_vpn).callOnClick()
    }
}
