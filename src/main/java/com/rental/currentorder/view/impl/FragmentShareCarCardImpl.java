/*
 * Shows and edits a driver's car-sharing card. It takes the sharing configuration payload, copies
 * its switch, polling and match-mode values into static AppContext fields, and fills the start,
 * end and waypoint address views. It then shows either the matched passenger or the settings
 * panel, and draws the route line with start and end markers on the host map. The waypoint list
 * inside mShareConfigBean is kept index-aligned with the child rows of the center-address layout,
 * so each add, update and delete changes both at the same index. hasEnableShareCar must run first,
 * because refreshDistance, updatePoint, deletePoint, the add-row click and the picker use
 * mShareConfigBean without a null check.
 */
package com.rental.currentorder.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.rentalandsale.GrabShareCarDriveOrderData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.soltevio.netmodule.bean.sharecar.MatchingDistanceData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.rental.currentorder.R;
import com.rental.currentorder.fragment.FragmentShareCarCard;
import com.rental.currentorder.fragment.listener.IFragmentShareCarPointClickListener;
import com.rental.currentorder.view.IFragmentShareCarCard;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.holder.FragmentShareCarCardHolder;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.IShareCarView;
import com.rental.theme.view.data.PoiData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentShareCarCardImpl implements IFragmentShareCarCard {

    /**
     * The fragment supplies the context, activity, strings, fragment managers and the analytics
     * upload used throughout.
     */
    private FragmentShareCarCard mContext;
    private FragmentShareCarCardHolder mHolder;
    /**
     * Taken from the fragment's context at construction, so that context must implement
     * IShareCarView or the cast throws ClassCastException.
     */
    private IShareCarView shareCarView;
    private IFragmentShareCarPointClickListener mShareCarPointClickListener;

    /**
     * Returned by drawShareCarMarker; drawMap removes entries 0 and 1 without a size check, so a
     * non-empty list must hold at least two markers.
     */
    private List<Marker> mShareCarMarkers;
    /**
     * Line drawn by the last drawMap call; it is removed before each redraw so routes never stack.
     */
    private Polyline mShareCarPolyline;

    /**
     * Created lazily on the first showPickView call and reused afterwards.
     */
    private OptionsPickerView mPvCustomOptions;
    /**
     * Assigned by the picker's custom layout callback, so it is null until the picker has been
     * built.
     */
    private TextView mTvPickerTip;
    /**
     * Payload from the latest showPickView call, indexed by picker option position.
     */
    private List<MatchingDistanceData.PayloadBean> mDistancePayload;

    //汇车配置数据
    private GrabShareCarDriveOrderData.PayloadBean mShareConfigBean;
    //乘客信息
    private GrabShareCarDriveOrderData.PayloadBean.PassengerBean passengerBean = null;

    /**
     * Last value given to refreshMatchCount, also sent as the quantity argument in click
     * analytics.
     */
    private int mMatchCount;

    public FragmentShareCarCardImpl(FragmentShareCarCard context,
                                    FragmentShareCarCardHolder holder,
                                    IFragmentShareCarPointClickListener listener) {

        mContext = context;
        mHolder = holder;
        mShareCarPointClickListener = listener;
        shareCarView = (IShareCarView) mContext.getContext();

    }

    /**
     * The hosting activity must implement IOverallLoadingControl; the same cast is made in
     * hideLoading.
     */
    @Override
    public void showLoading() {
        ((IOverallLoadingControl) mContext.getActivity()).showLoading();
    }

    @Override
    public void hideLoading() {
        ((IOverallLoadingControl) mContext.getActivity()).hideLoading();
    }

    /**
     * Entry point for a new configuration: it stores the bean, publishes the global flags, then
     * refreshes the address views, the passenger panel and the map, in that order.
     */
    @Override
    public void hasEnableShareCar(GrabShareCarDriveOrderData.PayloadBean data) {
        mShareConfigBean = data;

        // An empty polling interval falls back to 10.
        if (EmptyUtils.isNotEmpty(data.getMatchPollingSecond())) {
            AppContext.MATCH_POLLING_SECOND = data.getMatchPollingSecond();
        } else {
            AppContext.MATCH_POLLING_SECOND = 10;
        }

        if (data.getHasEnable()) {
            mHolder.getIvStatusIcon().setImageResource(R.mipmap.open_sharecar);
        } else {
            mHolder.getIvStatusIcon().setImageResource(R.mipmap.close_sharecar);
        }

        // These static fields are overwritten by every configuration; setShareCarStatus later
        // updates only the enable flag.
        AppContext.CITY_HASENABLESHARECAR = data.getSharedCarpoolSwitch();
        AppContext.HASENABLE_SHARECARDRIVE = data.getHasEnable();
        AppContext.SHARECARDRIVE_MATCHMODEL = data.getMatchModel();

        setViewData(data);

        setPassengerInfo(data);

        drawMap(data);

    }

    /**
     * 设置手动抢单 和 汇车配置状态视图数据
     *
     * @param data             订单详情数据
     */

    private void setViewData(GrabShareCarDriveOrderData.PayloadBean data) {

        if (EmptyUtils.isNotEmpty(data.getStartPoint())) {
            mHolder.getTvStartAddress().setText(data.getStartPoint().getPoiName());
        }

        if (EmptyUtils.isNotEmpty(data.getEndPoint())) {
            mHolder.getTvEndAddress().setText(data.getEndPoint().getPoiName());
        }

        // The way count is reset to zero each time a configuration is applied, until
        // refreshMatchCount supplies a real count.
        mHolder.getTvWayNum().setText("0个");

        // The distance is shown as text with a km suffix, e.g. "5" becomes "5km".
        mHolder.getTvRadarNum().setText(data.getMatchDistance() + "km");

        // Rebuilds the waypoint rows from the payload list.
        addPointAddress(data.getWayPoints());

    }

    /**
     * Returns the live bean, including changes made by updatePoint, deletePoint, refreshDistance
     * and the waypoint row buttons.
     */
    public GrabShareCarDriveOrderData.PayloadBean getConfigData() {
        return mShareConfigBean;
    }

    @Override
    public void newMatchShareCarOrder(List<OpenShareCarDriveData.CarpoolMatchPayloadBean> openShareCarDriveData) {
        //跳转新的拼车订单界面
        Bundle mBundle = new Bundle();
        // The list is cast to Serializable, so callers must pass a serializable list
        // implementation such as ArrayList, or this cast throws.
        mBundle.putSerializable("data", (Serializable) openShareCarDriveData);
        Router.build("newPoolCarOrderActivity").with(mBundle).go(mContext);

    }

    @Override
    public void showToast(String hasShareCarOrder) {
        // An empty message falls back to the net_error string.
        JMessageNotice jMessageNotice = new JMessageNotice(mContext.getContext(), TextUtils.isEmpty(hasShareCarOrder)?mContext.getString(R.string.net_error) : hasShareCarOrder);
        jMessageNotice.show();
    }

    @Override
    public void setPassengerInfo(GrabShareCarDriveOrderData.PayloadBean data) {

        // The passenger panel is considered only when the payload, the passenger list and the
        // sorted route are all non-empty; otherwise the settings panel is shown.
        if (!EmptyUtils.isEmpty(data) && !EmptyUtils.isEmpty(data.getPassenger()) && !EmptyUtils.isEmpty(data.getSortRoute())) {

            // The first entry of the sorted route decides which passenger is shown and which state
            // is displayed.
            String feOrderId = data.getSortRoute().get(0).getPeOrderId();

            int type = data.getSortRoute().get(0).getType();
            // Cleared first so a passenger from an earlier payload is not kept when none matches
            // now.
            passengerBean = null;
            for (int i = 0; i < data.getPassenger().size(); i++) {
                if (data.getPassenger().get(i).getPeOrderId().equals(feOrderId)) {
                    // This field is assigned only here and holds the passenger matched in this
                    // call.
                    passengerBean = data.getPassenger().get(i);
                    passengerBean.setType(type);
                    break;
                }
            }

            if (EmptyUtils.isNotEmpty(passengerBean)) {

                mHolder.getLlShareCarSetting().setVisibility(View.GONE);
                mHolder.getClPassengersInfo().setVisibility(View.VISIBLE);
                // Shows only the last four characters of the phone number, e.g. "5550001234" gives
                // "1234".
                mHolder.getTvPhone().setText(passengerBean.getPhoneNo().substring(passengerBean.getPhoneNo().length() - 4));
                // Type 0 shows the match-success layout and type 1 the reach text; any other type
                // leaves both visibilities as they were.
                if (type == 0) {
                    mHolder.getLlMatchSuccessLayout().setVisibility(View.VISIBLE);
                    mHolder.getTvReach().setVisibility(View.GONE);
                } else if (type == 1) {
                    mHolder.getLlMatchSuccessLayout().setVisibility(View.GONE);
                    mHolder.getTvReach().setVisibility(View.VISIBLE);
                }

            } else {
                mHolder.getLlShareCarSetting().setVisibility(View.VISIBLE);
                mHolder.getClPassengersInfo().setVisibility(View.GONE);
            }

        } else {
            mHolder.getLlShareCarSetting().setVisibility(View.VISIBLE);
            mHolder.getClPassengersInfo().setVisibility(View.GONE);
        }
    }

    public GrabShareCarDriveOrderData.PayloadBean.PassengerBean getPassengerBean() {
        return this.passengerBean;
    }

    /**
     * Old overlays are cleared before the early returns, so null data or an empty route leaves the
     * map without a share-car line or markers.
     */
    @Override
    public void drawMap(GrabShareCarDriveOrderData.PayloadBean data) {

        if (mShareCarPolyline != null) {
            mShareCarPolyline.remove();
        }

        if (EmptyUtils.isNotEmpty(mShareCarMarkers)) {
            mShareCarMarkers.get(0).remove();
            mShareCarMarkers.get(1).remove();
        }

        if (!EmptyUtils.isNotEmpty(data)) {
            return;
        }

        if (!EmptyUtils.isNotEmpty(data.getRoute())) {
            return;
        }

        mShareCarPolyline = shareCarView.drawShareCarLines(data.getRoute());

        // Each route point is a [lng, lat] pair, while LatLng takes latitude first; e.g. [116.4,
        // 39.9] becomes LatLng(39.9, 116.4).
        List<List<Double>> lines = data.getRoute();

        if (EmptyUtils.isNotEmpty(lines)) {

            LatLng startLatlng = new LatLng(lines.get(0).get(1), lines.get(0).get(0));
            LatLng endLatlng = new LatLng(lines.get(lines.size() - 1).get(1), lines.get(lines.size() - 1).get(0));

            // Markers are placed on the first and last route points.
            mShareCarMarkers = shareCarView.drawShareCarMarker(startLatlng, endLatlng);

        }
    }

    @Override
    public void setShareCarStatus(boolean hasEnableShareCar) {

        // Changes only the global flag and the icon; the stored configuration bean keeps its own
        // enable value.
        AppContext.HASENABLE_SHARECARDRIVE = hasEnableShareCar;

        mHolder.getIvStatusIcon().setImageResource(hasEnableShareCar ? R.mipmap.open_sharecar : R.mipmap.close_sharecar);

    }

    @Override
    public void refreshMatchCount(int count) {
        mMatchCount = count;
        mHolder.getTvWayNum().setText(mMatchCount + "个");
    }

    @Override
    public void refreshDistance(String distance) {
        // Written back into the bean so the next time the picker opens, the new distance is
        // preselected.
        mShareConfigBean.setMatchDistance(distance);
        mHolder.getTvRadarNum().setText(distance + "km");
    }

    /**
     * A count of 100 means the end point; any other count is a waypoint index, and view is that
     * row's address text. Points are stored as [lng, lat], the same order as the route.
     */
    @Override
    public void updatePoint(int count, PoiData data, TextView view) {
        List<Double> randomPoint = new ArrayList<>();
        randomPoint.add(data.getLng());
        randomPoint.add(data.getLat());
        if (count == 100) {
            mHolder.getTvEndAddress().setText(data.getName());
            mShareConfigBean.setEndPoint(new GrabShareCarDriveOrderData.PayloadBean.WayPoint(data.getName(), randomPoint));
        } else {
            view.setText(data.getName());
            // Replaces an existing slot, so that index must already exist in the list; the add
            // button appends a placeholder for each new row to ensure this.
            mShareConfigBean.getWayPoints().set(count, new GrabShareCarDriveOrderData.PayloadBean.WayPoint(data.getName(), randomPoint));
        }
    }

    @Override
    public void deletePoint(int count, LinearLayout layout) {
        // Removes the row and the list entry at the same index, which keeps views and data
        // aligned.
        layout.removeView(layout.getChildAt(count));
        mShareConfigBean.getWayPoints().remove(count);
    }

    @Override
    public void OnClickBurialPoint(String elementId, boolean clickStatus) {

        // Only when clickStatus is true are the time, the stored order id and the match count
        // attached as arguments.
        if (clickStatus) {
            // The order id is read from shared preferences and defaults to an empty string.
            String orderName = (String) SharePreferencesUtil.get(mContext.getContext(), "orderId", "");
            String arg = mContext.getArg(new String[]{"time", "orderId", "quantity"}, new String[]{String.valueOf(System.currentTimeMillis()), orderName, String.valueOf(mMatchCount)});
            mContext.uploadNativeBehavior("1015001000", elementId, 8, "", arg);
        } else {
            mContext.uploadNativeBehavior("1015001000", elementId, 8, "", "");
        }

    }

    @Override
    public void showCancelConfirmDialog(ShareCarCancelData.PayloadBean data, ConfirmDialog confirmDialog) {

        SpannableString spanString = new SpannableString("您今天还可以取消" + data.getCancelTimes() + "次\n超过则限制共享租车");
        // The prefix contains no digits, so the first occurrence of the count is the count itself;
        // e.g. 3 gives a span over the single character "3".
        int start = spanString.toString().indexOf(String.valueOf(data.getCancelTimes()));
        int end = start + String.valueOf(data.getCancelTimes()).length();
        // The count is coloured and enlarged to 1.4 times the surrounding text.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF635E")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(1.4f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        confirmDialog.setTitle(spanString);
        confirmDialog.show(mContext.getChildFragmentManager(), "layer");
    }

    /**
     * Reports the opening of sharing, with the chosen model sent as the state argument.
     */
    public void OnOpenShareClickPoint(int model) {
        String orderName = (String) SharePreferencesUtil.get(mContext.getContext(), "orderId", "");
        String arg = mContext.getArg(new String[]{"time", "orderId", "state"}, new String[]{String.valueOf(System.currentTimeMillis()), orderName, String.valueOf(model)});
        mContext.uploadNativeBehavior("1015001000", "1015001070", 8, "", arg);
    }

    @Override
    public void matchingDistanceConfig(List<MatchingDistanceData.PayloadBean> payload) {

        showPickView(payload);


    }

    /**
     * 展示通知共享结束
     * @param payloadBean
     */
    public void showSaveMoneyDialog(GrabShareCarDriveOrderData.PayloadBean payloadBean) {
        String message="";
        // A missing reduction amount is shown as 0 yuan.
        if (EmptyUtils.isNotEmpty(payloadBean.getEductionAmount())){
           message= "此次共享已结束，共计为您减免 用车费用 "+payloadBean.getEductionAmount()+" 元";
        }else{
            message= "此次共享已结束，共计为您减免 用车费用 0 元 ";
        }

        ConfirmDialog mDialog = new ConfirmDialog();
        mDialog.setTitle("共享结束");
        mDialog.setSubTitle(message);
        mDialog.setConfirm("确定");

        // Both confirm and cancel simply dismiss the dialog; the middle action does nothing.
        mDialog.show(mContext.getFragmentManager(),"");
        mDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                mDialog.dismiss();
            }

            @Override
            public void executeMiddle() {

            }

            @Override
            public void executeCancel() {
                mDialog.dismiss();
            }
        });

    }

    /**
     * 添加途径点
     */
    private void addPointAddress(List<GrabShareCarDriveOrderData.PayloadBean.WayPoint> list) {

        // Each click appends an empty row plus a placeholder WayPoint, creating the list first if
        // it is null or empty, so the row index always equals the list index.
        mHolder.getTvAddAddress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With three rows already present, the click shows a toast and adds nothing.
                if (mHolder.getLlCenterAddress().getChildCount() >= 3) {
                    showToast("最多支持三个途经点");
                    return;
                }
                View view = insertPointView("");
                mHolder.getLlCenterAddress().addView(view);
                if (EmptyUtils.isEmpty(mShareConfigBean.getWayPoints())) {
                    List<GrabShareCarDriveOrderData.PayloadBean.WayPoint> wayPoints = new ArrayList<>();
                    mShareConfigBean.setWayPoints(wayPoints);
                }
                mShareConfigBean.getWayPoints().add(new GrabShareCarDriveOrderData.PayloadBean.WayPoint());
            }
        });

        // Existing rows are cleared on every call; the click listener
        // above is set again on every call, replacing the previous one.
        mHolder.getLlCenterAddress().removeAllViews();

        if (EmptyUtils.isEmpty(list)) {
            return;
        }

        // One row per waypoint, in list order, matching the list indices.
        for (GrabShareCarDriveOrderData.PayloadBean.WayPoint wayPoint : list) {
            View view = insertPointView(wayPoint.getPoiName());
            mHolder.getLlCenterAddress().addView(view);
        }
    }


    private View insertPointView(String s) {

        // Inflated against the center layout for its layout params but not attached; the caller
        // adds it.
        View wayPointView = LayoutInflater.from(mContext.getContext()).inflate(R.layout.item_way_point, mHolder.getLlCenterAddress(), false);
        TextView tvPointAddress = wayPointView.findViewById(R.id.tvPointAddress);
        ImageView deleteView = wayPointView.findViewById(R.id.tvDeletePoint);

        tvPointAddress.setText(s);

        //修改途经点
        tvPointAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than captured at creation, so it
                // stays correct after earlier rows are removed.
                mShareCarPointClickListener.updatePoint(mHolder.getLlCenterAddress().indexOfChild(wayPointView));
            }
        });

        //删除途经点
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose text is still empty is a placeholder that has not been filled, so it
                // is dropped locally; a filled row is handed to the listener with its current
                // index.
                if (EmptyUtils.isEmpty(tvPointAddress.getText().toString())) {
                    // The list entry is removed before the view, because the index is read from
                    // the view's current position.
                    mShareConfigBean.getWayPoints().remove(mHolder.getLlCenterAddress().indexOfChild(wayPointView));
                    mHolder.getLlCenterAddress().removeView(wayPointView);
                } else {
                    mShareCarPointClickListener.deletePoint(mHolder.getLlCenterAddress().indexOfChild(wayPointView));
                }
            }
        });
        return wayPointView;
    }

    private void showPickView(List<MatchingDistanceData.PayloadBean> payload) {
        List<String> distanceList = new ArrayList<>();
        for (MatchingDistanceData.PayloadBean item : payload) {
            // Labels keep payload order, so a picker position indexes mDistancePayload directly.
            distanceList.add(item.getDistance() + "km");
        }

        mDistancePayload = payload;
        // The picker is built once and reused; its select callbacks read the payload list from the
        // latest call, and later calls replace the displayed labels.
        if (mPvCustomOptions == null) {
            mPvCustomOptions = new OptionsPickerBuilder(mContext.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    mShareCarPointClickListener.requestUpdateMatchDistance(mDistancePayload.get(options1).getDistance());
                }
            })
                    .setLayoutRes(R.layout.layout_matching_range_picker, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            mTvPickerTip = v.findViewById(R.id.tvPickerTip);
                            TextView tvPickerConfirm = v.findViewById(R.id.tvPickerConfirm);
                            tvPickerConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData delivers the current selection to the select
                                    // listener before the picker closes.
                                    mPvCustomOptions.returnData();
                                    mPvCustomOptions.dismiss();
                                }
                            });
                        }
                    })
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .setTextColorCenter(mContext.getResources().getColor(R.color.hkr_color_1))//设置选中项文字颜色
                    .setTextColorOut(mContext.getResources().getColor(R.color.hkr_color_3))
                    .setContentTextSize(16)
                    .setLineSpacingMultiplier(3)
                    .setItemVisibleCount(4)//可见选项数
                    .setDividerColor(mContext.getResources().getColor(R.color.hkr_color_39))
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3) {
                            // Keeps the tip text in step with the option under the selector while
                            // the user scrolls.
                            mTvPickerTip.setText(mDistancePayload.get(options1).getDescription());
                        }
                    })
                    .build();
        }

        // The labels are replaced on every call, even when the picker is reused.
        mPvCustomOptions.setPicker(distanceList);
        // The current distance is found by comparing with the "Xkm" labels built above; a stored
        // distance that matches no payload distance exactly as text selects the first option.
        int selected = Math.max(0, distanceList.indexOf(mShareConfigBean.getMatchDistance() + "km"));
        mPvCustomOptions.setSelectOptions(selected);

        // Sets the tip for the initial selection. This relies on mTvPickerTip having been assigned
        // by the custom layout callback while the picker was built.
        mTvPickerTip.setText(payload.get(selected).getDescription());

        mPvCustomOptions.show();

    }


}
