/*
 * Supplies the stored openid as a Kotlin function with no arguments, through one shared instance
 * that is created when the class loads.
 */
package com.zenreren.llkx.activity.welcome;

import kotlin.jvm.internal.Lambda;

import com.zenreren.llkx.utils.AppConfig;

/**
  * Provides access token for Welcome flow.
 */
final class WelcomeTokenProvider extends Lambda<String>
    implements kotlin.jvm.functions.Function0<String> {
  public static final WelcomeTokenProvider INSTANCE;

  @Override
  public final String invoke() {
    // Reads the value afresh on every call rather than caching it.
    return AppConfig.Companion.getOpenId();
  }

  WelcomeTokenProvider() {
    // The 0 passed to Lambda is the function's arity, matching invoke's empty parameter list.
    super(0);
  }

  static {
    INSTANCE = new WelcomeTokenProvider();
  }
}
