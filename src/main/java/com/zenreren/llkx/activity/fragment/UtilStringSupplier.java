package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.utils.AppConfig;

final class UtilStringSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {

    public static final com.zenreren.llkx.activity.fragment.UtilStringSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.UtilStringSupplier();

    @Override
    public final String invoke() {
        // Reads the stored openid afresh on every invoke; this class stores nothing.
        return AppConfig.Companion.getOpenId();
    }

    UtilStringSupplier() {
        super(0);
    }
}
