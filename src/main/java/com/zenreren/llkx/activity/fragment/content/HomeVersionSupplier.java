package com.zenreren.llkx.activity.fragment.content;

import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.DeviceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns DeviceUtils' version name on each call; the single shared instance holds no state.
 */
final class HomeVersionSupplier extends Lambda<String> implements Function0<String> {

    public static final HomeVersionSupplier INSTANCE = new HomeVersionSupplier();

    @Override
    public final String invoke() {
        return DeviceUtils.getVersionName();
    }

    HomeVersionSupplier() {
        super(0);
    }

}
