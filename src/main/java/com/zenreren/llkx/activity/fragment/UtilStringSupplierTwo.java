package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.utils.AppConfig;

final class UtilStringSupplierTwo extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {

    public static final com.zenreren.llkx.activity.fragment.UtilStringSupplierTwo INSTANCE = new com.zenreren.llkx.activity.fragment.UtilStringSupplierTwo();

    @Override
    public final String invoke() {
        // Same as UtilStringSupplier: each invoke reads the stored openid again and keeps no result.
        return AppConfig.Companion.getOpenId();
    }

    UtilStringSupplierTwo() {
        super(0);
    }
}
