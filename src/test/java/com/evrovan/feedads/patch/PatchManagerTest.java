/*
 * Walks PatchManager through four steps: loading with no patch, then requesting and downloading
 * patch 3 into the sg_patch folder. After that it checks that a second request on the same day is
 * skipped, and finally marks the SDK version as not to be patched.
 */
package com.evrovan.feedads.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evrovan.feedads.SdkTest;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class PatchManagerTest extends SdkTest {

    @Test
    public void asksOnceADayDownloadsLoadsAndMarks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PatchManager patches = PatchManager.getInstance();
        patches.loadPatch(app);
        patches.requestPatch(app);
        File patch = new File(app.getDir("sg_patch", Context.MODE_PRIVATE), "patch_dex_3");
        // The download counts as done once the file holds 8 bytes.
        await(() -> patch.length() == 8);
        assertEquals("3", StorageUtils.getString(app, "patch_version"));
        patches.loadPatch(app); // under the JVM the class loader takes no dex: followed up to PatchLoader

        patch.delete();
        patches.requestPatch(app); // asked less than a day ago: nothing is asked or downloaded
        // Gives any background request and the main looper time to run, so the check below would
        // catch a re-download.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(patch.exists());

        // Writes the same not_patch key that a VerifyError sets in CrashHandlerTest.
        patches.markNotPatch(app);
        assertEquals(AdClient.sdkVersionCode, StorageUtils.getInt(app, "not_patch"));
    }
}
