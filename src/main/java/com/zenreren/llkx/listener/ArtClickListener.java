/*
 * Callback taking the tapped view and its adapter position in the list.
 */
package com.zenreren.llkx.listener;

import android.view.View;

/**
 * 点击列表中的刷新位置标记: 回到顶部并刷新
 */
public interface ArtClickListener {
    void onScrollToTopClick(View view, int position);
}
