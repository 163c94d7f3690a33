/*
 * Kotlin zero-argument function, shared through INSTANCE, that reads the string stored under
 * AppConfig's local video type version key from shared preferences.
 */
package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

final class IntPrefMinusTwoSupplier extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {

    public static final com.zenreren.llkx.activity.fragment.IntPrefMinusTwoSupplier INSTANCE = new com.zenreren.llkx.activity.fragment.IntPrefMinusTwoSupplier();

    @Override
    public final String invoke() {
        // The value is read on each invoke with "-2" as the default. VideoTypeResponseCallback
        // writes this key after loading types, so later calls return that stored version.
        return SharedPrefsUtils.getString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getVideoLocalTypeVerKey(), "-2");
    }

    IntPrefMinusTwoSupplier() {
        super(0);
    }
}
