// Stand-in for WechatSp (com.tencent.mm.opensdk.utils), which the served WeChat SDK lacks: the
// SDK's own preference store, holding the share app id and package name.
package com.tencent.mm.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WechatSp {
    private final SharedPreferences prefs;

    private WechatSp(Context context) {
        prefs = context.getSharedPreferences("wechat_sp", Context.MODE_PRIVATE);
    }

    public static WechatSp with(Context context) {
        return new WechatSp(context);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
