/*
 * Picks one of three search-result layouts per item and fills its title and up to three pictures.
 * A tap reports the bound index to the listener from setOnItemClickListener. The list is typed as
 * Any, but getItemViewType and onBindViewHolder both cast every element to
 * ArtVideoListResponse.DatasBean, so any other element type throws ClassCastException. The layout
 * resource id itself serves as the view type, and onCreateViewHolder inflates that id directly.
 */
package com.zenreren.llkx.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenreren.llkx.R
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.net.response.ArtVideoListResponse

/**
 * Search results: a video row, a three-picture row or a row with its picture on the right.
 */
class SearchResultAdapter(context: Context, private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater = LayoutInflater.from(context)
    private var clickListener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.clickListener = listener
    }

    /**
     * The checks run in order. An item with art_classify "1" gets the video row even when its
     * art_picmode is "M_TT_PB3", and any other picture mode falls to the right-picture row.
     */
    override fun getItemViewType(i: Int): Int {
        val info = items[i] as ArtVideoListResponse.DatasBean
        return when {
            info.art_classify == "1" -> R.layout.item_search_video
            info.art_picmode == "M_TT_PB3" -> R.layout.item_search_three
            else -> R.layout.item_search_small_right
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, layout: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(mInflater.inflate(layout, group, false)) {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val info = items[i] as ArtVideoListResponse.DatasBean
        // The empty-string prefix turns a null title into the text "null" instead of failing.
        holder.itemView.findViewById<TextView>(R.id.item_search_title).text = "" + info.art_title
        // mapNotNull drops the image ids a layout lacks. zip then pairs URLs with views and stops
        // at the shorter list, so three URLs on a one-picture row load only the first, and two
        // URLs on the three-picture row leave the third view untouched.
        val images = listOf(R.id.item_search_image1, R.id.item_search_image2, R.id.item_search_image3)
                .mapNotNull { holder.itemView.findViewById<ImageView>(it) }
        // A null art_pic skips all loading. Glide is given the application context, so these loads
        // follow the application's lifetime, not the screen's.
        info.art_pic?.zip(images)?.forEach { (url, view) -> Glide.with(MyApplication.mappContext).load(url).into(view) }
        holder.itemView.setOnClickListener { clickListener?.onItemClick(it, i) }
    }
}
