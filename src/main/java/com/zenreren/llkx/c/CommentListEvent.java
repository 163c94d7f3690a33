/*
 * Holds one page-info string, fixed at construction, passed along when the comment list opens.
 */
package com.zenreren.llkx.c;

/**
 * 打开评论列表(一级评论)
 */
public class CommentListEvent {
    private final String pageInfo;

    public CommentListEvent(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getPageInfo() {
        return pageInfo;
    }
}
