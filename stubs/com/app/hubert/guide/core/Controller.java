// Stand-in for the guide overlay library's (com.app.hubert.guide) controller: a dimmed layer with a
// hint layout over the whole activity; a tap anywhere removes it.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;

public class Controller {
    private final Activity activity;
    private final int layoutRes;
    private final OnGuideChangedListener listener;
    private FrameLayout layer;

    /** layoutRes: the hint shown on the layer; listener may be null. */
    public Controller(Activity activity, int layoutRes, OnGuideChangedListener listener) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.listener = listener;
    }

    public void show() {
        if (layer != null) return;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xB3000000);
        LayoutInflater.from(activity).inflate(layoutRes, layer, true);
        layer.setOnClickListener(v -> remove());
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShowed(this);
    }

    public void remove() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (listener != null) listener.onRemoved(this);
    }
}
