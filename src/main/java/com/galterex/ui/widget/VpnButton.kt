/*
 * A VPN button whose icon, label, label colour, background and enabled flag follow a VpnState.
 * applyState maps the states to three looks. Idle, Stopped and Error show the connect icon and
 * "Connect". Connected shows the disconnect icon and "Disconnect". Connecting, Stopping and
 * Disconnecting hide the icon, use the c_99ffffff label colour and disable the button. init
 * inflates the layout before the first applyState, because the id lookups need the inflated
 * children.
 */
package com.galterex.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.galterex.android.booster.clean.R
import vpn.VpnState

class VpnButton(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {


    /**
     * Assigning this directly only stores the value and does not change the look; applyState does
     * both.
     */
    var state: VpnState = VpnState.Idle


    /**
     * 应用VPN状态
     */
    fun applyState(state: VpnState) {
        this.state = state
        when (state) {
            //空闲状态
            VpnState.Idle, VpnState.Stopped, VpnState.Error -> {
                isEnabled = true
                //显示图标
                findViewById<AppCompatImageView>(R.id.iv_icon).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_icon).setImageResource(R.mipmap.vpn_connect)
                //更改标题
                findViewById<AppCompatTextView>(R.id.tv_state).text = "Connect"
                findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                // Idle and Connected share btn_disconnect_bg; only the transition states use
                // btn_disconnecting_bg.
                findViewById<LinearLayoutCompat>(R.id.btn_background).setBackgroundResource(R.drawable.btn_disconnect_bg)
            }

            //连接中
            VpnState.Connecting -> {
                // A disabled view does not deliver clicks, so taps are ignored until the state
                // leaves Connecting.
                isEnabled = false
                //隐藏图标
                findViewById<AppCompatImageView>(R.id.iv_icon).visibility = View.GONE
                //更改标题
                findViewById<AppCompatTextView>(R.id.tv_state).text = "Connecting…"
                findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_99ffffff
                    )
                )
                findViewById<LinearLayoutCompat>(R.id.btn_background).setBackgroundResource(R.drawable.btn_disconnecting_bg)
            }

            //已连接
            VpnState.Connected -> {
                isEnabled = true
                //显示图标
                findViewById<AppCompatImageView>(R.id.iv_icon).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_icon).setImageResource(R.mipmap.vpn_disconnect)
                //更改标题
                findViewById<AppCompatTextView>(R.id.tv_state).text = "Disconnect"
                findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                findViewById<LinearLayoutCompat>(R.id.btn_background).setBackgroundResource(R.drawable.btn_disconnect_bg)
            }

            //断开中
            VpnState.Stopping, VpnState.Disconnecting -> {
                isEnabled = false
                //隐藏图标
                findViewById<AppCompatImageView>(R.id.iv_icon).visibility = View.GONE
                //更改标题
                findViewById<AppCompatTextView>(R.id.tv_state).text = "Disconnecting…"
                findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_99ffffff
                    )
                )
                findViewById<LinearLayoutCompat>(R.id.btn_background).setBackgroundResource(R.drawable.btn_disconnecting_bg)
            }
        }
    }

    init {
        inflate(context, R.layout.layout_vpn_button, this)
        // This must follow inflate. Before it, findViewById returns null and the property calls in
        // applyState would throw.
        applyState(state)
    }
}
