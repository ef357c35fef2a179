/*
 * Defines a dismissible prompt dialog whose close icon, content area and main button each get
 * their own listener, and which can report dismissal through an optional callback. Unlike the
 * other prompt dialogs, a tap outside closes it, and that close also reaches onDismiss.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.galterex.android.booster.clean.R
import app.startup.loading.FullIntentContentClickListener
import app.startup.loading.FullIntentFinishClickListener
import app.service.AppUtils

class ProtectPromptDialog : BaseDialogFragment() {
    var onDismissCallback: (() -> Unit)? = null
    /**
     * When false, onDismiss skips onDismissCallback; set it before dismissal to suppress the
     * callback for that close.
     */
    var dismissCallbackEnabled = true
    companion object {
        const val ARG_DEFAULT = 0
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_protect_prompt
    }

    override fun getWidth(): Int {
        return AppUtils.getScreenWidth(requireContext()) - AppUtils.dpToPx(
            resources
        )
    }

    override fun bindView(view: View) {
        requireView().findViewById<AppCompatImageView>(R.id.btn_close).setOnClickListener(ProtectCloseClickListener(this))
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_content).setOnClickListener(FullIntentContentClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.btn_protect).setOnClickListener(FullIntentFinishClickListener(this, 1))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the fragment's own dismissal handling comes first; a null callback
        // is skipped.
        if (dismissCallbackEnabled) onDismissCallback?.invoke()
    }
}
