package com.zenreren.llkx.activity.fragment.content;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoFragmentContentFactory {

    /**
     * Arguments go under the keys "typeId" and "typeName", which the content fragment must read
     * back with the same keys.
     */
    public final VideoFragmentContent newVideoContent(String typeId, String typeName) {
        VideoFragmentContent content = new VideoFragmentContent();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("typeName", typeName);
        content.setArguments(bundle);
        return content;
    }

    private VideoFragmentContentFactory() {

    }

    /**
     * The marker only selects this constructor, which delegates to the private one.
     */
    public VideoFragmentContentFactory(DefaultConstructorMarker marker) {
        this();
    }

}
