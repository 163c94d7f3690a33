package com.zenreren.llkx.activity.fragment;

import android.content.Context;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call reads the user's code (the mine page's invite code) from shared preferences through the
 * application context, with an empty string as the default.
 */
final class MineTitleSupplier extends Lambda<String> implements Function0<String> {

    public static final MineTitleSupplier INSTANCE = new MineTitleSupplier();

    @Override
    public final String invoke() {
        Context context = MyApplication.Companion.getMappContext();
        return SharedPrefsUtils.getString(context, AppConfig.Companion.getUserCodeKey(), "");
    }

    MineTitleSupplier() {
        super(0);
    }

}
