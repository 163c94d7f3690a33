package com.zenreren.llkx.activity.web;

import com.zenreren.llkx.utils.AppConfig;

/**
  * Provides the stored openid.
 */
final class WebTokenProvider extends kotlin.jvm.internal.Lambda<String>
    implements kotlin.jvm.functions.Function0<String> {
  public static final WebTokenProvider INSTANCE;

  @Override
  public final String invoke() {
    // Reads the openid afresh on each call.
    return AppConfig.Companion.getOpenId();
  }

  WebTokenProvider() {
    super(0);
  }

  static {
    INSTANCE = new WebTokenProvider();
  }
}
