package unnamed

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.galbelix.R
import com.galbelix.inapp.CoinConsumableAdapter
import com.galbelix.inapp.ItemHolderConsumable
import com.galbelix.network.vo.ResInAppInfo
import com.linecorp.linesdk.dialog.internal.TargetListAdapter
import com.linecorp.linesdk.dialog.internal.TargetUser

/**
 * Click handler for two list types chosen by kind. primary, secondary and tertiary must match the
 * types that kind casts them to.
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
                val selectedView = adapter.selectedView
                val context = adapter.context
                // Reset the previous selection and highlight the clicked row.
                selectedView.findViewById<ConstraintLayout>(R.id.layoutBg)
                    .setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_inapp_row))
                holder.itemView.findViewById<ConstraintLayout>(R.id.layoutBg)
                    .setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_inapp_row_selected))
                // Kept so the next click can reset this row's background.
                adapter.selectedView = holder.itemView
                adapter.listener.onClickedConsumeItem(info)
            }

            else -> {
                val holder = primary as TargetListAdapter.TargetViewHolder
                val user = secondary as TargetUser
                val listener = tertiary as TargetListAdapter.OnSelectedChangeListener
                // The new state is the inverse of user.selected. The row views, the user and the
                // listener all receive the same value, so they stay in step.
                val selected = !user.selected
                holder.t.setSelected(selected)
                user.selected = selected
                holder.v.setChecked(selected)
                listener.onSelected(user, selected)
            }
        }
    }
}
