package com.zenreren.llkx.activity.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zenreren.llkx.utils.AppConfig;

/**
 * Holds no state, so one shared INSTANCE serves every caller. Returns
 * the stored openid (AppConfig.getOpenId()).
 */
final class ReadConfigLambda extends Lambda<String> implements Function0<String> {
  public static final ReadConfigLambda INSTANCE = new ReadConfigLambda();

  ReadConfigLambda() {
    super(0);
  }

  @Override
  public final String invoke() {
    return AppConfig.Companion.getOpenId();
  }
}
