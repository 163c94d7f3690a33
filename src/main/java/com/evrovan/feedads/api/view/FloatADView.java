package com.evrovan.feedads.api.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A banner placed by the host over its content.
 */
public class FloatADView extends BannerADView {

    public FloatADView(Context context) {
        super(context);
    }

    public FloatADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
