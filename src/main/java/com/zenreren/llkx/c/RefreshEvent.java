package com.zenreren.llkx.c;

/**
 * 再次点击底部tab时刷新对应页面, tag: article / video / shoutu / quest
 */
public class RefreshEvent {
    private final String tag;

    public RefreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
