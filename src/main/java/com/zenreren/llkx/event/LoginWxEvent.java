/*
 * Holds the login reply's DatasBean, set at construction; getmDatas returns that same instance.
 */
package com.zenreren.llkx.event;

import com.zenreren.llkx.net.response.LoginMBResponse;

/**
 * 微信登录成功, 带回用户数据
 */
public class LoginWxEvent {
    private final LoginMBResponse.DatasBean mDatas;

    public LoginWxEvent(LoginMBResponse.DatasBean mDatas) {
        this.mDatas = mDatas;
    }

    public LoginMBResponse.DatasBean getmDatas() {
        return mDatas;
    }
}
