/*
 * Shows the VPN result screen. start() puts the state int into the intent, and onCreate requests
 * the ad for position 11 and hosts a ResultFragment built from that state.
 */
package com.galterex.ui.acitvity

import advert.AdManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.galterex.android.booster.clean.R
import app.ui.fragment.ResultFragment

class VpnResultActivity : BaseActivity() {

    companion object {
        fun start(context: Context, state: Int) {
            context.startActivity(Intent(context, VpnResultActivity::class.java).apply {
                putExtra("state", state)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpn_result)
        AdManager.loadAd(this, 11, null)
        // If the extra is missing, -1 is passed to the fragment unchanged.
        val state = intent.getIntExtra("state", -1)
        replaceFragment(ResultFragment.newInstance(-1, state))
    }
}
