/*
 * Inflates the VPN animation layout into this frame and keeps a VpnState, starting at Idle, that
 * callers can set.
 */
package com.galterex.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.galterex.android.booster.clean.R
import vpn.VpnState

class VpnAnimView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {


    var state: VpnState = VpnState.Idle


    init {
        inflate(context, R.layout.layout_vpn_anim, this)
    }
}
