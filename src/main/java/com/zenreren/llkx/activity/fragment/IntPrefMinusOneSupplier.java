/*
 * Kotlin zero-argument function, shared through INSTANCE, that reads the string stored under
 * AppConfig's server type version key from shared preferences.
 */
package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

final class IntPrefMinusOneSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {

    public static final com.zenreren.llkx.activity.fragment.IntPrefMinusOneSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.IntPrefMinusOneSupplier();

    @Override
    public final String invoke() {
        // The value is read afresh on each invoke, with "-1" passed as the default. That default
        // differs from the "-2" that IntPrefMinusTwoSupplier passes, so the two defaults never
        // compare equal.
        return SharedPrefsUtils.getString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getServerTypeVerKey(), "-1");
    }

    IntPrefMinusOneSupplier() {
        super(0);
    }
}
