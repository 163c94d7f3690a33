/*
 * Kotlin function with no arguments that reads the cached type version, the value
 * ArtTypeResponseHandler writes under the local type version key, passing "-2" as the fallback.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

final class CachedArtTypeIdProvider extends Lambda<String> implements Function0<String> {
    public static final CachedArtTypeIdProvider INSTANCE = new CachedArtTypeIdProvider();

    @Override
    public final String invoke() {
        return SharedPrefsUtils.getString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getLocalTypeVerKey(), "-2");
    }

    /**
     * Arity zero, which matches Function0.
     */
    CachedArtTypeIdProvider() {
        super(0);
    }
}
