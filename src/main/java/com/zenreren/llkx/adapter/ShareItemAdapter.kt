/*
 * Fills each item_share row with a ShareItem's icon resource and title. A tap hands the whole
 * ShareItem, not its position, to itemClickListener. Callers set that listener by assigning the
 * public property directly.
 */
package com.zenreren.llkx.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.holder.DefaultViewHolder
import com.zenreren.llkx.c.ShareItem
import com.zenreren.llkx.utils.ShareItemClickListener

/**
 * 分享弹窗的分享目标: 图标和文字, 点击交给 itemClickListener
 */
class ShareItemAdapter(context: Context, private val items: List<ShareItem>) : RecyclerView.Adapter<DefaultViewHolder>() {
    private val mInflater = LayoutInflater.from(context)
    /**
     * Stays null until a caller assigns it, and while it is null, taps are ignored.
     */
    var itemClickListener: ShareItemClickListener? = null

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int) = DefaultViewHolder(mInflater.inflate(R.layout.item_share, group, false))

    override fun onBindViewHolder(holder: DefaultViewHolder, i: Int) {
        holder.itemView.findViewById<ImageView>(R.id.item_share_icon).setImageResource(items[i].itemIcon)
        holder.itemView.findViewById<TextView>(R.id.item_share_title).text = items[i].itemTitle
        // items[i] is read when the tap happens, not at bind time.
        holder.itemView.setOnClickListener { itemClickListener?.onShareItemClick(items[i]) }
    }

    override fun getItemCount() = items.size
}
