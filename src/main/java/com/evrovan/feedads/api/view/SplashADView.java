package com.evrovan.feedads.api.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A banner filling the host's splash screen.
 */
public class SplashADView extends BannerADView {

    Activity activity;

    public SplashADView(Context context) {
        super(context);
    }

    public SplashADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
