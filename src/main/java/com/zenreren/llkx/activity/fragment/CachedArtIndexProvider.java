package com.zenreren.llkx.activity.fragment;

import a.c.a.a_2;
import a.c.b.l;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

final class CachedArtIndexProvider extends l implements a_2<String> {
    public static final CachedArtIndexProvider INSTANCE = new CachedArtIndexProvider();

    @Override
    public final String invoke() {
        // Falls back to "-1" when no index is stored, unlike the "-2" default of the type version.
        return SharedPrefsUtils.getString2(MyApplication.Companion.getMappContext(), AppConfig.keys.artIndexKey(), "-1");
    }

    CachedArtIndexProvider() {
        super(0);
    }
}
