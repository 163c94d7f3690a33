package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.AdViewData;
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.net.NetworkResponse;
import com.evrovan.feedads.data.net.http.Response;

/**
 * Shows the ad's first image (played when a GIF) in its place; a click opens the ad's page.
 */
public class BannerADView extends AbsADView {

    GifImageView imageView;

    public BannerADView(Context context) {
        super(context);
        addImage(context);
    }

    public BannerADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addImage(context);
    }

    private void addImage(Context context) {
        imageView = new GifImageView(context);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdLink(adData.getLink());
            }
        });
    }

    @Override
    protected void setAdData(AdViewData adData) {
        super.setAdData(adData);
        loadImage(new Response.ResponseListener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                imageView.setBytes(response.data);
                imageView.startAnimation();
                onLoadSuccess();
            }
        }, new Response.ResponseListener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                onLoadSuccess();
            }
        });
    }
}
