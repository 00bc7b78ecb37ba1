/*
 * Shows the consumable coin plans in a list and picks at most one row to highlight and report to
 * the listener as the current choice. The constructor runs first and may mark one plan as
 * recommended by ranking the coin shortfall among the plans' coin counts. Binding then reads that
 * flag or, when there is no shortfall, the popular flag. Each highlighted bind stores its row
 * background in selectionView and calls the listener, and every row gets a SelectionClickListener
 * built from this adapter, its holder and its item.
 */
package com.galbelix.inapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.galbelix.R
import com.galbelix.common.LogUtil
import com.galbelix.databinding.LayoutInappItemRowBinding
import com.galbelix.network.vo.ResInAppInfo
import unnamed.SelectionClickListener

class CoinConsumableAdapter(
    val context: Context,
    private val coinList: ArrayList<ResInAppInfo.InAppConsumableInfo>,
    val listener: IListenerClickedConsumeItem,
    private val insufficientCoin: String,
) : RecyclerView.Adapter<ItemHolderConsumable>() {

    var selectionView: View? = null

    init {
        LogUtil.e("inAppCoinList.size :: ${coinList.size}")

        var index = -1
        // "0" means no shortfall, so no plan is marked; any other value must parse as an Int or
        // toInt throws NumberFormatException.
        if (insufficientCoin != "0") {
            val coinToBuyList = ArrayList<Int>()
            coinToBuyList.add(insufficientCoin.toInt())

            coinList.forEachIndexed { _, item ->
                LogUtil.d("##  checkCoinPlan :: coin :: ${item.coin}")
                coinToBuyList.add(item.coin.toInt())
            }
            val sortedList = coinToBuyList.sorted()
            LogUtil.d("sorted :: $sortedList")

            // move to current payment plan
            index = sortedList.indexOf(insufficientCoin.toInt())
            LogUtil.e("1 index :: $index")

            // A shortfall above every plan lands past the end, e.g. 600 gives index 3 with three
            // plans, so it is clamped to the last plan.
            if(index >= coinList.size) {
                index = coinList.size - 1
            }
            LogUtil.e("2 index :: $index")
        }

        if(index > -1) {
            coinList[index].recommendedPlan = true
        }
    }

    override fun getItemCount(): Int = coinList.size

    override fun onBindViewHolder(holder: ItemHolderConsumable, position: Int) {
        val item = coinList[position]
        val binding = holder.binding

        // Highlighting also fires the listener, so it runs again each time the row is rebound, and
        // selectionView holds the last highlighted row bound.
        if(item.recommendedPlan) {
            binding.layoutBg.background = AppCompatResources.getDrawable(context, R.drawable.bg_inapp_row_selected)
            selectionView = binding.layoutBg
            listener.onClickedConsumeItem(item)
        } else if(insufficientCoin == "0" && item.popularIcon == 1) {
            binding.layoutBg.background = AppCompatResources.getDrawable(context, R.drawable.bg_inapp_row_selected)
            selectionView = binding.layoutBg
            listener.onClickedConsumeItem(item)
        }
        else {
            binding.layoutBg.background = AppCompatResources.getDrawable(context, R.drawable.bg_inapp_row)
        }

        holder.itemView.setOnClickListener(
            SelectionClickListener(this, holder, item, 0)
        )

        // Lowercases the text, then removes the lowercased localized coin word and any plus sign,
        // leaving only the number part.
        binding.txtCoinBase.text = item.baseCoin.lowercase().replace(context.getString(R.string.inapp_str_coin).lowercase(), "").replace("+", "").trim()
        if (item.bonusCoin == "") {
            binding.layoutBonusCoins.visibility = View.GONE
        } else {
            binding.layoutBonusCoins.visibility = View.VISIBLE
            binding.txtCoinBonus.text = item.bonusCoin
        }
        binding.txtPrice.text = item.price

        // The popular badge shows for any non-zero popularIcon, while the highlight case above
        // needs exactly 1.
        if (item.popularIcon != 0) {
            binding.tvPopular.text = context.getString(R.string.inapp_str_popular)
        }
        binding.tvPopular.visibility = if(item.popularIcon == 0) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolderConsumable {
        val binding = LayoutInappItemRowBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        return ItemHolderConsumable(binding)
    }

}
