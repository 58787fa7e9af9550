/*
 * Reacts to scroll layout progress. It fades the location button and the dark background, grows
 * the side and bottom margin views, and switches the pull handle and top background between two
 * looks at the 0.6 threshold. It writes the page-open flag in the shared var holder, which
 * ScrollLayotPreDrawListener reads to decide whether to open the layout. At progress exactly 0,
 * the dark background and a close button become clickable. When a scroll ends, the flag is set
 * again from the final status.
 */
package com.rental.chargeorder.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.chargeorder.R;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.theme.utils.ScreenUtil;
import com.yinglan.scrolllayout.ScrollLayout;

public class ScrollerChangeListener implements ScrollLayout.OnScrollChangedListener {
    private static final int MARGIN_HEIGHT=12;

    /**
     * Progress below this shows the pull-up top drawable and hides the hide line. At or above it,
     * the card top drawable and the hide line are shown.
     */
    private static final double HIDE_LINE=0.6;

    /**
     * Full Drawable alpha. The dark background's alpha is this value minus the scaled progress.
     */
    private static final int OPAQUE=255;

    private ChargeCardViewHolder viewHolder;

    private Context context;
    private ChargeCardVarHolder varHolder;

    public ScrollerChangeListener(ChargeCardViewHolder viewHolder, Context context, ChargeCardVarHolder varHolder) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.varHolder = varHolder;
    }


    /**
     * Left empty; only progress and finish events are handled.
     */
    @Override
    public void onChildScroll(int top) {

    }

    @Override
    public void onScrollProgressChanged(float currentProgress) {
        double mCurrentProgress = currentProgress;
        // Negative progress skips all fade and margin updates, but the visibility checks below
        // still run.
        if (Double.compare(mCurrentProgress, 0) >= 0) {
            // Example: progress 0.4 gives res 102, so the dark background alpha is 255 - 102 =
            // 153. Progress 1 gives alpha 0.
            double res = (mCurrentProgress * 255);
            // Clamped to 0..255 so the alpha handed to the drawable stays in range.
            if (res > OPAQUE) {
                res = OPAQUE;
            } else if (res < 0) {
                res = 0;
            }
            // The button alpha uses the raw float progress, without the clamp.
            viewHolder.getBtLocation().setAlpha(currentProgress);
            viewHolder.getDarkBg().getBackground().setAlpha(OPAQUE-(int)res);
            updateMarginView(viewHolder.getLeftMarginView(), mCurrentProgress);
            updateMarginView(viewHolder.getRightMarginView(), mCurrentProgress);
            ViewGroup.LayoutParams layoutParams = viewHolder.getBottomMarginView().getLayoutParams();
            // Example: if 12 dip is 24 px, progress 0.5 gives a 12 px tall bottom margin.
            layoutParams.height = (int) (ScreenUtil.dip2px(context,MARGIN_HEIGHT) * mCurrentProgress);
            viewHolder.getBottomMarginView().setLayoutParams(layoutParams);
        }
        // The flag is true for any progress below 1 and false only at 1. onScrollFinished uses the
        // same pairing for CLOSED and OPENED.
        if (Double.compare(mCurrentProgress, 1) < 0) {
            varHolder.setPageOpen(true);
            View pullHideLine = viewHolder.getPullHideLine();
            pullHideLine.setVisibility(View.GONE);
            // The VdsAgent call reports each visibility change to the GrowingIO SDK. It sits next
            // to every setVisibility on these views.
            VdsAgent.onSetViewVisibility(pullHideLine, View.GONE);
        } else {
            varHolder.setPageOpen(false);
            View pullHideLine = viewHolder.getPullHideLine();
            pullHideLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(pullHideLine, View.VISIBLE);
        }
        if (Double.compare(mCurrentProgress, HIDE_LINE) < 0) {
            viewHolder.getTopLinear().setBackground(context.getResources().getDrawable(R.drawable.charge_pull_up_top));
            viewHolder.getPullUpviewUp().setVisibility(View.VISIBLE);
            viewHolder.getPullUpview().setVisibility(View.GONE);
            FrameLayout hideLine = viewHolder.getHideLine();
            hideLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(hideLine, View.GONE);
        } else {
            viewHolder.getTopLinear().setBackground(context.getResources().getDrawable(R.drawable.charge_order_card_top));
            viewHolder.getPullUpviewUp().setVisibility(View.GONE);
            viewHolder.getPullUpview().setVisibility(View.VISIBLE);
            FrameLayout hideLine = viewHolder.getHideLine();
            hideLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hideLine, View.VISIBLE);

        }
        // Runs on every progress change, so clickability always follows the latest value.
        checkBgCkick(mCurrentProgress);
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {
        // OPENED resets the center scroll view to its top and clears the flag, and CLOSED sets it.
        // Any other status leaves the flag as it was.
        if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
            viewHolder.getCenterScroll().scrollTo(0, 0);
            varHolder.setPageOpen(false);
        } else if (currentStatus.equals(ScrollLayout.Status.CLOSED)) {
            varHolder.setPageOpen(true);
        }
    }

    /**
     * Only exactly zero progress enables the clicks. Any other value, negative ones included,
     * disables them.
     */
    private void checkBgCkick(double mCurrentProgress) {
        if (Double.compare(mCurrentProgress, 0) == 0) {
            viewHolder.getDarkBg().setClickable(true);
            viewHolder.getBtOpenPageClose().setClickable(true);
        } else {
            viewHolder.getDarkBg().setClickable(false);
            viewHolder.getBtOpenPageClose().setClickable(false);
        }
    }

    /**
     * Width scales linearly from 0 at progress 0 to the full 12 dip at progress 1.
     */
    private void updateMarginView(View view, double mCurrentProgress) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (mCurrentProgress * ScreenUtil.dip2px(context,MARGIN_HEIGHT));
        view.setLayoutParams(layoutParams);
    }
}
