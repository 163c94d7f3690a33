package com.zenreren.llkx.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

/** A row with nothing to bind. */
class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
