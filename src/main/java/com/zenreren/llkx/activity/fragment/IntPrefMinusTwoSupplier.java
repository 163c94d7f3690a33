package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.PrefKeys;
import com.zenreren.llkx.utils.PrefUtils;

final class IntPrefMinusTwoSupplier extends a.c.b.l implements a.c.a.a_2<String> {

    public static final com.zenreren.llkx.activity.fragment.IntPrefMinusTwoSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.IntPrefMinusTwoSupplier();

    @Override
    public final String invoke() {
        // Local type version, default "-2". This differs from the server version's "-1" default,
        // so two missing entries are never the same string.
        return PrefUtils.getString(MyApplication.Companion.getMappContext(), PrefKeys.INSTANCE.getLocalTypeVerKey(), "-2");
    }

    IntPrefMinusTwoSupplier() {
        super(0);
    }
}
