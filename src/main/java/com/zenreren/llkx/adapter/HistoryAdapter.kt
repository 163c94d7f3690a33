/*
 * Shows a list of search words, one inflated row each. A click on a row and a click on its delete
 * button both go to one ItemClickListener with the row's position. The listener tells the two
 * apart by the clicked view. Without a listener, clicks do nothing.
 */
package com.zenreren.llkx.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenreren.llkx.R
import com.zenreren.llkx.listener.ItemClickListener

/**
 * Search history rows: tapping the word searches it again, the delete button removes it.
 */
class HistoryAdapter(context: Context, private val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater = LayoutInflater.from(context)
    private var clickListener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.clickListener = listener
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_search_history, group, false)) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        holder.itemView.findViewById<TextView>(R.id.item_search_history_text).text = items[i]
        // i is captured at bind time, so after the list changes the adapter must be notified for
        // rows to report current positions.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(it, i) }
        // Same call as the row click, but the view passed is the delete button.
        holder.itemView.findViewById<View>(R.id.item_search_history_delete).setOnClickListener { clickListener?.onItemClick(it, i) }
    }
}
