/*
 * Looks up the article row's views by id each time an accessor is called. Each accessor declares a
 * non-null view type, so calling one on a layout without that id throws. The class is open so the
 * three-picture and video holders can reuse these lookups.
 */
package com.zenreren.llkx.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenreren.llkx.R

/** Article row: title and type, read count and reward text, one picture. */
open class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun itemLayout(): View = itemView.findViewById(R.id.item_art_fm_layout)
    fun titleView(): TextView = itemView.findViewById(R.id.item_art_fm_title)
    fun coverImageView(): ImageView = itemView.findViewById(R.id.item_art_fm_img)
    fun classifyTagView(): TextView = itemView.findViewById(R.id.item_art_classify_tag)
    fun typeNameView(): TextView = itemView.findViewById(R.id.item_art_type_name)
    fun readCountView(): TextView = itemView.findViewById(R.id.item_art_read_cnt)
    fun readDescView(): TextView = itemView.findViewById(R.id.item_art_read_desc)
}
