// Stand-in for MagicIndicator's navigator adapter (net.lucode.hackware.magicindicator): supplies the
// number of tabs, each tab's title view and the indicator drawn under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title view of tab index; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator; it must be a View. */
    public abstract IPagerIndicator getIndicator(Context context);
}
