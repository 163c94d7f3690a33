package com.evrovan.feedads;

import com.zenreren.llkx.AppTest;

import org.junit.After;
import org.junit.Before;

import java.util.Map;

import standin.AdRoutes;

/** The SDK's tests run against the stand-in server like the app's (AppTest). */
public abstract class SdkTest extends AppTest {

    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void keepCrashHandler() {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler); // AdClient.init sets the SDK's
    }

    /** Whether the tracer got a report with these fields (key, value, key, value...). */
    protected static boolean reported(String... fields) {
        synchronized (AdRoutes.REPORTS) {
            next:
            for (Map<String, String> report : AdRoutes.REPORTS) {
                for (int i = 0; i < fields.length; i += 2) {
                    if (!fields[i + 1].equals(report.get(fields[i]))) continue next;
                }
                return true;
            }
        }
        return false;
    }
}
