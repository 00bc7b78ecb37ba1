package com.galbelix.inapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain holder; row views are reached through the adapter's binding.
 */
class ItemHolderConsumable(itemView: View) : RecyclerView.ViewHolder(itemView)
