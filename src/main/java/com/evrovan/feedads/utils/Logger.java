/*
 * Sends each message to android.util.Log under the single tag "feedads", with one method per level
 * from debug to error. A Throwable argument is logged with an empty message plus its stack trace.
 * Any other value, null included, goes through String.valueOf, so null is logged as the text
 * "null".
 */
package com.evrovan.feedads.utils;

import android.util.Log;

/**
 * The SDK's log: a message, or a Throwable with its stack.
 */
public class Logger {

    private static final String TAG = "feedads";

    public static void debug(Object msg) {
        if (msg instanceof Throwable) Log.d(TAG, "", (Throwable) msg);
        else Log.d(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        if (msg instanceof Throwable) Log.i(TAG, "", (Throwable) msg);
        else Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(Object msg) {
        if (msg instanceof Throwable) Log.w(TAG, "", (Throwable) msg);
        else Log.w(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        if (msg instanceof Throwable) Log.e(TAG, "", (Throwable) msg);
        else Log.e(TAG, String.valueOf(msg));
    }
}
