/*
 * Shows a read-only breakdown of an order's charges. init rebuilds a ConsumptionDetailsViewData
 * from the parcelable extra plus four serializable list extras, then reads the order id. Two
 * binding helpers then wire up the views and the presenter, and finally the detail view renders
 * the data. The bindings reach this activity through its public setters and getViewHolder, so they
 * share one viewHolder instance with it.
 */
package com.rental.currentorder.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.rental.currentorder.presenter.ConsumptionsDetailPresenter;
import com.rental.currentorder.view.IConsumptionsDetailView;
import com.rental.currentorder.view.binding.ConsumptionsDetalDataBinding;
import com.rental.currentorder.view.binding.ConsumptonsDetailBinding;
import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.currentorder.view.holder.ConsumptionsViewHolder;
import com.rental.theme.activity.JStructsBase;

import java.util.List;

@Route("ConsumptionsDetail")
public class ConsumptionsDetailActivity extends JStructsBase {
    /**
     * Extra keys a caller uses to pass the main data, its separate lists and the order id.
     */
    public static final String INTENT_REQUEST_CONSUMPTIONS_DATA = "INTENT_REQUEST_CONSUMPTIONS_DATA";
    public static final String INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT = "INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT";
    public static final String INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS = "INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS";
    public static final String SHARE_LIST = "SHARE_LIST";
    public static final String SERVICE_LIST = "SERVICE_LIST";
    public static final String INTENT_REQUEST_ORDER_ID = "INTENT_REQUEST_ORDER_ID";
    private ConsumptionsViewHolder viewHolder = new ConsumptionsViewHolder();
    private IConsumptionsDetailView consumptionsDetailView;
    private ConsumptionsDetailPresenter presenter;
    private ConsumptionDetailsViewData viewData;
    private String orderId = "";

    @Override
    protected void init() {
        // The caller must supply this parcelable extra, because each following line calls a setter
        // on it. Each list is attached from its own serializable extra.
        viewData = getIntent().getParcelableExtra(INTENT_REQUEST_CONSUMPTIONS_DATA);
        viewData.setTimeSlotList((List) getIntent().getSerializableExtra(INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT));
        viewData.setMileageCostDetails((List) getIntent().getSerializableExtra(INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS));
        viewData.setSharedDeductDetailList((List) getIntent().getSerializableExtra(SHARE_LIST));
        viewData.setServiceCostList((List) getIntent().getSerializableExtra(SERVICE_LIST));
        // Replaces the empty default; getStringExtra gives null when the extra is missing.
        orderId = getIntent().getStringExtra(INTENT_REQUEST_ORDER_ID);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        title.setText("消费金额");
        title.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a behavior event for the back tap before closing.
                uploadNativeBehavior("1015006000","1015006002", 8,"","");
                finish();
            }
        });

        // This builder and the data binding below are given the same viewHolder instance owned by
        // this activity.
        new ConsumptonsDetailBinding().build(this).holder(viewHolder)
                .init();

    }

    private void initData() {
        new ConsumptionsDetalDataBinding().build(this, viewHolder)
                .initPresenter();
           // Logs the page view, with orderId passed as the value for the orderId key.
           uploadNativeBehavior("1015006000", "1015006001", 4, "", getArg(new String[]{"orderId"}, new String[]{orderId}));
    }

    private void initEvent() {
        // consumptionsDetailView is assigned only through setConsumptionsDetailView. Something
        // must call that setter before this line runs, which is why init calls initEvent last.
        consumptionsDetailView.showView(viewData);
    }

    public void setPresenter(ConsumptionsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public ConsumptionsDetailPresenter getPresenter() {
        return presenter;
    }

    public void setConsumptionsDetailView(IConsumptionsDetailView consumptionsDetailView) {
        this.consumptionsDetailView = consumptionsDetailView;
    }

    public ConsumptionsViewHolder getViewHolder() {
        return viewHolder;
    }
}
