package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.DeviceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns DeviceUtils' version name on each call; the single shared instance holds no state.
 */
final class VersionSupplier extends Lambda<String> implements Function0<String> {

    public static final VersionSupplier INSTANCE = new VersionSupplier();

    @Override
    public final String invoke() {
        return DeviceUtils.getVersionName();
    }

    VersionSupplier() {
        // Arity 0: invoke takes no arguments.
        super(0);
    }

}
