package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.utils.InfoUtils;

final class UtilStringSupplier extends a.c.b.l implements a.c.a.a_2<String> {

    public static final com.zenreren.llkx.activity.fragment.UtilStringSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.UtilStringSupplier();

    @Override
    public final String invoke() {
        // Queries InfoUtils afresh on every invoke; this class stores nothing.
        return InfoUtils.INSTANCE.getInfo();
    }

    UtilStringSupplier() {
        super(0);
    }
}
