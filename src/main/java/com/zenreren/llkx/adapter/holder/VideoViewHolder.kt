package com.zenreren.llkx.adapter.holder

import android.view.View

/** Video row of the article list: the article row's views with a big cover. */
class VideoViewHolder(itemView: View) : TextViewHolder(itemView)
