package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.PrefKeys;
import com.zenreren.llkx.utils.PrefUtils;

final class IntPrefMinusOneSupplier extends a.c.b.l implements a.c.a.a_2<String> {

    public static final com.zenreren.llkx.activity.fragment.IntPrefMinusOneSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.IntPrefMinusOneSupplier();

    @Override
    public final String invoke() {
        // Server type version, default "-1". This is kept distinct from the local default "-2", so
        // missing values are never the same string.
        return PrefUtils.getString(MyApplication.Companion.getMappContext(), PrefKeys.INSTANCE.getServerTypeVerKey(), "-1");
    }

    IntPrefMinusOneSupplier() {
        super(0);
    }
}
