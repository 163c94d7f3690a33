/*
 * Adds lookups for three pictures. firstImageView uses the same id as the inherited
 * coverImageView, so both return the same view.
 */
package com.zenreren.llkx.adapter.holder

import android.view.View
import android.widget.ImageView
import com.zenreren.llkx.R

/** Article row with three pictures under the title. */
class ThreeImageViewHolder(itemView: View) : TextViewHolder(itemView) {
    fun firstImageView(): ImageView = itemView.findViewById(R.id.item_art_fm_img)
    fun secondImageView(): ImageView = itemView.findViewById(R.id.item_art_img_second)
    fun thirdImageView(): ImageView = itemView.findViewById(R.id.item_art_img_third)
}
