/*
 * Holds one category id string; TypeIdDeleteEvent is its article counterpart.
 */
package com.zenreren.llkx.event;

/**
 * 删除视频最后请求集合中指定分类的记录
 */
public class DeleteLastReqEvent {
    private final String typeId;

    public DeleteLastReqEvent(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }
}
