package com.zenreren.llkx.activity.welcome;

import a.c.b.l;

import com.zenreren.llkx.utils.AppInfo;

/**
  * Provides access token for Welcome flow.
 */
final class WelcomeTokenProvider extends l
    implements a.c.a.a_2<String> {
  public static final WelcomeTokenProvider INSTANCE;

  @Override
  public final String invoke() {
    // Reads the token fresh on every invoke, so the value reflects the current login state.
    return AppInfo.INSTANCE.getToken();
  }

  WelcomeTokenProvider() {
    super(0);
  }

  static {
    INSTANCE = new WelcomeTokenProvider();
  }
}
