package com.zenreren.llkx.activity.fragment.content;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeFragmentContentFactory {

    /**
     * Arguments go under the keys "typeId" and "typeName", which the content fragment must read
     * back with the same keys.
     */
    public final HomeFragmentContent newHomeContent(String typeId, String typeName) {
        HomeFragmentContent content = new HomeFragmentContent();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("typeName", typeName);
        content.setArguments(bundle);
        return content;
    }

    private HomeFragmentContentFactory() {

    }

    /**
     * The marker only selects this constructor, which delegates to the private one.
     */
    public HomeFragmentContentFactory(DefaultConstructorMarker marker) {
        this();
    }

}
