/*
 * Defines a three-button dialog fragment that fills in BaseDialogFragment hooks for its layout,
 * width and click wiring, and ignores taps outside its window.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.galterex.android.booster.clean.R
import app.service.AppUtils

class LeaveConfirmDialog : BaseDialogFragment() {
    var onLeaveCallback: (() -> Unit)? = null
    companion object {
        const val ARG_DEFAULT = 0
    }

    override fun onStart() {
        super.onStart()
        // False, so a tap outside the window leaves the dialog open.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_leave_confirm
    }

    override fun getWidth(): Int {
        return AppUtils.getScreenWidth(requireContext()) - AppUtils.dpToPx(
            resources
        )
    }

    override fun bindView(view: View) {
        // Each listener is handed this fragment; the lookups use requireView, which throws if
        // called before the view exists.
        requireView().findViewById<AppCompatImageView>(R.id.btn_close).setOnClickListener(CloseClickListener(this))
        requireView().findViewById<AppCompatTextView>(R.id.btn_leave).setOnClickListener(LeaveClickListener(this))
        requireView().findViewById<TextView>(R.id.btn_stay).setOnClickListener(StayClickListener(this))
    }
}
