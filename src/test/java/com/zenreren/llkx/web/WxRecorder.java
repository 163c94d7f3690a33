/*
 * Swaps the app's WeChat API object for a dynamic proxy that keeps each sendReq request in SENT.
 * Methods returning boolean answer true, those returning int answer 0, and all others answer null.
 * install clears SENT, so the count of requests starts from zero in each test that calls it.
 * webpageUrl reads back the link of the i-th kept request.
 */
package com.zenreren.llkx.web;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenreren.llkx.base.MyApplication;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Takes the place of the WeChat API object and keeps the requests the app hands it. */
final class WxRecorder {
    /**
     * A CopyOnWriteArrayList, so the test's awaits can read it while requests are being added.
     */
    static final List<SendMessageToWX.Req> SENT = new CopyOnWriteArrayList<>();

    static void install() {
        SENT.clear();
        MyApplication.setMWXApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) SENT.add((SendMessageToWX.Req) args[0]);
            return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
        }));
    }

    static String webpageUrl(int i) {
        // Casts the message's media object to a webpage object, so it only works for requests that
        // share a link.
        return ((WXWebpageObject) SENT.get(i).message.mediaObject).webpageUrl;
    }
}
