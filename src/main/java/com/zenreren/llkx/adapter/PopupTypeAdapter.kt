/*
 * Shows each category's art_typename as one cell of an item_popup_type grid, and reports taps by
 * index to the listener given through setOnItemClickListener.
 */
package com.zenreren.llkx.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.holder.DefaultViewHolder
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse

/**
 * The grid of all categories in the "more" popup; a tap hands on the category's position.
 */
class PopupTypeAdapter(context: Context?, private val types: List<ArticleVideoTypeResponse.DatasBean>) : RecyclerView.Adapter<DefaultViewHolder>() {
    private val mInflater = LayoutInflater.from(context)
    private var itemClickListener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int) = DefaultViewHolder(mInflater.inflate(R.layout.item_popup_type, group, false))

    override fun onBindViewHolder(holder: DefaultViewHolder, i: Int) {
        // The row's root view is cast straight to TextView, so item_popup_type's root must be a
        // TextView, or binding throws ClassCastException.
        val nameView = holder.itemView as TextView
        nameView.text = types[i].art_typename
        // The lambda keeps the index it was bound with. If no listener has been set, a tap does
        // nothing.
        nameView.setOnClickListener { itemClickListener?.onItemClick(it, i) }
    }

    override fun getItemCount() = types.size
}
