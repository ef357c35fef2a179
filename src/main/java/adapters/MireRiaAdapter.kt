/*
 * Lists JunkCleanerBean rows, each with a name, a size text and a check box whose background and
 * rotation follow the row's scanState. A full bind draws a row from its bean and wires the check
 * box. A bind with ScanningPlaceholder payloads under the key "state" redraws only the size text
 * and the check box. For scanState 1 that payload bind also starts an endless spin, stored in
 * animators under the row's position. While scanning is true, taps on check boxes are refused;
 * otherwise they flip the bean's isSelect and report the position through onSelect.
 */
package adapters

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.fileutil.DirectoryCleaner
import app.ui.ItemViewHolder
import com.galterex.android.booster.clean.R
import com.galterex.bean.JunkCleanerBean

class MireRiaAdapter(
    private val items: ArrayList<JunkCleanerBean>,
    private val onSelect: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rotation animators keyed by the row position as a string. A later payload bind for the same
     * position can then cancel the old spinner before replacing or stopping it.
     */
    val animators = hashMapOf<String, ObjectAnimator>()
    /**
     * While true, a tap on any check box shows a toast and leaves the selection unchanged.
     */
    var scanning = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_clean_scan_list, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        holder.itemView.apply {
            findViewById<AppCompatTextView>(R.id.tv_scan_name).text = data.name
            findViewById<AppCompatCheckedTextView>(R.id.ct_select).let {
                val view = it.parent as View
                // Posted so the hit rect is read after layout. The check box's touch area grows by
                // 60 pixels on the left and on the right. The parent holds a single touch
                // delegate, so each bind replaces the previous one.
                view.post { val rect = Rect();it.getHitRect(rect);rect.left -= 60;rect.right += 60;view.touchDelegate = TouchDelegate(rect, it) }
                // A recycled view may still spin for the row it showed before; that spinner stops.
                animators.filterKeys { key -> key != position.toString() }.values.forEach { animator -> if (animator.target === it) animator.cancel() }
            }
            // A full bind never starts a spinner: scanState 1 only sets the background. A value
            // other than 0, 1 or 2 leaves the size text, rotation and background as the recycled
            // view had them.
            when (data.scanState) {
                0 -> {
                    findViewById<AppCompatTextView>(R.id.tv_size).text = ""
                    findViewById<AppCompatCheckedTextView>(R.id.ct_select).rotation = 0F
                    findViewById<AppCompatCheckedTextView>(R.id.ct_select).setBackgroundResource(R.drawable.progress_animation_clean)
                }

                1 -> {
                    findViewById<AppCompatTextView>(R.id.tv_size).text = ""
                    findViewById<AppCompatCheckedTextView>(R.id.ct_select).setBackgroundResource(R.drawable.progress_animation_clean)
                }

                2 -> {
                    findViewById<AppCompatTextView>(R.id.tv_size).text = DirectoryCleaner.formatSize(data.size).toString()
                    findViewById<AppCompatCheckedTextView>(R.id.ct_select).rotation = 0F
                    findViewById<AppCompatCheckedTextView>(R.id.ct_select).setBackgroundResource(R.drawable.bg_progress_scan)
                }
            }
            // Set after the state branch so each bind shows this bean's selection, not that of a
            // row the view held before.
            findViewById<AppCompatCheckedTextView>(R.id.ct_select).isChecked = data.isSelect
            findViewById<AppCompatCheckedTextView>(R.id.ct_select).setOnClickListener {
                // The check mark is put back from the bean, so a tap during a scan shows no
                // change.
                if (scanning) {
                    Toast.makeText(holder.itemView.context, "Scanning", Toast.LENGTH_SHORT).show()
                    findViewById<AppCompatCheckedTextView>(R.id.ct_select).isChecked = data.isSelect
                    return@setOnClickListener
                }
                // The view is not re-checked here; the check mark follows data.isSelect only when
                // this row is bound again.
                data.isSelect = !data.isSelect
                onSelect(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list asks for a full rebind, so the call goes to the two-argument
        // version.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val data = items[position]
        payloads.forEach { payload ->
            if (payload !is ScanningPlaceholder) return@forEach
            when (payload.key) {
                "state" -> {
                    when (data.scanState) {
                        0 -> {
                            // Stops this position's spinner and resets rotation to 0, so the icon
                            // does not stay at the angle where it stopped.
                            animators[position.toString()]?.cancel()
                            holder.itemView.apply {
                                findViewById<AppCompatTextView>(R.id.tv_size).text = ""
                                findViewById<AppCompatCheckedTextView>(R.id.ct_select).rotation = 0F
                                findViewById<AppCompatCheckedTextView>(R.id.ct_select).setBackgroundResource(R.drawable.progress_animation_clean)
                            }
                        }

                        1 -> {
                            holder.itemView.apply {
                                findViewById<AppCompatTextView>(R.id.tv_size).text = ""
                                findViewById<AppCompatCheckedTextView>(R.id.ct_select).setBackgroundResource(R.drawable.progress_animation_clean)
                            }
                            // The old animator is cancelled before the new one takes its key;
                            // otherwise it would keep spinning with no entry left to stop it.
                            animators[position.toString()]?.cancel()
                            // One turn from 0 to 360 degrees every 1000 ms, repeated until the
                            // animator under this position is cancelled.
                            animators[position.toString()] = ObjectAnimator.ofFloat(holder.itemView.findViewById<AppCompatCheckedTextView>(R.id.ct_select), "rotation", 0F, 360F).apply {
                                duration = 1000
                                repeatCount = ObjectAnimator.INFINITE
                            }
                            animators[position.toString()]?.start()
                        }

                        2 -> {
                            animators[position.toString()]?.cancel()
                            holder.itemView.apply {
                                // Only this state shows a size, formatted by
                                // DirectoryCleaner.formatSize.
                                findViewById<AppCompatTextView>(R.id.tv_size).text = DirectoryCleaner.formatSize(data.size).toString()
                                findViewById<AppCompatCheckedTextView>(R.id.ct_select).rotation = 0F
                                findViewById<AppCompatCheckedTextView>(R.id.ct_select).setBackgroundResource(R.drawable.bg_progress_scan)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount() = items.size
}
