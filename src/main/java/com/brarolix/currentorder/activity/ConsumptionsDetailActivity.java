/*
 * Shows the consumption amount breakdown of an order. init rebuilds a ConsumptionDetailsViewData
 * from the intent, attaching four lists passed as serializable extras, and reads the order id. It
 * then sets up the title bar and runs the two binding helpers. Next it reports a page event
 * carrying the order id, and finally hands the data to consumptionsDetailView. The presenter and
 * detail view are assigned only through their setters, and both bindings work on the same
 * viewHolder.
 */
package com.brarolix.currentorder.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.currentorder.presenter.ConsumptionsDetailPresenter;
import com.brarolix.currentorder.view.IConsumptionsDetailView;
import com.brarolix.currentorder.view.binding.ConsumptionsDetalDataBinding;
import com.brarolix.currentorder.view.binding.ConsumptonsDetailBinding;
import com.brarolix.currentorder.view.data.ConsumptionDetailsViewData;
import com.brarolix.currentorder.view.holder.ConsumptionsViewHolder;
import com.brarolix.hkr.compiler.ResourceCode;

import java.util.List;

/**
 * 账单详情Activity
 */
@ResourceCode(code = "1015006000", autoBrowse = false)
@Route("ConsumptionsDetail")
public class ConsumptionsDetailActivity extends PrilaNexBase{

    /**
     * Intent extra keys; callers must use these constants for init to find the data.
     */
    public static final String SHARE_LIST = "SHARE_LIST";
    public static final String SERVICE_LIST = "SERVICE_LIST";
    public static final String INTENT_REQUEST_CONSUMPTIONS_DATA = "INTENT_REQUEST_CONSUMPTIONS_DATA";
    public static final String INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT = "INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT";
    public static final String INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS = "INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS";
    public static final String INTENT_REQUEST_ORDER_ID = "INTENT_REQUEST_ORDER_ID";

    /**
     * Created with the activity and passed to both binding helpers, so they share one holder.
     */
    private ConsumptionsViewHolder viewHolder = new ConsumptionsViewHolder();
    private ConsumptionsDetailPresenter presenter;
    private IConsumptionsDetailView consumptionsDetailView;
    private ConsumptionDetailsViewData viewData;
    private String orderId = "";

    @Override
    protected void init() {

        // This parcelable extra is required: if it is missing, viewData is null and the next line
        // throws.
        viewData = getIntent().getParcelableExtra(INTENT_REQUEST_CONSUMPTIONS_DATA);
        // The lists arrive as serializable extras and are cast unchecked to raw List; a missing
        // extra passes null to the setter.
        viewData.setTimeSlotList((List) getIntent().getSerializableExtra(INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT));
        viewData.setMileageCostDetails((List) getIntent().getSerializableExtra(INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS));
        viewData.setSharedDeductDetailList((List) getIntent().getSerializableExtra(SHARE_LIST));
        viewData.setServiceCostList((List) getIntent().getSerializableExtra(SERVICE_LIST));
        // Overwrites the empty default; getStringExtra returns null when the key is absent.
        orderId = getIntent().getStringExtra(INTENT_REQUEST_ORDER_ID);
        // Order matters: initEvent uses consumptionsDetailView, which is assigned only through
        // setConsumptionsDetailView, so it must have been set during the earlier steps or showView
        // throws.
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        title.setText("消费金额");
        title.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                // Reports the back-button tap before the page closes.
                uploadNativeBehavior("1015006000", "1015006002",
                        8,"","");
                finish();
            }
        });
        new ConsumptonsDetailBinding().build(this).holder(viewHolder).init();
    }

    private void initData(){
        new ConsumptionsDetalDataBinding().build(this,viewHolder).initPresenter();
        // Sends the page event with orderId, packed by getArg from parallel key and value arrays.
        uploadNativeBehavior("1015006000", "1015006001", 4,"",getArg(new String[]{"orderId"}, new String[]{orderId}));
    }

    private void initEvent(){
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
        // Clears every sticky event on the shared RxBus instance, not only those tied to this
        // page, before the base teardown runs.
        RxBus.getInstance().removeAllStickyEvents();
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
