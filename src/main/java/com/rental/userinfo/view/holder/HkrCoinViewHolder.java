/*
 * Groups the coin page's view references so they can be found once and handed around together.
 * Each setter stores one reference and its getter returns it with no checks, so a getter returns
 * null until its setter has run.
 */
package com.rental.userinfo.view.holder;

import android.view.View;
import android.widget.TextView;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;

/**
 * The coin page's views: the records list with its refresh layout, the amount, the mall link, and
 * the title bar's right button (help) with its text.
 */
public class HkrCoinViewHolder {
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    /**
     * The holder only keeps this reference; the amount's text is set by whoever reads it from
     * here.
     */
    private TextView hkrCoinAmount;
    private TextView mallBtn;
    /**
     * Typed as View, not TextView, so any view can take the tap; its label is held separately in
     * rightButtonText, and both must be set for the button and its text to be reachable.
     */
    private View rightBtn;
    private TextView rightButtonText;

    public PullToRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public JRecycleView getRecycleView() {
        return recycleView;
    }

    public void setRecycleView(JRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    public TextView getHkrCoinAmount() {
        return hkrCoinAmount;
    }

    public void setHkrCoinAmount(TextView hkrCoinAmount) {
        this.hkrCoinAmount = hkrCoinAmount;
    }

    public TextView getMallBtn() {
        return mallBtn;
    }

    public void setMallBtn(TextView mallBtn) {
        this.mallBtn = mallBtn;
    }

    public View getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(View rightBtn) {
        this.rightBtn = rightBtn;
    }

    public TextView getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(TextView rightButtonText) {
        this.rightButtonText = rightButtonText;
    }
}
