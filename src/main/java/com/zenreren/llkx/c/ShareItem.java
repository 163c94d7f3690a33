/*
 * Describes one share target. itemName names it, itemIcon is a drawable resource id that
 * ShareItemAdapter sets on the icon view, and itemTitle is the text in the title view. All three
 * are fixed.
 */
package com.zenreren.llkx.c;

/**
 * 分享弹窗中的一项: 分享目标名称, 图标, 文字
 */
public class ShareItem {
    private final String itemName;
    private final int itemIcon;
    private final String itemTitle;

    public ShareItem(String itemName, int itemIcon, String itemTitle) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public String getItemTitle() {
        return itemTitle;
    }
}
