/*
 * Shows the end-of-flow screen and reports when its animation has played. onCreate reads an
 * optional notice from the arguments and sets the window background. onViewCreated sends both the
 * back button and system back to navigateBack, fills tv_notice and adds a listener to the
 * anim_complete animation. When that animation ends while the fragment is resumed, the listener
 * writes 3 to the activity-scoped scanState; onDestroyView detaches the listener again.
 */
package app.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import com.galterex.android.booster.clean.R
import base.BaseFragment
import app.viewmodel.ScanViewModel

class CompleteFragment : BaseFragment() {

    companion object {
        /** Default state of the screen, as the listeners that act on it read it. */
        const val DEFAULT_STATE = 0
    }

    /**
     * Scoped to the activity, so setting scanState reaches observers outside this fragment.
     */
    val viewModel: ScanViewModel by activityViewModels()

    /**
     * Read once in onCreate from the "complete_notice" argument. It is null when there are no
     * arguments or no such key, and then tv_notice keeps its layout text.
     */
    var completeNotice: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            completeNotice = it.getString("complete_notice")
        }
        // Set on the activity's window rather than on this fragment's view, so it stays after this
        // fragment is gone unless something sets it again.
        requireActivity().window.setBackgroundDrawableResource(R.drawable.bg_clean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_complete, container, false)

    /**
     * Detaches the listener added in onViewCreated from the old view's animation, so that view no
     * longer refers back to this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The view is still there while onDestroyView runs; the catch keeps a failure here
            // from ending it.
            requireView().findViewById<LottieAnimationView>(R.id.anim_complete)
                .removeAllAnimatorListeners()
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener {
            navigateBack()
        }

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            })

        completeNotice?.let {
            view.findViewById<AppCompatTextView>(R.id.tv_notice).text = it
        }


        val animView = view.findViewById<LottieAnimationView>(R.id.anim_complete)
        val listener = object: Animator.AnimatorListener {
            // 监听动画开始事件
            override fun onAnimationStart(animation: Animator) {
            }

            // 监听动画结束事件
            override fun onAnimationEnd(animation: Animator) {
                // The animation can end while the fragment is paused or stopped. Such an end
                // changes nothing and is not replayed later.
                if (lifecycle.currentState == Lifecycle.State.RESUMED)
                    viewModel.scanState.value = 3
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
        animView.addAnimatorListener(listener)
    }
}
