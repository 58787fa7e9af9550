/*
 * RecyclerView that tells a pull-to-refresh container, through the Pullable checks canPullDown and
 * canPullUp, whether the list sits at its very top or very bottom. moveToShowMore scrolls the list
 * by one row height. Each pull direction can be switched off with its enable flag. The checks read
 * the LinearLayoutManager captured on each layout pass, so a LinearLayoutManager must be set and a
 * layout must have run before they are asked.
 */
package com.rental.theme.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.soltevio.framework.utils.L;
import com.rental.theme.event.Pullable;
import com.rental.theme.setting.AppContext;

public class JRecycleView extends RecyclerView implements Pullable {
    private L logger = L.getInstance(AppContext.isDebug);
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private LinearLayoutManager manager;

    public JRecycleView(Context context) {
        super(context);
        init();
    }

    public JRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-read on every layout. The cast fails for any other kind of LayoutManager.
        manager = (LinearLayoutManager) getLayoutManager();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    private void init() {
        setHasFixedSize(true);
    }

    @Override
    public boolean canPullDown() {
        if (!pullDownEnable) {
            return false;
        }
        // An empty list counts as being at the top, so the pull is allowed.
        if (getChildCount() == 0) {
            return true;
        } else {
            // At the top only when item 0 is the first visible item and its top edge has not
            // scrolled above the list's top (top >= 0).
            return (manager.findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= 0);
        }
    }

    @Override
    public boolean canPullUp() {
        if (!pullUpEnable) {
            return false;
        }
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        int lastVisibleItem = manager.findLastVisibleItemPosition();
        if (getChildCount() == 0) {
            return true;
        } else {
            // Applies only when the adapter's last item is visible. For example, with 20 items
            // lastVisibleItem must be 19.
            if (lastVisibleItem == getDataCount() - 1) {
                // Child indices count from the first visible item, so subtracting gives the child
                // index. If positions 15 to 19 are visible, item 19 is child 4.
                View lastChild = getChildAt(lastVisibleItem - firstVisibleItem);
                if (lastChild != null) {
                    logger.d(lastChild.getBottom() + "       " + getMeasuredHeight());
                }
                // The bottom is reached when that last child's bottom edge lies within the list's
                // measured height.
                return (lastChild != null && lastChild.getBottom() <= getMeasuredHeight());
            }
        }
        return false;
    }

    @Override
    public void moveToShowMore() {
        View lastChild = getChildAt(getChildCount() - 1);
        if (lastChild != null) {
            // Scrolls by the height of the last laid-out child, bringing about one more row into
            // view.
            smoothScrollBy(0, lastChild.getMeasuredHeight());
        }
    }

    public boolean isPullDownEnable() {
        return pullDownEnable;
    }

    public void setPullDownEnable(boolean pullDownEnable) {
        this.pullDownEnable = pullDownEnable;
    }

    public boolean isPullUpEnable() {
        return pullUpEnable;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    public int getDataCount() {
        // Requires an adapter to be set; the count comes straight from it.
        return getAdapter().getItemCount();
    }

}
