/*
 * Supplies a single string setting through a shared INSTANCE: each invoke reads the apprentice URL
 * key from shared preferences in the application context.
 */
package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

/**
 * Reads the apprentice (收徒) page URL from the preferences afresh on each call.
 */
final class PrefStringSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {

    public static final com.zenreren.llkx.activity.fragment.PrefStringSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.PrefStringSupplier();

    @Override
    public final String invoke() {
        // The empty string is passed as the default value, so with nothing stored the caller gets
        // the default rather than a value from an earlier call.
        return SharedPrefsUtils.getString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getApprenticeUrlKey(), "");
    }

    PrefStringSupplier() {
        super(0);
    }
}
