/*
 * Holds one category id string; DeleteLastReqEvent is its video counterpart.
 */
package com.zenreren.llkx.c;

/**
 * 删除文章最后请求集合中指定分类的记录
 */
public class TypeIdDeleteEvent {
    private final String typeId;

    public TypeIdDeleteEvent(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }
}
