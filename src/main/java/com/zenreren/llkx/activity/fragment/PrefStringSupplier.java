package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.PrefKeys;
import com.zenreren.llkx.utils.PrefUtils;

/**
 * Reads the cached value preference afresh on each call.
 */
final class PrefStringSupplier extends a.c.b.l implements a.c.a.a_2<String> {

    public static final com.zenreren.llkx.activity.fragment.PrefStringSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.PrefStringSupplier();

    @Override
    public final String invoke() {
        // "" is passed as the default for a missing entry.
        return PrefUtils.getString(MyApplication.Companion.getMappContext(), PrefKeys.INSTANCE.getCachedValueKey(), "");
    }

    PrefStringSupplier() {
        super(0);
    }
}
