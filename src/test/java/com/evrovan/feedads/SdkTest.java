package com.evrovan.feedads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AdRoutes;
import standin.StandInServer;

/** The SDK's tests run against the stand-in server, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    private HttpServer server;
    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void startServer() throws Exception {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Thread.setDefaultUncaughtExceptionHandler(crashHandler); // AdClient.init sets the SDK's
    }

    /** Runs the main looper until done, for at most 10 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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
