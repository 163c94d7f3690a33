// Stand-in for BGABanner's delegate (cn.bingoogolapple.bgabanner): told when a slide is tapped.
package cn.bingoogolapple.bgabanner;

import android.view.View;

public interface e<V extends View, M> {
    void b(BGABanner banner, V itemView, M model, int position);
}
