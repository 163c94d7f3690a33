/*
 * Kotlin function with no arguments that returns AppInfo's key, read fresh each time it is invoked
 * rather than captured once.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenreren.llkx.utils.AppConfig;

final class CachedKeyProvider extends Lambda implements Function0<String> {
    /**
     * Single instance with no state; CachedKeySupplier returns the same value.
     */
    public static final CachedKeyProvider INSTANCE = new CachedKeyProvider();

    @Override
    public final String invoke() {
        return AppInfo.INSTANCE.getKey();
    }

    CachedKeyProvider() {
        super(0);
    }
}
