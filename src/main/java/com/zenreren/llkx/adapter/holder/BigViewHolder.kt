/*
 * Looks up the video row's views by id on each call; nothing is cached. Title, cover, read count
 * and read description use the same ids as TextViewHolder.
 */
package com.zenreren.llkx.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenreren.llkx.R

/** Video list row: title, big cover, play count and reward text. */
class BigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Unlike TextViewHolder, the clickable area here is btn_item_art_list_comment_like.
     */
    fun itemLayout(): View = itemView.findViewById(R.id.btn_item_art_list_comment_like)
    fun titleView(): TextView = itemView.findViewById(R.id.item_art_fm_title)
    fun coverImageView(): ImageView = itemView.findViewById(R.id.item_art_fm_img)
    fun readCountView(): TextView = itemView.findViewById(R.id.item_art_read_cnt)
    fun readDescView(): TextView = itemView.findViewById(R.id.item_art_read_desc)
}
