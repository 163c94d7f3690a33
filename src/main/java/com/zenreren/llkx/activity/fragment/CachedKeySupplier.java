/*
 * Kotlin function with no arguments that returns AppInfo's key on each call; its body matches
 * CachedKeyProvider's, so either one gives the same value.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenreren.llkx.utils.AppConfig;

final class CachedKeySupplier extends Lambda implements Function0<String> {
    public static final CachedKeySupplier INSTANCE = new CachedKeySupplier();

    @Override
    public final String invoke() {
        return AppInfo.INSTANCE.getKey();
    }

    CachedKeySupplier() {
        super(0);
    }
}
