/*
 * Redraws the toggled row, then recomputes the clean button's label from all rows.
 */
package app.ui.fragment

import androidx.appcompat.widget.AppCompatTextView
import app.fileutil.DirectoryCleaner
import com.galterex.android.booster.clean.R

/**
 * Called by the scan list after an item's selection was toggled: redraws the row and shows the
 * size of the selected items on the clean button.
 */
class JunkSelectListener(private val fragment: MireRiaFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.adapter.notifyItemChanged(position)
        // Sums size over the selected rows only; with none selected the sum is 0, which formatSize
        // gives as "0" "B".
        val selected = fragment.junkScanList.filter { it.isSelect }.sumOf { it.size }
        fragment.requireView().findViewById<AppCompatTextView>(R.id.btn_clean).text =
            "Clean ${DirectoryCleaner.formatSize(selected)}"
    }
}
