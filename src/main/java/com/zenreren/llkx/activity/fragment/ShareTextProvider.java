package com.zenreren.llkx.activity.fragment;

import com.zenreren.llkx.utils.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that reads the share text from AppConfig on every call; INSTANCE is the
 * one shared instance.
 */
final class ShareTextProvider extends Lambda<String> implements Function0<String> {
    public static final ShareTextProvider INSTANCE;

    static {
        ShareTextProvider provider = new ShareTextProvider();
        INSTANCE = provider;
    }

    ShareTextProvider() {
        // arity of the function: no arguments
        super(0);
    }

    @Override()
    public final String invoke()
    {
        return AppConfig.Companion.getOpenId();
    }
}
