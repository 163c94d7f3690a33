// Stand-in for BGABanner's adapter (cn.bingoogolapple.bgabanner): fills a slide's view from its model.
package cn.bingoogolapple.bgabanner;

import android.view.View;

public interface c<V extends View, M> {
    void a(BGABanner banner, V itemView, M model, int position);
}
