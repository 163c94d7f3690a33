package com.evrovan.feedads.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evrovan.feedads.ApiMethod;
import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.AdViewListener;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.AdLoader;
import com.evrovan.feedads.data.net.AdResponseCallback;
import com.evrovan.feedads.data.net.NetHelper;
import com.evrovan.feedads.data.net.NetworkResponse;
import com.evrovan.feedads.data.net.VolleyError;
import com.evrovan.feedads.data.net.http.Response;
import com.evrovan.feedads.utils.Logger;

public abstract class AbsADView extends FrameLayout {


    protected AdViewListener listener;

    public String viewTag;
    protected AdRequest adRequest;

    public boolean cancelable = false;
    private boolean destroyed = false;

    public AbsADView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AbsADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbsADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    private void initView(Context context) {

        try {
            viewTag = this.toString();
            hideUntilLoaded(context);
        } catch (Exception e) {
            Logger.warn(e);
        }
    }

    @ApiMethod
    public AbsADView cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    @ApiMethod
    public AbsADView setAdViewListener(AdViewListener listener) {
        this.listener = listener;
        return this;
    }


    public void onLoadFailed(Exception e) {
        setVisibility(GONE);
        if (listener != null)
            listener.onFailed(e);

    }

    public void onLoadSuccess() {
        setVisibility(VISIBLE);
        if (listener != null)
            listener.onSuccess();
    }


    protected void close() {
        if (destroyed == false) {
            destroyed = true;
            setVisibility(GONE);
            if (listener != null) {
                listener.onClose();
            }
        }
    }


    public void openAdLink(String url) {

        if (listener != null)
            listener.onAdClick();

        try {
            sendClickFeedback();
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("adid", adId);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    protected void openAdLinkWithIntent(String uri, Intent intent) {
        if (listener != null)
            listener.onAdClick();

        try {
            sendClickFeedback();
            Intent webIntent = new Intent(getContext(), WebViewActivity.class);
            webIntent.putExtra("url", uri);
            webIntent.putExtra("adid", adId);
            webIntent.putExtra("intent", intent);
            getContext().startActivity(webIntent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    String clickUrl;
    long adId;
    public AdViewData adData;

    protected void setAdData(AdViewData adData) {
        this.adData = adData;
    }

    /** Loads the ad's first image: the bytes of a GIF, else a bitmap; a failure goes to onLoadFailed. */
    protected void loadImage(Response.ResponseListener<NetworkResponse> onGif, Response.ResponseListener<Bitmap> onBitmap) {
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                onLoadFailed(error);
            }
        };
        if (adData.isGif()) {
            NetHelper.loadBytes(adData.getImgs()[0], onGif, onError, viewTag);
        } else {
            NetHelper.loadImage(adData.getImgs()[0], onBitmap, onError, viewTag);
        }
    }


    @ApiMethod
    public void getAd() {
        try {
            new AdLoader().load(adRequest, new AdResponseCallback() {
                @Override
                public void onSuccess(AdResponse response) {

                    try {
                        AdViewData adData = new AdViewData();

                        AdInfo adInfo = response.getAdInfo();

                        if (adInfo.getImglist() != null && adInfo.getImglist().length > 0 && adInfo.getImglist()[0].length() > 4) {
                            adData.setGif((adInfo.getImglist()[0].substring(adInfo.getImglist()[0].length() - 4)).equalsIgnoreCase(".gif"));
                        }
                        adData.setImgs(adInfo.getImglist());
                        adData.setLink(adInfo.getLink());
                        adData.setClient(adInfo.getClient());
                        adData.setTitle(adInfo.getTitle());

                        setAdData(adData);


                        clickUrl = adInfo.getCurl();
                        adId = adInfo.getAdid();

                        if (adInfo.getIurl() != null) {
                            Logger.debug("send imp feedback.");
                            NetHelper.get(adInfo.getIurl());
                        }


                    } catch (Exception e) {
                        onLoadFailed(e);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onLoadFailed(e);
                }
            }, viewTag);

        } catch (Exception e) {
            Logger.error(e);
            onLoadFailed(e);
        }
    }


    private void sendClickFeedback() {
        if (clickUrl != null) {
            Logger.debug("send click feedback.");
            NetHelper.get(clickUrl);
        }

    }

    protected void hideUntilLoaded(Context context) {
        setVisibility(INVISIBLE);
    }


    @ApiMethod
    public void _destroy() {
        NetHelper.cancelAll(viewTag);
        close();
    }
}
