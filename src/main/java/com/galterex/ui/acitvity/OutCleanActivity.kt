/*
 * A fixed prompt built on the same activity_full_intent layout. It sets an uninstall title and the
 * clean action text, reads no extras, and gives each control its own listener that holds only the
 * activity.
 */
package com.galterex.ui.acitvity

import android.os.Bundle
import android.widget.TextView
import app.activity.ActivityTracker
import app.startup.loading.OutCleanCloseClickListener
import app.startup.loading.OutCleanContentClickListener
import app.startup.loading.OutCleanFinishClickListener
import app.startup.loading.OutCleanUninstallClickListener
import app.startup.loading.OutCleanUninstallCloseClickListener
import app.startup.loading.OutCleanUninstallLaunchClickListener
import base.BaseActivity
import com.galterex.android.booster.clean.R

/** The prompt shown after another app's removal: its button opens Junk Clean through the start screen. */
class OutCleanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened from a notification: the prompt itself shows, not the start screen (ActivityTracker).
        ActivityTracker.suppressStart = true
        // Only the title and button text are set; iv_icon keeps whatever image the layout gives
        // it.
        setContentView(R.layout.activity_full_intent)
        (findCachedView(R.id.tv_title) as TextView).setText(R.string.notice_uninstall_title)
        (findCachedView(R.id.btn_go) as TextView).setText(R.string.notice_clean_action)
        // As in FullIntentActivity, each !! throws NullPointerException if the layout lacks that
        // id, and no type string is passed to any listener.
        findCachedView(R.id.ct_content)!!.setOnClickListener(OutCleanUninstallClickListener(this))
        findCachedView(R.id.btn_go)!!.setOnClickListener(OutCleanContentClickListener(this))
        findCachedView(R.id.iv_icon)!!.setOnClickListener(OutCleanUninstallLaunchClickListener(this))
        findCachedView(R.id.tv_title)!!.setOnClickListener(OutCleanUninstallCloseClickListener(this))
        findCachedView(R.id.btn_close)!!.setOnClickListener(OutCleanCloseClickListener(this))
        findCachedView(R.id.btn_background)!!.setOnClickListener(OutCleanFinishClickListener(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
