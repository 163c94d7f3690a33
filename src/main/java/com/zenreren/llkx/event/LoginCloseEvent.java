package com.zenreren.llkx.event;

/**
 * 关闭登录页
 */
public class LoginCloseEvent {
}
