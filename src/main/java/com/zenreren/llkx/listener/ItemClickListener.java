/*
 * Callback taking the tapped view and its position; PopupTypeAdapter and SearchResultAdapter
 * report through it.
 */
package com.zenreren.llkx.listener;

import android.view.View;

/**
 * 列表项点击
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
