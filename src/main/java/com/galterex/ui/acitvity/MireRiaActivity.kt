/*
 * Shows MireRiaFragment first, then swaps in a different fragment each time the activity-scoped
 * ScanViewModel's scanState emits a recognised value.
 */
package com.galterex.ui.acitvity

import android.os.Bundle
import androidx.activity.viewModels
import com.galterex.android.booster.clean.R
import app.viewmodel.ScanViewModel
import app.service.AppUtils
import app.ui.fragment.CleanFragment
import app.ui.fragment.CompleteFragment
import app.ui.fragment.MireRiaFragment
import app.ui.fragment.ResultFragment
import base.BaseActivity

class MireRiaActivity : BaseActivity() {
    companion object {
        /**
         * Passed as the type argument to both CleanFragment and ResultFragment.
         */
        const val JUNK_CLEAN_TYPE = 0
    }

    /**
     * Scoped to this activity, so its scanState outlives configuration changes.
     */
    private val viewModel: ScanViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apk_list)
        // Stays on screen until scanState emits 1, 2 or 3.
        replaceFragment(MireRiaFragment())

        AppUtils.observeLiveData(
            owner = this,
            liveData = viewModel.scanState,
        ) {
            // Any other value, 0 for example, leaves the current fragment in place.
            when (it) {
                1 -> {
                    replaceFragment(CleanFragment.newInstance(JUNK_CLEAN_TYPE))
                }

                2 -> {
                    replaceFragment(CompleteFragment())
                }

                3 -> {
                    replaceFragment(ResultFragment.newInstance(JUNK_CLEAN_TYPE, -1))
                }

                else -> {

                }
            }
        }
    }

}
