/*
 * Lets the user pick a coupon for an order and reports the choice. initView, reached from
 * onActivityCreated, binds the views, reads the previous choice from the "couponId" preference,
 * the order type from "fromPage" and optional offer data, then builds the view impl and presenter
 * and requests coupons. A row tap or the submit button ends in select(), which writes "couponId",
 * posts a CouponSelectEvent on RxBus and finishes the activity. The offer card opens the
 * "collectCoupons" route instead.
 */
package com.brarolix.coupon.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.prilanex.theme.component.FocusedTextView;
import com.prilanex.theme.event.CouponSelectEvent;
import com.prilanex.theme.fragment.BaseFragment;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.coupon.R;
import com.brarolix.coupon.activity.CouponSelectActivity;
import com.brarolix.coupon.adapter.CouponSelectAdapter;
import com.brarolix.coupon.enu.CouponListStatus;
import com.brarolix.coupon.presenter.CouponSelectPresenter;
import com.brarolix.coupon.view.impl.CouponSelectViewImpl;

public class CouponSelectFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts true and turns false only on a row tap. select() therefore treats a submit press as
     * choosing no coupon and a row tap as choosing the adapter's current coupon.
     */
    private boolean footerFlag = true;
    private View view;
    public static final String RENTAL = "rental";
    public static final String BOOKCAR = "bookCar";
    private CouponSelectAdapter adapter;
    private CouponSelectActivity activity;
    /**
     * Stored under "couponId" when no coupon is chosen. isEmpty treats it like null or "".
     */
    public static final String DEFAULT_COUPON = "000000";
    private String lastSelect;
    private CouponSelectPresenter presenter;
    private FrameLayout selectButton;
    private String orderType;   //订单类型
    private CardView couponsInfoLayout;
    private FocusedTextView tvCouponsInfo;
    private TextView btCollectCoupons;
    private boolean haveCouponsOfferInfoEnable;
    /**
     * Filled only when haveCouponsOfferInfoEnable is true, which is also the only case where the
     * card that leads to collectCoupons is made visible.
     */
    private CouponsOfferData.PayloadBean couponsOfferData = null;//优惠券领取信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_coupon_select, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    private void init() {
        initView();

    }

    private void initView() {
        ListView listView = (ListView) view.findViewById(R.id.listView);
        Button submit = (Button) view.findViewById(R.id.submit);
        selectButton = (FrameLayout) view.findViewById(R.id.selectButton);
        couponsInfoLayout = (CardView) view.findViewById(R.id.coupons_info_layout);
        tvCouponsInfo = (FocusedTextView) view.findViewById(R.id.tv_order_card_coupon_title);
        btCollectCoupons = (TextView) view.findViewById(R.id.btn_order_card_coupon);
        // The card stays hidden until initConuponsOffer decides.
        couponsInfoLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(couponsInfoLayout, View.GONE);
        // The cast requires the host to be CouponSelectActivity.
        activity = (CouponSelectActivity) getActivity();

        adapter = new CouponSelectAdapter(getContext());
        lastSelect = (String) SharePreferencesUtil.get(view.getContext(), "couponId", DEFAULT_COUPON);
        // getArguments must be non-null here. An empty order type later makes requestCouponsData
        // return without requesting.
        orderType = (String) getArguments().get("fromPage");
        haveCouponsOfferInfoEnable = getArguments().getBoolean("haveCouponsOfferInfoEnable", false);
        // Read from the activity intent with a default of 0, and passed on as handleCharge.
        double minimumCharge = activity.getIntent().getDoubleExtra("minimumCharge", 0);
        if (haveCouponsOfferInfoEnable) {
            couponsOfferData = (CouponsOfferData.PayloadBean) getArguments().getSerializable("couponsOfferData");
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.uploadNativeBehavior("1015008000", "1015008005", 8, "", "");
                // Submit clears the check and resets lastSelect. With footerFlag still true,
                // select() then stores DEFAULT_COUPON.
                adapter.getClearCheck();
                lastSelect = DEFAULT_COUPON;
                select(orderType);

            }
        });
        couponsInfoLayout.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A row tap clears the adapter's select id, selects by position and sets
                // footerFlag false, so select() saves adapter.getCouponId() and reports it.
                adapter.setSelectId(null);
                footerFlag = false;
                adapter.changeSelectedByPos(position);
                select(orderType);
            }
        });

        // This must follow the argument reads above, because it uses haveCouponsOfferInfoEnable
        // and couponsOfferData.
        initConuponsOffer();

        // The presenter is created before requestCouponsData, which calls it.
        CouponSelectViewImpl viewImpl = new CouponSelectViewImpl(activity, listView, adapter, selectButton);
        presenter = new CouponSelectPresenter(this.getContext(), viewImpl);
        requestCouponsData(minimumCharge);
    }


    private void select(String orderType) {
        // With footerFlag true, the preference is written only when lastSelect is null or
        // DEFAULT_COUPON; any other stored id is left unchanged.
        if (footerFlag) {
            if (lastSelect == null || lastSelect.equals(DEFAULT_COUPON))
                SharePreferencesUtil.put(activity, "couponId", DEFAULT_COUPON);
        } else {
            SharePreferencesUtil.put(activity, "couponId", adapter.getCouponId());

            String customProperties = activity.getArg(new String[]{"couponId"}, new String[]{adapter.getCouponId()});
            activity.uploadNativeBehavior("1015008000", "1015008004", 8, "", customProperties);

        }
        // The event carries couponSelect true and the order type, and it is sent before the
        // activity finishes.
        CouponSelectEvent event = new CouponSelectEvent();
        event.setCouponSelect(true);
        event.setOrderType(orderType);
        RxBus.getInstance().send(event);
        activity.finish();

    }

    public boolean isEmpty(String str) {
        // Returns true for null, for "" and for DEFAULT_COUPON.
        return null == str || "".equals(str) || DEFAULT_COUPON.equals(str);
    }

    public void requestCouponsData(double handleCharge) {
        // Without an order type, no cover is added and no request is made.
        if (EmptyUtils.isEmpty(orderType)) {
            return;
        }
        activity.addCover();
        // The PAY_SELECT status code is sent as a string, together with the charge and the order
        // type.
        presenter.requestCoupons(String.valueOf(CouponListStatus.PAY_SELECT.getCode()), handleCharge, orderType);
    }

    private void initConuponsOffer() {
        if (haveCouponsOfferInfoEnable) {
            // An empty title or subtitle is shown as "".
            tvCouponsInfo.setText(TextUtils.isEmpty(couponsOfferData.getTitle()) ? "" : couponsOfferData.getTitle());
            btCollectCoupons.setText(TextUtils.isEmpty(couponsOfferData.getSubTitle()) ? "" : couponsOfferData.getSubTitle());
            couponsInfoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(couponsInfoLayout, View.VISIBLE);
        } else {
            couponsInfoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(couponsInfoLayout, View.GONE);
        }
    }

    /**
     * 去领券
     */
    private void collectCoupons() {
        Bundle bundle = new Bundle();
        // The offer id is passed to the route as a string under couponConfId.
        bundle.putString("couponConfId", String.valueOf(couponsOfferData.getId()));
        Router.build("collectCoupons").with(bundle).go(activity);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the offer card uses this listener; submit and the list have their own.
        if (v == couponsInfoLayout) {
            activity.uploadNativeBehavior("1015008000", "1015008003", 8, "", "");
            collectCoupons();
        }
    }


}
