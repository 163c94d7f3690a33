/*
 * Callback interface that the share popup calls with the ShareItem that was tapped.
 */
package com.zenreren.llkx.utils

import com.zenreren.llkx.c.ShareItem

/**
 * 分享弹窗列表中的一项被点击
 */
interface ShareItemClickListener {
    fun onShareItemClick(item: ShareItem)
}
