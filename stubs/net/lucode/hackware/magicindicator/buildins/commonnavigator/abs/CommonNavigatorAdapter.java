// Stand-in for the MagicIndicator library (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable observer;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** Makes the navigator showing this adapter build its titles again. */
    public final void notifyDataSetChanged() {
        if (observer != null) observer.run();
    }

    /** Set by the navigator that shows this adapter. */
    public final void setDataSetObserver(Runnable observer) {
        this.observer = observer;
    }
}
