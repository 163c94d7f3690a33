/*
 * Holds two strings fixed at construction: the parent's info and the current position. The
 * position is kept as text, not as a number.
 */
package com.zenreren.llkx.c;

/**
 * 打开二级评论框
 */
public class CommentTwoEvent {
    private final String parentInfo;
    private final String currentPosition;

    public CommentTwoEvent(String parentInfo, String currentPosition) {
        this.parentInfo = parentInfo;
        this.currentPosition = currentPosition;
    }

    public String getParentInfo() {
        return parentInfo;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }
}
