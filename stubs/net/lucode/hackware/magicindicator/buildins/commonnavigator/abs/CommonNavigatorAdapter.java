// Stand-in for MagicIndicator's navigator adapter (net.lucode.hackware.magicindicator): supplies the
// number of tabs, each tab's title view (f) and the indicator drawn under them (M).
package net.lucode.hackware.magicindicator.b.a.a;

import android.content.Context;

public abstract class a_2 {

    public abstract int getCount();

    /** The title view of tab index; it must be a View. */
    public abstract d f(Context context, int index);

    /** The indicator; it must be a View. */
    public abstract c M(Context context);
}
