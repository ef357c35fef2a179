/*
 * Shows CleanSelectionBean rows in one of two layouts, chosen by itemType: 1 gives an ad container
 * and any other value gives a feature row with a background, icon, name and description.
 * getItemViewType hands itemType to onCreateViewHolder, so both methods must agree on the value 1.
 * Taps on feature rows report their position to onItemClick, while ad rows get no click listener.
 */
package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import advert.AdManager
import app.ui.ItemViewHolder
import com.galterex.android.booster.clean.R
import com.galterex.bean.CleanSelectionBean
import kotlinx.coroutines.launch

class ResultSelectionAdapter(
    private val activity: Activity,
    private val adPosition: Int,
    private val mData: ArrayList<CleanSelectionBean>,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_advert, parent, false))
            else -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_result_list, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        when (data.itemType) {
            1 -> {
                holder.itemView.apply {
                    // Only an AppCompatActivity provides lifecycleScope here; with any other
                    // Activity the ad row stays empty.
                    if (activity is AppCompatActivity) {
                        // Waits for AdManager's pending load of adPosition, if there is one, and
                        // then shows the ad in this row's container. The coroutine is tied to the
                        // activity's lifecycle, and each bind launches another one.
                        activity.lifecycleScope.launch {
                            AdManager.getLoadJob(adPosition)?.join()
                            AdManager.show(activity, adPosition, holder.itemView.findViewById<FrameLayout>(R.id.fl_advert_container))
                        }
                    }
                }
            }

            else -> {
                holder.itemView.apply {
                    // Type -1 gets its own background; every other type shares the normal one.
                    setBackgroundResource(when (data.type) {
                        -1 -> R.drawable.bg_selection_vpn
                        else -> R.drawable.bg_selection_normal
                    })
                    findViewById<AppCompatImageView>(R.id.iv_icon)
                        .setImageResource(data.iconId)
                    findViewById<AppCompatTextView>(R.id.tv_name).text = data.name
                    findViewById<AppCompatTextView>(R.id.tv_desc).text = data.desc
                    // The position is captured at bind time and passed unchanged to onItemClick.
                    setOnClickListener { onItemClick(position) }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val data = mData[position]
        // The same value that onBindViewHolder switches on.
        return data.itemType
    }

    override fun getItemCount() = mData.size
}
