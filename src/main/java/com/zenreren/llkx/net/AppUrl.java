/*
 * Holds the backend base URL, its host name, and one endpoint built on that base.
 */
package com.zenreren.llkx.net;

public class AppUrl {

    public  static final String HOST = "http://backend.example/service/";
    public  static final String DOMIN = "backend.example";
    public static String APP_URL = HOST + "minfo/call.action";
}
