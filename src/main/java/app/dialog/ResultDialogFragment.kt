package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.appcompat.app.o_2
import androidx.fragment.app.FragmentManager
import o8.b_2

abstract class ResultDialogFragment<Arg : Parcelable, Ret : Parcelable> : o_2(), DialogInterface.OnClickListener {
    abstract fun setupDialog(builder: androidx.appcompat.app.d_2.a_2, listener: DialogInterface.OnClickListener)

    /**
     * Read on first access and throws if the "arg" parcelable is absent.
     */
    val argLazy: Lazy<Arg> = lazy { U().getParcelable<Arg>("arg")!! }

    final override fun g0(bundle: Bundle?): Dialog {
        val builder = b_2(V())
        setupDialog(builder, this)
        return builder.a()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Without a "result" key the click is not reported.
        val result = U().getString("result") ?: return

        val bundle = Bundle()
        bundle.putInt("which", which)

        val manager = o()
        if ((manager.l[result] as FragmentManager.k_2?) != null) {
            throw NullPointerException()
        }
        // the result is kept under its key in the fragment manager
        manager.k[result] = bundle
        if (FragmentManager.K(2)) {
            Log.v("FragmentManager", "Setting fragment result with key $result and result $bundle")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal is also reported, as which = 0, under the same key.
        onClick(null, 0)
    }
}
