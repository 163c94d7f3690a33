// Stand-in for MagicIndicator's indicator interface (net.lucode.hackware.magicindicator): a view
// drawn across the tab strip that follows the pager's scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The tab title views, left to right, in the same parent as the indicator. */
    void setTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
