// Stand-in for SpringView's default footer (com.liaoinstan.springview.container): a line of text
// below the content telling the load-more state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onState(0);
    }

    /** 0 pulling, 1 far enough to load on release, 2 loading. */
    public void onState(int state) {
        setText(state == 2 ? "正在加载..." : state == 1 ? "松开加载更多" : "上拉加载更多");
    }
}
