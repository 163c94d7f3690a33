package com.evrovan.feedads.common.gifimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * An ImageView that also plays a GIF, decoded frame by frame by Glide's GIF decoder.
 */
public class GifImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StandardGifDecoder decoder;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                setImageBitmap(frame);
            }
            if (decoder.getFrameCount() > 1) {
                handler.postDelayed(this, Math.max(decoder.getNextDelay(), 20));
            }
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        stopAnimation();
        decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        decoder.read(bytes);
    }

    public void startAnimation() {
        if (decoder != null && decoder.getStatus() == GifDecoder.STATUS_OK) {
            handler.removeCallbacks(nextFrame);
            handler.post(nextFrame);
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(nextFrame);
    }

    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
