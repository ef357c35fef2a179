package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

abstract class ResultDialogFragment<Arg : Parcelable, Ret : Parcelable> : AppCompatDialogFragment(), DialogInterface.OnClickListener {
    abstract fun setupDialog(builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener)

    /**
     * Read on first access and throws if the "arg" parcelable is absent.
     */
    val argLazy: Lazy<Arg> = lazy { requireArguments().getParcelable<Arg>("arg")!! }

    final override fun onCreateDialog(bundle: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        setupDialog(builder, this)
        return builder.create()
    }

    /** Set once a result is reported, so the dismissal after a button click keeps its result. */
    private var reported = false

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Without a "result" key the click is not reported.
        val result = requireArguments().getString("result") ?: return
        reported = true

        val bundle = Bundle()
        bundle.putInt("which", which)

        val manager = parentFragmentManager
        // the result is kept under its key in the fragment manager
        manager.setFragmentResult(result, bundle)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal without a button click is reported as which = 0 under the same key.
        if (!reported) onClick(null, 0)
    }
}
