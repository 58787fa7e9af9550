/*
 * Lets the user pick a coupon for an order, or choose none, then closes the screen. The choice is
 * saved under the "couponId" preference, a CouponSelectEvent carrying the "fromPage" order type is
 * posted, and the host CouponSelectActivity finishes. init reads the last saved id, wires the list
 * and the submit button, and shows a coupon-offer banner when enabled. It then asks
 * CouponSelectPresenter for coupons, filtered by the minimumCharge extra. footerFlag tells select
 * whether the choice came from submit or from a list row.
 */
package com.rental.coupon.fragment;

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
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.rental.coupon.R;
import com.rental.coupon.activity.CouponSelectActivity;
import com.rental.coupon.adapter.CouponSelectAdapter;
import com.rental.coupon.enu.CouponListStatus;
import com.rental.coupon.presenter.CouponSelectPresenter;
import com.rental.coupon.view.impl.CouponSelectViewImpl;
import com.rental.theme.component.FocusedTextView;
import com.rental.theme.event.CouponSelectEvent;
import com.rental.theme.fragment.BaseFragment;
import com.rental.theme.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

public class CouponSelectFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private CouponSelectPresenter presenter;
    private CouponSelectAdapter adapter;
    private CouponSelectActivity activity;
    private String lastSelect;
    /**
     * Stays true until a list row is tapped. While true, select stores the "no coupon" default;
     * once false, it stores the adapter's selected coupon.
     */
    private boolean footerFlag = true;
    private FrameLayout selectButton;
    /**
     * Sentinel id meaning no coupon; isEmpty treats it the same as null or "".
     */
    public static final String DEFAULT_COUPON = "000000";
    public static final String RENTAL = "rental";
    public static final String BOOKCAR = "bookCar";
    /**
     * Order type taken from the "fromPage" argument. It is echoed back in the posted event, and
     * when it is empty no coupon request is made.
     */
    private String orderType;
    private CardView couponsInfoLayout;
    private FocusedTextView tvCouponsInfo;
    private TextView btCollectCoupons;

    /**
     * 存在优惠券领取活动
     */
    private boolean haveCouponsOfferInfoEnable;
    //页面所有数据(包含了优惠券领取活动数据)
    private CouponsOfferData.PayloadBean couponsOfferData = null;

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
        ListView listView = view.findViewById(R.id.listView);
        Button submit = view.findViewById(R.id.submit);
        selectButton = view.findViewById(R.id.selectButton);
        couponsInfoLayout = view.findViewById(R.id.coupons_info_layout);
        tvCouponsInfo = view.findViewById(R.id.tv_order_card_coupon_title);
        btCollectCoupons = view.findViewById(R.id.btn_order_card_coupon);
        couponsInfoLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(couponsInfoLayout, View.GONE);
        // The cast requires the host to be CouponSelectActivity; any other host throws
        // ClassCastException here.
        activity = (CouponSelectActivity) getActivity();
        adapter = new CouponSelectAdapter(getContext());
        lastSelect = (String) SharePreferencesUtil.get(view.getContext(), "couponId", DEFAULT_COUPON);
        // getArguments must be non-null, since the fragment reads "fromPage" and the offer flag
        // from it.
        orderType = (String) getArguments().get("fromPage");
        //是否开启优惠券领取活动, 页面数据
        haveCouponsOfferInfoEnable = getArguments().getBoolean("haveCouponsOfferInfoEnable",false);
        // Defaults to 0 when the intent carries no minimumCharge extra.
        double minimumCharge = activity.getIntent().getDoubleExtra("minimumCharge",0);
        if(haveCouponsOfferInfoEnable){
            //优惠券领取页面数据
             couponsOfferData = (CouponsOfferData.PayloadBean) getArguments().getSerializable("couponsOfferData");
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.uploadNativeBehavior("1015008000", "1015008005", 8, "", "");
                // Submit means "use no coupon". It clears the adapter's check and resets
                // lastSelect so that select, with footerFlag still true, stores DEFAULT_COUPON.
                adapter.getClearCheck();
                lastSelect = DEFAULT_COUPON;
                select(orderType);
            }
        });
        couponsInfoLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                VdsAgent.onItemClick(this, parent, itemView, position, id);
                // Drops any preset selection id so the selection follows the tapped position.
                // Setting footerFlag to false makes select save that row's coupon id.
                adapter.setSelectId(null);
                footerFlag = false;
                adapter.changeSelectedByPos(position);
                select(orderType);
            }
        });
        initConuponsOffer();
        // The presenter must exist before requestCouponsData, which calls it.
        CouponSelectViewImpl couponSelectView = new CouponSelectViewImpl(activity, listView, adapter, selectButton);
        presenter = new CouponSelectPresenter(getContext(), couponSelectView);
        requestCouponsData(minimumCharge);
    }

    private void select(String type) {
        // Submit path: lastSelect is DEFAULT_COUPON here, so the preference becomes "000000". Row
        // path: e.g. tapping position 2 stores that row's id and logs it as the couponId argument.
        if (footerFlag) {
            if (lastSelect == null || lastSelect.equals(DEFAULT_COUPON)) {
                SharePreferencesUtil.put(activity, "couponId", DEFAULT_COUPON);
            }
        } else {
            SharePreferencesUtil.put(activity, "couponId", adapter.getCouponId());
            String coupon = activity.getArg(new String[]{"couponId"}, new String[]{adapter.getCouponId()});
            activity.uploadNativeBehavior("1015008000", "1015008004", 8, "", coupon);
        }
        // The event is posted in both branches, immediately before the activity finishes.
        CouponSelectEvent event = new CouponSelectEvent();
        event.setCouponSelect(true);
        event.setOrderType(type);
        EventBus.getDefault().post(event);
        activity.finish();
    }

    public boolean isEmpty(String str) {
        // Returns true for null, "" and "000000"; any other id, such as "123", returns false.
        if (str == null || "".equals(str) || DEFAULT_COUPON.equals(str)) {
            return true;
        } else {
            return false;
        }
    }
    public void requestCouponsData(double minimumCharge) {
        // An empty order type skips both the cover and the request.
        if(EmptyUtils.isEmpty(orderType)){
            return;
        }
        // The cover is shown before the request is sent, and this method does not remove it.
        activity.addCover();
        // The status is sent as PAY_SELECT's numeric code converted to a string.
        presenter.requestCoupons(String.valueOf(CouponListStatus.PAY_SELECT.getCode()),minimumCharge,orderType);
    }
    private void initConuponsOffer() {
        if (haveCouponsOfferInfoEnable) {
            // Null or empty titles become "" rather than reaching setText.
            tvCouponsInfo.setText(TextUtils.isEmpty(couponsOfferData.getTitle()) ? "" :couponsOfferData.getTitle());
            btCollectCoupons.setText(TextUtils.isEmpty(couponsOfferData.getSubTitle()) ? "" :couponsOfferData.getSubTitle());
            couponsInfoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(couponsInfoLayout, View.VISIBLE);
        } else {
            couponsInfoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(couponsInfoLayout, View.GONE);
        }
    }
    /**
     * 领取优惠券页面
     */
    private void collectCoupons(){
        Bundle bundle = new Bundle();
        // The offer id is passed as text under the "couponConfId" key.
        bundle.putString("couponConfId", String.valueOf(couponsOfferData.getId()));

        Router.build("collectCoupons").with(bundle).go(activity);
    }
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only banner clicks are handled here. They log the click and open the collect page
        // without closing this screen.
        if (v == couponsInfoLayout) {
            activity.uploadNativeBehavior("1015008000", "1015008003", 8, "", "");
            collectCoupons();
        }
    }
}
