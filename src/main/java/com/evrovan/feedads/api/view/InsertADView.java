package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.AdDialog;
import com.evrovan.feedads.common.AdViewData;
import com.evrovan.feedads.data.net.NetworkResponse;
import com.evrovan.feedads.data.net.http.Response;

/**
 * An interstitial: the ad's image (or GIF) in an AdDialog over the activity, with a close button
 * when cancelable.
 */
public class InsertADView extends AbsADView {

    AdDialog dialog;

    public InsertADView(Context context) {
        super(context);
    }

    public InsertADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setAdData(final AdViewData adData) {
        super.setAdData(adData);
        dialog = new AdDialog(getContext());
        dialog.setListener(new AdDialog.DialogListener() {
            @Override
            public void onImageClick() {
                openAdLink(adData.getLink());
            }

            @Override
            public void onCloseClick() {
                close();
            }
        });
        loadImage(new Response.ResponseListener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                show();
                dialog.showGif(response.data);
            }
        }, new Response.ResponseListener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                show();
                dialog.showBitmap(bitmap);
            }
        });
    }

    private void show() {
        dialog.setCancelable(cancelable);
        dialog.show();
        onLoadSuccess();
    }

    @Override
    protected void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.close();
    }
}
