package com.zenreren.llkx.activity.fragment;

import a.c.a.a_2;
import a.c.b.l;

import com.zenreren.llkx.utils.AppInfo;

final class CachedKeyProvider extends l implements a_2<String> {
    public static final CachedKeyProvider INSTANCE = new CachedKeyProvider();

    @Override
    public final String invoke() {
        // Reads the key afresh on every call; nothing is kept here.
        return AppInfo.INSTANCE.getKey();
    }

    CachedKeyProvider() {
        super(0);
    }
}
