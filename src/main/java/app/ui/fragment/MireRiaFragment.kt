/*
 * Runs a junk scan screen and shows its running total. onViewCreated copies the view model's items
 * into junkScanList, which backs the adapter, and then starts scanJunkBlock on a background
 * coroutine. Progress comes back through scanIndex. Each position refreshes its row; a bean with
 * scanState 2 animates the summed size into tv_total_size and tv_size_unit, and a bean with
 * scanState 1 switches the scan image. A value of -1 stops the scan animation, shows the final
 * total and enables the clean button. System back cancels the scan job through showExitAd, and
 * onDestroy cancels the running animators.
 */
package app.ui.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.galterex.android.booster.clean.R
import com.galterex.bean.JunkCleanerBean
import com.galterex.ui.widget.ScanAnimView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import base.BaseFragment
import app.service.AppUtils
import app.viewmodel.ScanViewModel
import app.startup.loading.ActionClickListener
import advert.AdManager
import mireria.MireRiaViewModel
import mireria.scanJunkBlock
import app.fileutil.DirectoryCleaner
import adapters.MireRiaAdapter
import adapters.ScanningPlaceholder

class MireRiaFragment : BaseFragment() {

    companion object {
        /** Default state of the screen, as the listeners that act on it read it. */
        const val DEFAULT_STATE = 0
    }

    val sharedViewModel: ScanViewModel by activityViewModels()

    /**
     * Scoped to this fragment, unlike sharedViewModel, so the scan job launched in its
     * viewModelScope is cancelled when the fragment is finally destroyed.
     */
    val scanViewModel: MireRiaViewModel by viewModels()

    /**
     * The same list object the adapter is built with, so the rows and the size sums read the same
     * beans.
     */
    val junkScanList = ArrayList<JunkCleanerBean>()

    val adapter by lazy { MireRiaAdapter(junkScanList, JunkSelectListener(this)) }

