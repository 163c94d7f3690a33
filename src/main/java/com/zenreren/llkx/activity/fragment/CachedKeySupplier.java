package com.zenreren.llkx.activity.fragment;

import a.c.a.a_2;
import a.c.b.l;

import com.zenreren.llkx.utils.AppInfo;

final class CachedKeySupplier extends l implements a_2<String> {
    public static final CachedKeySupplier INSTANCE = new CachedKeySupplier();

    @Override
    public final String invoke() {
        // Does the same lookup as CachedKeyProvider and reads the key on every call.
        return AppInfo.INSTANCE.getKey();
    }

    CachedKeySupplier() {
        super(0);
    }
}
