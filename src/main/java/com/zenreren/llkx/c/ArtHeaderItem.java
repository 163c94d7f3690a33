/*
 * Holds one type string, fixed at construction, for the refresh-position row.
 */
package com.zenreren.llkx.c;

/**
 * 列表中"上次看到这里"的刷新位置标记
 */
public class ArtHeaderItem {
    private final String type;

    public ArtHeaderItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