    /**
     * Value the size counter was last heading to. Each new run starts from it, so the counter
     * climbs from the previous total instead of from zero.
     */
    private var displayedTotalSize: Long = 0L
    /**
     * The one size animation that may be running; a new total cancels it before replacing it.
     */
    private var sizeAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setBackgroundDrawableResource(R.drawable.bg)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_junk_clean, container, false)
    }

    /**
     * The animators can still be running after the view is gone, and their update listeners call
     * requireView(), so they are cancelled here.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (animator in adapter.animators) {
            animator.value.cancel()
        }
        adapter.animators.clear()
        sizeAnimator?.cancel()
    }

    /**
     * Skips the onResume that follows the first onViewCreated, where the rows and the image are
     * already set up.
     */
    private var firstResume = true

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }

        // Starts at 4, so when no bean has scanState 1 the image is img_scan_bg2. Otherwise the
        // last index with scanState 1 wins: states [2,2,1,0,0] give 2, which selects img_scan_bg.
        var activeIndex = 4
        junkScanList.forEachIndexed { index, bean ->
            if (bean.scanState == 1)
                activeIndex = index
            adapter.notifyItemChanged(index, ScanningPlaceholder())
        }

        updateScanImage(activeIndex)

        return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatTextView>(R.id.tv_title).text = "Junk Clean"
        view.findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener(BackClickListener(this))

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitAd()
                }
            })

        // Same order as items, so positions from scanIndex index straight into
        // junkScanList.
        scanViewModel.items.forEach { junkScanList.add(it.bean) }
        // Set before the adapter is attached, so the first bind already sees scanning mode; it is
        // turned off when scanIndex reports -1.
        adapter.scanning = true
        view.findViewById<RecyclerView>(R.id.rv_scan).adapter = adapter
        view.findViewById<AppCompatTextView>(R.id.btn_clean).setOnClickListener(ActionClickListener(this, 1))
        AppUtils.observeLiveData(this, scanViewModel.scanIndex, { position ->
            if (position != -1) {
                adapter.notifyItemChanged(position!!, ScanningPlaceholder())
                val bean = junkScanList[position]
                // Re-summed over the whole list on each update, so every bean's current size
                // counts.
                val total = junkScanList.fold(0L) { accumulator, bean ->
                    accumulator + bean.size
                }
                if (bean.scanState == 2) {
                    // If the shown value already equals the new total, nothing is animated. With
                    // 1000 shown and a total of 5000, a float run goes from 1000f to 5000f.
                    if (displayedTotalSize != total) {

                        sizeAnimator?.cancel()
                        // Floats, as an Int would overflow past 2 GB.
                        sizeAnimator = ValueAnimator.ofFloat(
                            displayedTotalSize.toFloat(),
                            total.toFloat()
                        ).apply {
                            addUpdateListener { animator ->
                                val animatedValue = animator.animatedValue as Float
                                // Each frame turns the float back into a Long byte count and
                                // splits it into number text and unit text.
                                val fileSize = DirectoryCleaner.formatSize(animatedValue.toLong())
                                requireView().findViewById<AppCompatTextView>(R.id.tv_total_size).text =
                                    fileSize.size
                                requireView().findViewById<AppCompatTextView>(R.id.tv_size_unit).text =
                                    fileSize.unit
                            }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // Also runs after a cancel, because cancel() reports an end as
                                    // well. displayedTotalSize then holds the cancelled run's
                                    // target, and the next run starts from there.
                                    displayedTotalSize = total
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    // cancel() calls this before the replacement is assigned, so
                                    // clearing the field here does not drop the new animator.
                                    sizeAnimator = null
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }
                            })
                            interpolator = AccelerateInterpolator()
                            start()
                        }
                    }
                } else if (bean.scanState == 1)
                    updateScanImage(position)
            }
            else {
                // -1 marks the end of the scan: stop the scanning animation
                val scanView = requireView().findViewById<ScanAnimView>(R.id.anim_scan)
                scanView.findViewById<ImageView>(R.id.iv_big).visibility = View.GONE
                scanView.animatorSet?.cancel()
                scanView.animatorSet = null

                adapter.scanning = false

                val total = junkScanList.fold(0L) { accumulator, bean ->
                    accumulator + bean.size
                }
                // The final total is set directly, without animation, replacing whatever the
                // counter showed; the button label is built from fileSize's string form.
                val fileSize = DirectoryCleaner.formatSize(total)
                requireView().findViewById<AppCompatTextView>(R.id.tv_total_size).text = fileSize.size
                requireView().findViewById<AppCompatTextView>(R.id.tv_size_unit).text= fileSize.unit
                requireView().findViewById<AppCompatTextView>(R.id.btn_clean).text = "Clean $fileSize"
                requireView().findViewById<AppCompatTextView>(R.id.btn_clean).setBackgroundResource(R.drawable.bg_action_btn)
                requireView().findViewById<AppCompatTextView>(R.id.btn_clean).isEnabled = true
            }
        })

        // Runs on Dispatchers.Default in the view model's scope, so the scan is not tied to this
        // view. The job is kept in scanJob so showExitAd can cancel it.
        scanViewModel.scanJob = scanViewModel.viewModelScope.launch(Dispatchers.Default) {
            scanJunkBlock(scanViewModel)
        }
    }

    /**
     * Both callbacks cancel and clear the scan job. Only the finished path also closes the
     * activity, so when the ad fails to show, the user stays here with the scan stopped.
     */
    private fun showExitAd() {
        val onShowFailed = {
            scanViewModel.scanJob?.cancel()
            scanViewModel.scanJob = null
        }
        val onAdFinished = {
            scanViewModel.scanJob?.cancel()
            scanViewModel.scanJob = null
            requireActivity().finish()
        }
        AdManager.showAd(requireActivity(), 6, null, ExitAdCallback(onAdFinished, onShowFailed))
    }

    /**
     * Indexes outside 0–4 match no branch and leave the image as it is; for example, index 3 sets
     * img_scan_bg2.
     */
    private fun updateScanImage(index: Int) {
        when (index) {
            0 -> {
                requireView().findViewById<ScanAnimView>(R.id.anim_scan).setAnimImage(R.drawable.img_scan)
            }
            1, 2 -> {
                requireView().findViewById<ScanAnimView>(R.id.anim_scan).setAnimImage(R.drawable.img_scan_bg)
            }

            3, 4 -> {
                requireView().findViewById<ScanAnimView>(R.id.anim_scan).setAnimImage(R.drawable.img_scan_bg2)
            }
        }
    }

}
