// Stand-in for SpringView's default header (com.liaoinstan.springview.container): a line of text
// above the content telling the pull-to-refresh state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onState(0);
    }

    /** 0 pulling, 1 far enough to refresh on release, 2 refreshing. */
    public void onState(int state) {
        setText(state == 2 ? "正在刷新..." : state == 1 ? "松开刷新" : "下拉刷新");
    }
}
