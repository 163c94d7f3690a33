package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.utils.InfoUtils;

final class UtilStringSupplierTwo extends a.c.b.l implements a.c.a.a_2<String> {

    public static final com.zenreren.llkx.activity.fragment.UtilStringSupplierTwo INSTANCE = new com.zenreren.llkx.activity.fragment.UtilStringSupplierTwo();

    @Override
    public final String invoke() {
        // Same as UtilStringSupplier: each invoke asks InfoUtils again and keeps no result.
        return InfoUtils.INSTANCE.getInfo();
    }

    UtilStringSupplierTwo() {
        super(0);
    }
}
