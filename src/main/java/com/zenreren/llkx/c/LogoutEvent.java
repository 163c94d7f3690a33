package com.zenreren.llkx.c;

import java.io.Serializable;

/**
 * Jsbridge: 用户退出登录
 */
public class LogoutEvent implements Serializable {
}
