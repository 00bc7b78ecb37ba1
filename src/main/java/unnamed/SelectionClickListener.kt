package unnamed

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.galbelix.R
import com.galbelix.inapp.CoinConsumableAdapter
import com.galbelix.inapp.ItemHolderConsumable
import com.galbelix.network.vo.ResInAppInfo

/**
 * Click handler for a coin-pack row (kind 0). primary, secondary and tertiary must match the types
 * that kind casts them to.
 */
class SelectionClickListener(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = primary as CoinConsumableAdapter
                val holder = secondary as ItemHolderConsumable
                val info = tertiary as ResInAppInfo.InAppConsumableInfo
                val selectedView = adapter.selectionView
                val context = adapter.context
                // Reset the previous selection and highlight the clicked row.
                selectedView?.findViewById<ConstraintLayout>(R.id.layoutBg)
                    ?.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_inapp_row))
                holder.itemView.findViewById<ConstraintLayout>(R.id.layoutBg)
                    ?.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_inapp_row_selected))
                // Kept so the next click can reset this row's background.
                adapter.selectionView = holder.itemView
                adapter.listener.onClickedConsumeItem(info)
            }
        }
    }
}
