/*
 * Shows a timed progress screen for one of four modes, then shows an ad and signals the outcome
 * through the activity-scoped ScanViewModel.scanState. newInstance stores the mode in the
 * arguments, and onCreate reads it back. onViewCreated sets the texts and animation for that mode,
 * routes system back to requestExit and launches a coroutine that waits about 4 s before showing
 * ad 3 once resumed. advertShown is shared by that coroutine and requestExit: whichever sets it
 * first calls AdManager.showAd, and the other returns.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope

import base.BaseFragment
import app.viewmodel.ScanViewModel
import app.ui.anim.LoadingAnimView
import app.ui.anim.MoveAnimView

import advert.AdManager
import adcallback.AdLoadCallback

import com.airbnb.lottie.LottieAnimationView
import com.galterex.android.booster.clean.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class CleanFragment: BaseFragment() {

    companion object {
        /**
         * The type travels in the arguments Bundle under "clean_type" so onCreate can read it back. A
         * missing value reads as 0, the Junk Clean branch.
         */
        fun newInstance(cleanType: Int): CleanFragment {
            val frag = CleanFragment()
            val arg = Bundle()
            arg.putInt("clean_type", cleanType)
            frag.arguments = arg
            return frag
        }
    }

    private var cleanType = 0
    /**
     * Never reset, so each instance makes at most one of its two showAd calls.
     */
    @Volatile
    private var advertShown = false

    /**
     * The store and factory come from the activity, so this fragment shares its ScanViewModel with
     * the activity and any sibling fragment, and it is created on first access.
     */
    private val viewModel: ScanViewModel by createViewModelLazy(
        ScanViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * Holds the wait-then-ad coroutine so requestExit's callbacks can cancel it.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments read as 0, the Junk Clean branch.
        cleanType = arguments?.getInt("clean_type", 0) ?: 0
        // This sets the whole activity window's background, and nothing here restores it when the
        // fragment leaves.
        requireActivity().window.setBackgroundDrawableResource(R.drawable.bg_clean_loading)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener(
            BackClickListener(
                this@CleanFragment
            )
        )
        // Tied to viewLifecycleOwner, so it is removed with the view; enabled from the start, it
        // takes back presses away from the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requestExit()
            }
        })

        // 0 is Junk Clean, 1 Phone Booster, 2 Battery Saver and 3 CPU Cooler. Any other value
        // keeps the layout's texts and animation as they are but still runs the wait and the ad.
        when(cleanType) {
            0 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText("Junk Clean")
                requireView().findViewById<TextView>(R.id.tv_state).setText("Cleaning…")
                // The view is made visible before Lottie loads clean.json from the assets and
                // starts playing it.
                requireView().findViewById<LottieAnimationView>(R.id.common_anim).setVisibility(View.VISIBLE)
                requireView().findViewById<LottieAnimationView>(R.id.common_anim).setAnimation("clean.json")
                requireView().findViewById<LottieAnimationView>(R.id.common_anim).playAnimation()
            }

            3 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText("CPU Cooler")
                requireView().findViewById<TextView>(R.id.tv_state).setText("Cooling…")
                // Modes 3 and 2 add a custom view centred in fl_anim and leave common_anim
                // untouched.
                val anim = LoadingAnimView(requireContext())
                val animParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                animParams.gravity = Gravity.CENTER
                requireView().findViewById<FrameLayout>(R.id.fl_anim)
                    .addView(anim, animParams)
            }

            1 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText("Phone Booster")
                requireView().findViewById<TextView>(R.id.tv_state).setText("Accelerating…")
                requireView().findViewById<LottieAnimationView>(R.id.common_anim).setVisibility(View.VISIBLE)
                requireView().findViewById<LottieAnimationView>(R.id.common_anim).setAnimation("accelerat.json")
                requireView().findViewById<LottieAnimationView>(R.id.common_anim).playAnimation()
            }

            2 -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText("Battery Saver")
                requireView().findViewById<TextView>(R.id.tv_state).setText("Saving…")
                val anim = MoveAnimView(requireContext())
                val animParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
                animParams.gravity = Gravity.CENTER
                requireView().findViewById<FrameLayout>(R.id.fl_anim)
                    .addView(anim, animParams)
            }
        }

        job = lifecycleScope.launch {
            // The 4000 ms child ends long before the 10000 ms limit, so the block finishes after
            // about 4 s and the timeout never fires here.
            withTimeout(10000) {
                coroutineScope {
                    launch {
                        delay(4000)
                    }
                }
            }

            // postValue allows these to run from whichever thread invokes the ad callbacks.
            val showResult = {
                viewModel.scanState.postValue(3)
            }

            val showComplete = {
                viewModel.scanState.postValue(2)
            }

            // If back was pressed during the wait, the flag is already set, so this coroutine ends
            // with no ad and posts no scanState value.
            if (advertShown) {
                return@launch
            }
            advertShown = true
            // Waits until the fragment is resumed, so the ad is not requested while the screen is
            // in the background.
            lifecycleScope.launchWhenResumed {
                AdManager.showAd(requireActivity(), 3, null, object : AdLoadCallback() {
                    override fun onAdClosed() {
                    }

                    override fun onAdFailed(message: String) {
                        showComplete.invoke()
                    }

                    // onAdShown() posts 3 to scanState after 500 ms, onAdFailed(message) posts 2 at once,
                    // and onAdClosed() posts nothing.
                    override fun onAdShown() {
                        lifecycleScope.launch {
                            delay(500)
                            showResult.invoke()
                        }
                    }
                })
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_clean, container, false)
    }


    /**
     * The lifecycleScope coroutines, job included, are cancelled by the lifecycle on destroy, not
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
    }

    private fun requestExit() {
        // onShowFailed only cancels the job, while onAdFinished also closes the activity. ExitAdCallback
        // receives both.
        val onShowFailed: () -> Unit = {
            job?.cancel()
        }

        val onAdFinished = {
            job?.cancel()
            requireActivity().finish()
        }

        // Once the flag is set, back presses do nothing here: the callback still takes them, and
        // the screen stays open. Example: back at 2 s requests ad 6, and at 4 s the coroutine
        // stops at the advertShown check.
        if (advertShown) {
            return
        }
        advertShown = true
        AdManager.showAd(requireActivity(), 6, null, ExitAdCallback(onAdFinished, onShowFailed))
    }
}
