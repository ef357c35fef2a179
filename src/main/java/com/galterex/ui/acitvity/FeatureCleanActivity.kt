/*
 * Shared by the feature screens, which differ only in cleanType. It shows CleanFragment, then
 * swaps the fragment in the same container as this activity's ScanViewModel reports scanState.
 */
package com.galterex.ui.acitvity

import android.os.Bundle
import androidx.activity.viewModels
import app.viewmodel.ScanViewModel
import app.service.AppUtils
import app.ui.fragment.CleanFragment
import app.ui.fragment.CompleteFragment
import app.ui.fragment.ResultFragment
import base.BaseActivity
import com.galterex.android.booster.clean.R

/**
 * A feature without a scan list (Phone Booster 1, Battery Saver 2, CPU Cooler 3): runs
 * CleanFragment with [cleanType], then the complete and the result screens, as MireRiaActivity
 * does after its scan.
 */
open class FeatureCleanActivity(private val cleanType: Int) : BaseActivity() {

    /**
     * Scoped to this activity, so fragments that ask for the activity's ScanViewModel get this
     * instance and its scanState.
     */
    private val viewModel: ScanViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apk_list)
        replaceFragment(CleanFragment.newInstance(cleanType))

        AppUtils.observeLiveData(
            owner = this,
            liveData = viewModel.scanState,
        ) {
            // Only 2 and 3 act; any other value leaves the current fragment in place.
            when (it) {
                2 -> replaceFragment(CompleteFragment())
                3 -> replaceFragment(ResultFragment.newInstance(cleanType, -1))
            }
        }
    }
}
