/*
 * Holds the hint words as the ArrayList passed in. getmDatas returns that same list, so later
 * changes to it show through.
 */
package com.zenreren.llkx.event;

import java.util.ArrayList;

/**
 * 首页搜索栏滚动提示词
 */
public class SearchHintEvent {
    private final ArrayList<String> mDatas;

    public SearchHintEvent(ArrayList<String> mDatas) {
        this.mDatas = mDatas;
    }

    public ArrayList<String> getmDatas() {
        return mDatas;
    }
}
