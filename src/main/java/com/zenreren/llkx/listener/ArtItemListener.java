/*
 * A single callback with no arguments, so the implementer decides which page comes next.
 */
package com.zenreren.llkx.listener;

/**
 * 列表滑到最后一项时自动加载下一页
 */
public interface ArtItemListener {
    void onAutoLoad();
}
