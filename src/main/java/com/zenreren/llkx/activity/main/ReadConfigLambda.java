package com.zenreren.llkx.activity.main;

import a.c.a.a_2;
import a.c.b.l;

import com.zenreren.llkx.utils.AppInfo;

/**
 * Holds no state, so one shared INSTANCE serves every caller. Returns
 * AppInfo.Companion.readConfig().
 */
final class ReadConfigLambda extends l implements a_2<String> {
  public static final ReadConfigLambda INSTANCE = new ReadConfigLambda();

  ReadConfigLambda() {
    super(0);
  }

  @Override
  public final String invoke() {
    return AppInfo.Companion.readConfig();
  }
}
