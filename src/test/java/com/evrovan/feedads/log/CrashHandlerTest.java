/*
 * Feeds CrashHandler three crashes that differ in throwing class and throwable type. It checks
 * which crashes are reported to the tracer, which one sets the not_patch flag, and that every
 * crash is passed on to the previous default handler.
 */
package com.evrovan.feedads.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evrovan.feedads.SdkTest;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.data.AdConfig;
import com.evrovan.feedads.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CrashHandlerTest extends SdkTest {

    /**
     * Replaces the stack with a single frame in atClass, so each crash appears to come from that
     * class.
     */
    private static Throwable crash(Throwable ex, String atClass) {
        ex.setStackTrace(new StackTraceElement[]{new StackTraceElement(atClass, "run", "X.java", 1)});
        return ex;
    }

    @Test
    public void savesSdkAndPatchCrashesOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig.context = app;
        final List<Throwable> passedOn = new ArrayList<>();
        // This recorder is installed before init so the handler has something to pass crashes on
        // to, and the size assertion below counts on it. SdkTest restores the original default
        // handler after the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(app);

        handler.uncaughtException(Thread.currentThread(), crash(new IllegalStateException("app"), "com.other.App"));
        handler.uncaughtException(Thread.currentThread(), crash(new ArithmeticException("sdk"), "com.evrovan.feedads.data.net.AdLoader"));
        assertEquals(-1, StorageUtils.getInt(app, "not_patch"));
        // A VerifyError is reported and sets not_patch to the SDK version code even though it is
        // thrown from app code.
        handler.uncaughtException(Thread.currentThread(), crash(new VerifyError("class ref in pre-verified class"), "com.other.App"));
        assertEquals(AdClient.sdkVersionCode, StorageUtils.getInt(app, "not_patch"));

        await(() -> reported("type", "java.lang.ArithmeticException", "code", "crash")
                && reported("type", "java.lang.VerifyError", "code", "crash"));
        assertFalse(reported("type", "java.lang.IllegalStateException"));
        assertEquals(3, passedOn.size());
    }
}
