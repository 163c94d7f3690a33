package com.zenreren.llkx.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

/** The "seen up to here" row; tapping it scrolls to the top and refreshes. */
class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun refreshView(): View = itemView
}
