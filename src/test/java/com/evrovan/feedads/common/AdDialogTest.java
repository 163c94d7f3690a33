/*
 * Checks that AdDialog shows either a still bitmap or an animated GIF in one GifImageView. It also
 * checks that image and close taps reach the DialogListener, and that the close button is hidden
 * when the dialog is made non-cancellable.
 */
package com.evrovan.feedads.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.gifimageview.GifImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    // two frames, 300 ms each
    static final byte[] GIF = Base64.decode("R0lGODlhCAAEAIAAAD9Rtf/BByH/C05FVFNDQVBFMi4wAwEAAAAh+QQAHgAAACwAAAAACAAEAAACGQRBEARBEARBEARBEARBEARBEARBEARBEAUAIfkEAB4AAAAsAAAAAAgABAAAAhkMwzAMwzAMwzAMwzAMwzAMwzAMwzAMwzAFADs=", 0);

    @Test
    public void showsBitmapOrGifAndHandsOnClicks() {
        // The dialog is built on a fully set-up activity so that it can show its window.
        AdDialog dialog = new AdDialog(Robolectric.buildActivity(Activity.class).setup().get());
        final List<String> clicks = new ArrayList<>();
        dialog.setListener(new AdDialog.DialogListener() {
            public void onImageClick() { clicks.add("image"); }
            public void onCloseClick() { clicks.add("close"); }
        });
        dialog.show();
        GifImageView image = dialog.findViewById(R.id.iv_sgad_img);
        View close = dialog.findViewById(R.id.iv_sgad_close);
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        // The same Bitmap object must end up in the view's BitmapDrawable.
        dialog.showBitmap(bitmap);
        assertEquals(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        image.performClick();
        close.performClick();
        // Each tap is recorded once, in the order it was performed.
        assertEquals("[image, close]", clicks.toString());

        dialog.showGif(GIF);
        // Runs the pending main-looper tasks so the first GIF frame is in place before it is
        // captured.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap first = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Advancing the main looper by one frame's delay must swap in a different bitmap object,
        // which shows that the GIF animates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotSame(first, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // Making the dialog non-cancellable hides the close button entirely (GONE, not just
        // INVISIBLE).
        dialog.setCancelable(false);
        assertEquals(View.GONE, close.getVisibility());
    }
}
