/*
 * Builds a notification prompt from the DO_TYPE extra. The type picks the title, button text and
 * image, and the type string is also handed to three of the click listeners. It shares the
 * activity_full_intent layout with OutCleanActivity.
 */
package com.galterex.ui.acitvity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.activity.ActivityTracker
import app.startup.loading.FullIntentContentClickListener
import app.startup.loading.FullIntentDialogClickListener
import app.startup.loading.FullIntentFinishClickListener
import app.startup.loading.FullIntentLaunchClickListener
import app.startup.loading.FullIntentRestartClickListener
import app.startup.loading.FullIntentStartClickListener
import base.BaseActivity
import com.galterex.android.booster.clean.R

/**
 * The full-screen prompt of an action notification: shows the action's text and image; its button
 * opens the start screen with that action as DO_TYPE, close finishes.
 */
class FullIntentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened from a notification: the prompt itself shows, not the start screen (ActivityTracker).
        ActivityTracker.suppressStart = true
        setContentView(R.layout.activity_full_intent)
        // A missing extra becomes DO_CLEAN, so the listeners always receive a non-null type.
        val type = intent.getStringExtra("DO_TYPE") ?: "DO_CLEAN"
        // Unknown types fall to else and show the clean texts, while the listeners still receive
        // the unknown string as it was given.
        val (title, action, image) = when (type) {
            "DO_BATTERY" -> Triple(R.string.notice_battery_title, R.string.notice_battery_action, R.mipmap.notice_battery)
            "DO_BOOSTER" -> Triple(R.string.notice_booster_title, R.string.notice_booster_action, R.mipmap.notice_booster)
            "DO_CPU" -> Triple(R.string.notice_cpu_title, R.string.notice_cpu_action, R.mipmap.notice_cpu)
            "DO_VPN" -> Triple(R.string.notice_vpn_title, R.string.notice_vpn_action, R.mipmap.notice_vpn)
            else -> Triple(R.string.notice_clean_title, R.string.notice_clean_action, R.mipmap.notice_clean)
        }
        (findCachedView(R.id.iv_icon) as ImageView).setImageResource(image)
        (findCachedView(R.id.tv_title) as TextView).setText(title)
        (findCachedView(R.id.btn_go) as TextView).setText(action)
        // Each !! throws NullPointerException if the layout lacks that id, and the casts above
        // throw ClassCastException for a view of another type. ct_content, iv_icon and tv_title
        // get the type; btn_go, btn_close and btn_background get 0.
        findCachedView(R.id.ct_content)!!.setOnClickListener(FullIntentLaunchClickListener(this, type))
        findCachedView(R.id.btn_go)!!.setOnClickListener(FullIntentContentClickListener(this, 0))
        findCachedView(R.id.iv_icon)!!.setOnClickListener(FullIntentStartClickListener(this, type))
        findCachedView(R.id.tv_title)!!.setOnClickListener(FullIntentRestartClickListener(this, type))
        findCachedView(R.id.btn_close)!!.setOnClickListener(FullIntentFinishClickListener(this, 0))
        findCachedView(R.id.btn_background)!!.setOnClickListener(FullIntentDialogClickListener(this, 0))
    }

    companion object {
        const val requestCode = 0
    }
}
