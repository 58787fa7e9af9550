/*
 * Caches the widgets of an invoice selection screen, found by id in one view at construction: the
 * list, its pull-to-refresh layout, a bottom bar, the selected count, the total amount, a select
 * control, a select-all control and a next-step button. Callers reach them through getters, and
 * setters only replace the stored reference without touching the layout.
 */
package com.rental.invoice.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.invoice.R;

public class InvoiceListViewHolder {

    private JRecycleView recycleView;
    private PullToRefreshLayout refreshLayout;

    private TextView selectCount;
    private TextView totalMoney;
    private ImageView selectButton;
    private TextView btNextStep;
    private FrameLayout netStepTab;
    private FrameLayout selectAllButton;


    /**
     * Any id missing from the view leaves the matching field null, and its getter then returns
     * null.
     */
    public InvoiceListViewHolder(View view){
        recycleView = view.findViewById(R.id.recycleView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // netStepTab is bound to the bottomView id, not to an id matching its own name.
        netStepTab = view.findViewById(R.id.bottomView);

        selectCount = view.findViewById(R.id.selectCount);
        totalMoney = view.findViewById(R.id.totalMoney);
        // selectButton is an ImageView and is separate from selectAllButton, a FrameLayout.
        selectButton = view.findViewById(R.id.selectButton);
        // The next-step button is held as a TextView, so it is used through TextView methods only.
        btNextStep = view.findViewById(R.id.btNextStep);
        selectAllButton = view.findViewById(R.id.selectAllButton);

    }

    public JRecycleView getRecycleView() {
        return recycleView;
    }

    public void setRecycleView(JRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    public PullToRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public TextView getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(TextView selectCount) {
        this.selectCount = selectCount;
    }

    public TextView getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(TextView totalMoney) {
        this.totalMoney = totalMoney;
    }

    public ImageView getSelectButton() {
        return selectButton;
    }

    public void setSelectButton(ImageView selectButton) {
        this.selectButton = selectButton;
    }

    public TextView getBtNextStep() {
        return btNextStep;
    }

    public void setBtNextStep(TextView btNextStep) {
        this.btNextStep = btNextStep;
    }

    public FrameLayout getNetStepTab() {
        return netStepTab;
    }

    public void setNetStepTab(FrameLayout netStepTab) {
        this.netStepTab = netStepTab;
    }

    public FrameLayout getSelectAllButton() {
        return selectAllButton;
    }

    public void setSelectAllButton(FrameLayout selectAllButton) {
        this.selectAllButton = selectAllButton;
    }
}
