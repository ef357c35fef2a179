/*
 * Defines a dialog fragment that fills in BaseDialogFragment hooks for its layout, width and
 * button wiring; a tap outside its window does not close it.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.galterex.android.booster.clean.R
import app.service.AppUtils

class ExitPromptDialog : BaseDialogFragment() {
    /**
     * Exposed to Java as a plain field without accessors; holds an optional action that callers
     * assign.
     */
    @JvmField
    var onGoCallback: (() -> Unit)? = null
    companion object {
        const val ARG_DEFAULT = 0
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exit_prompt
    }

    override fun getWidth(): Int {
        // Width is the screen width minus the pixel value AppUtils.dpToPx returns for these
        // resources.
        return AppUtils.getScreenWidth(requireContext()) - AppUtils.dpToPx(
            resources
        )
    }

    override fun bindView(view: View) {
        requireView().findViewById<AppCompatImageView>(R.id.btn_close).setOnClickListener(ExitCloseClickListener(this))
        requireView().findViewById<TextView>(R.id.btn_go).setOnClickListener(GoClickListener(this))
    }
}
