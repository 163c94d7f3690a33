/*
 * Kotlin function with no arguments that reads the stored article index from shared preferences
 * under the art index key, passing "-1" as the fallback.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

final class CachedArtIndexProvider extends Lambda implements Function0<String> {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final CachedArtIndexProvider INSTANCE = new CachedArtIndexProvider();

    @Override
    public final String invoke() {
        return SharedPrefsUtils.getString(MyApplication.Companion.getMappContext(), AppConfig.keys.artIndexKey(), "-1");
    }

    /**
     * super(0) declares an arity of zero, which matches Function0.
     */
    CachedArtIndexProvider() {
        super(0);
    }
}
