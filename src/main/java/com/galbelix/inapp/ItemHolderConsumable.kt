package com.galbelix.inapp

import androidx.recyclerview.widget.RecyclerView
import com.galbelix.databinding.LayoutInappItemRowBinding

/**
 * Holds one row's own binding, so each row is bound into its own views.
 */
class ItemHolderConsumable(val binding: LayoutInappItemRowBinding) : RecyclerView.ViewHolder(binding.root)
