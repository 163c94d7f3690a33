package com.evrovan.feedads.data.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.feedads.data.net.http.Response.ErrorListener;
import com.evrovan.feedads.data.net.http.Response.ResponseListener;

/**
 * Gets an image and decodes it in the given config; a max width and height of 0 keep its size.
 */
public class ImageRequest extends Request<Bitmap> {

    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public ImageRequest(String url, ResponseListener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config config, ErrorListener errorListener) {
        super(0, url, listener, errorListener);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    Bitmap parse(NetworkResponse response) throws VolleyError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        if (bitmap == null) {
            throw new VolleyError("not an image: " + url);
        }
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }
}
