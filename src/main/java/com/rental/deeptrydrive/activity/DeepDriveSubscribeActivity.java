/*
 * Runs a test-drive booking screen. init wires the views and the time picker, then the presenter
 * fetches setup data for the car id taken from the intent. InitData fills the vehicle list,
 * agreement text and phone text and then requests bookable dates, which showDate loads into a
 * two-level day and time picker. The submit button is enabled only while the agreement checkbox is
 * ticked and a real time has been chosen; the checkbox listener and the picker callback both apply
 * this same rule. Submitting checks the stored login flag, then fetches the user's audit state and
 * submits only for ALREADY_AUDIT users, showing a login or authentication dialog otherwise. All
 * four dialogs report to this activity as their JConfirmEvent, so the confirm and cancel handlers
 * tell them apart by which one is visible.
 */
package com.rental.deeptrydrive.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeDateData;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeInitData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.adapter.SubscribeVehicleListAdapter;
import com.rental.deeptrydrive.presenter.DeepTryDriveSubscribePresenter;
import com.rental.deeptrydrive.view.IDeepTryDriveSubscribesView;
import com.rental.personal.enu.PersonalAudit;
import com.rental.personal.router.CertificationRouter;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.userinfo.model.UserInfoModel;
import com.rental.userinfo.view.data.UserViewData;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 预约试驾页面
 */
@Route("deepDriveSubscribeActivity")
public class DeepDriveSubscribeActivity extends JStructsBase implements IDeepTryDriveSubscribesView, View.OnClickListener, JConfirmEvent {
    private RecyclerView mSubscribeVehicleList; // 车列表控件
    private TextView mDeepDriveSubscribePhone; // 电话说明
    private TextView mDeepDriveSubscribeMake; // 提交
    private LinearLayout mDeepDriveSubscribeGroup; // 电话
    private TextView mDeepDriveSubscribeProtocol; // 用户服务协议
    private TextView subscribeChooseName;// 预约选择时间
    private SubscribeVehicleListAdapter vehicleListAdapter; // 车列表适配器
    // 车列表数据源
    private List<SubscribeInitData.PayloadBean.ListBean> mVehicleList = new ArrayList<>();
    private List<SubscribeInitData.PayloadBean.ListBean> list;
    private CheckBox mSubscribeCheckBox;// 用户服务协议 checkbox

    private DeepTryDriveSubscribePresenter mPresenter;
    /**
     * Stays "" until init reads the int extra "id" and turns it into a string.
     */
    private String carId = "";
    private String telPhone; // 电话号码
    private String protocolUrl; // 用户服务协议 url

    // 电话、认证、登录、预约成功弹窗
    private ConfirmDialog tellPhoneDialog, checkAuthenticationDialog, checkLoginDialog, dialogGuestSucc;
    /**
     * Entry i holds the time texts for the day at index i of cardItem1, so the picker's second
     * column follows the first.
     */
    private List<List<String>> cardItem2; // 时间选择器数据源
    private List<String> dayTimeTexts;
    private OptionsPickerView mPvCustomOptions;
    /**
     * Day texts for the picker's first column, in the same order as response's payload.
     */
    private List cardItem1;
    /**
     * Kept so the picker callback can map the selected day and time indexes back to the matching
     * timeVal.
     */
    private SubscribeDateData response;
    /**
     * Mirrors the agreement checkbox so the picker callback can apply the same enable rule without
     * reading the view.
     */
    private boolean isChecked = false;
    private View mView;

    @Override
    protected void init() {
        mView = View.inflate(this, R.layout.activity_deep_drive_subscribe, container);
        title.setText("预约试驾");
        Bundle extras = getIntent().getExtras();
        // Without extras, init returns here, so no views are bound, no listeners are set and no
        // data is requested.
        if (extras == null) return;
        // A missing "id" gives 0, which is sent as "0".
        carId = extras.getInt("id", 0) + "";

        mSubscribeVehicleList = (RecyclerView) mView.findViewById(R.id.subscribe_vehicle_list);
        mDeepDriveSubscribePhone = (TextView) mView.findViewById(R.id.deep_drive_subscribe_phone);
        mDeepDriveSubscribeMake = (TextView) mView.findViewById(R.id.deep_drive_subscribe_make);
        mDeepDriveSubscribeGroup = (LinearLayout) mView.findViewById(R.id.deep_drive_subscribe_group);
        mDeepDriveSubscribeProtocol = (TextView) mView.findViewById(R.id.deep_drive_subscribe_protocol);
        mSubscribeCheckBox = (CheckBox) mView.findViewById(R.id.subscribeCheckBox);
        subscribeChooseName = (TextView) mView.findViewById(R.id.subscribeChooseName);

        mDeepDriveSubscribeMake.setOnClickListener(this);
        mDeepDriveSubscribeGroup.setOnClickListener(this);
        mDeepDriveSubscribeProtocol.setOnClickListener(this);
        subscribeChooseName.setOnClickListener(this);
        //默认不可点击
        mDeepDriveSubscribeMake.setClickable(false);

        // Creates cardItem1, cardItem2 and the picker that showDate later fills, so it must run
        // before any date response can arrive.
        initTimePicker(); // 时间选择器

        mSubscribeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                DeepDriveSubscribeActivity.this.isChecked = isChecked;
                // An empty time text or the placeholder "选择时间" counts as no time chosen, which
                // keeps the button disabled.
                if (isChecked && !subscribeChooseName.getText().toString().equals("") && !subscribeChooseName.getText().toString().equals("选择时间")) {
                    mDeepDriveSubscribeMake.setClickable(true);
                    mDeepDriveSubscribeMake.setBackground(getResources().getDrawable(R.drawable.deep_try_drive_btn_bg));
                } else {
                    mDeepDriveSubscribeMake.setClickable(false);
                    mDeepDriveSubscribeMake.setBackground(getResources().getDrawable(R.drawable.deep_try_drive_btn_unclickable_bg));
                }
            }
        });
        // Builds the dialogs before any click or confirm callback can show or check them.
        initDialog(); // 对话框 Dialog
        // 请求初始化数据，回调 InitData 显示页面
        mPresenter = new DeepTryDriveSubscribePresenter(this, this);
        // The reply comes back through InitData, which then chains the request for bookable dates.
        mPresenter.getInitData(carId);// 执行请求获取需要的数据
        // 初始化 车列表
        mSubscribeVehicleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter holds the mVehicleList instance itself, which is why InitData refills that
        // list in place instead of assigning a new one.
        vehicleListAdapter = new SubscribeVehicleListAdapter(this, mVehicleList);
        mSubscribeVehicleList.setAdapter(vehicleListAdapter);

    }

    @Override
    public void addLoding() {
        addCover();
    }

    @Override
    public void removeLoding() {
        removeCover();
    }

    @Override
    public void showToast(String toast) {
        new JMessageNotice(this, toast).show();
    }

    // 初始化数据回调
    @Override
    public void InitData(SubscribeInitData subscribeInitData) {
        // 通知列表刷新 数据源 mVehicleList
        if (EmptyUtils.isNotEmpty(subscribeInitData.getPayload().getList())) {
            // Clearing first keeps a repeated response from duplicating cars in the shared list.
            mVehicleList.clear();
            mVehicleList.addAll(subscribeInitData.getPayload().getList());
            vehicleListAdapter.notifyDataSetChanged();
        } else {
            // With no cars returned, the horizontal list is hidden rather than shown empty.
            mSubscribeVehicleList.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSubscribeVehicleList, View.GONE);
        }
        if (EmptyUtils.isNotEmpty(subscribeInitData.getPayload().getProtocolDes())) {
            mDeepDriveSubscribeProtocol.setText(Html.fromHtml(subscribeInitData.getPayload().getProtocolDes())); // 协议
        }
        if (EmptyUtils.isNotEmpty(subscribeInitData.getPayload().getTelDes()))
            mDeepDriveSubscribePhone.setText(subscribeInitData.getPayload().getTelDes());// 电话
        // Can be null or empty; toCallPhone then falls back to the stored service numbers.
        telPhone = subscribeInitData.getPayload().getTelPhone();
        // InitData next asks the presenter for booking dates, whose reply arrives in showDate.
        protocolUrl = subscribeInitData.getPayload().getProtocolUrl();
        // 请求预约日期
        mPresenter.getSubscribeDate();
    }

    @Override
    public void submitSucc(EmptyData emptyData) {
        showGuestSucc(); // 提交成功 弹窗
    }

    @Override
    public void showDate(SubscribeDateData response) {
        // Saved for onOptionsSelect, which reads timeVal from the same payload by the picked
        // indexes.
        this.response = response;
        // 更新 card 内容
        for (int i = 0; i < response.getPayload().size(); i++) {
            // 更新日期 card
            cardItem1.add(response.getPayload().get(i).getDayText());
            // A new list for each day, so each inner list belongs to exactly one day; for example,
            // two days with 3 and 2 slots give cardItem2 as [[t0,t1,t2],[t0,t1]].
            dayTimeTexts = new ArrayList<>();
            // 更新时间 card
            for (int j = 0; j < response.getPayload().get(i).getTdTimeItemList().size(); j++) {
                dayTimeTexts.add(response.getPayload().get(i).getTdTimeItemList().get(j).getTimeText());
            }
            cardItem2.add(dayTimeTexts);
        }
        // Passing both lists links the columns, so the time wheel shows the entry of cardItem2 at
        // the selected day's index.
        mPvCustomOptions.setPicker(cardItem1, cardItem2);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.deep_drive_subscribe_make) {// 提交
            // The cover blocks the screen during the login and user-info checks, and each exit
            // path below removes it.
            addCover();
            // A stored "islogin" of 0, including when nothing is stored, means not logged in.
            if ((Integer) SharePreferencesUtil.get(getApplicationContext(), "islogin", 0) == 0) {
                removeCover();
                showLoginDialog();//弹出登陆弹窗
                return;
            } else {
                UserInfoModel userInfoModel = new UserInfoModel(this);
                userInfoModel.requestUserInfo(new OnGetDataListener<UserViewData>() {
                    @Override
                    public void complete() {

                    }

                    @Override
                    public void success(UserViewData userViewData) {
                        // An empty audit flag cannot be mapped to a state, so the generic server
                        // error is shown and nothing is submitted.
                        if (CommonUtils.isEmpty(userViewData.getAuditFlag())) {//提示错误重新进入
                            removeCover();
                            new JMessageNotice(DeepDriveSubscribeActivity.this, ServerCode.CODE_ERROR.getMessage()).show();
                            return;
                        }
                        int auditFlag = Integer.parseInt(userViewData.getAuditFlag());
                        switch (PersonalAudit.get(auditFlag)) {
                            case ALREADY_AUDIT://已认证走去预定流程
                                // removeLoding calls removeCover, so the cover is cleared before
                                // the submit request starts.
                                removeLoding();
                                Map<String, Object> subSubscribe = new HashMap<String, Object>();
                                String cityId = SharePreferencesUtil.get(DeepDriveSubscribeActivity.this, "switch_city_id", "").toString();
                                subSubscribe.put("currentCity", SharePreferencesUtil.get(DeepDriveSubscribeActivity.this, "LAST_CITY_NAME", "").toString());
                                subSubscribe.put("currentCityId", cityId);
                                // reserveTime is the picker text already formatted as "yyyy-MM-dd
                                // HH:mm:ss", not the raw timestamp.
                                subSubscribe.put("reserveTime", subscribeChooseName.getText().toString());
                                // 遍历找到 被选择的车型ID
                                for (int i = 0; i < mVehicleList.size(); i++) {
                                    if (mVehicleList.get(i).isChecked()) {
                                        subSubscribe.put("reserveVehicleId", mVehicleList.get(i).getId());
                                    }
                                }
                                // A successful reply comes back through submitSucc, which opens
                                // the success dialog.
                                mPresenter.submit(subSubscribe);
                                break;
                            default://其他状态 需要认证才可去预定
                                // Any audit state other than ALREADY_AUDIT leads to the
                                // authentication prompt instead of a submit.
                                removeCover();
                                showAuthenticationDialog();
                                break;
                        }
                    }

                    @Override
                    public void fail(UserViewData data, String msg) {
                        // A failed user-info request only clears the cover and shows the generic
                        // error.
                        removeCover();
                        new JMessageNotice(DeepDriveSubscribeActivity.this, ServerCode.CODE_ERROR.getMessage()).show();
                        return;
                    }
                });
            }
        }
        else if (v.getId() == R.id.deep_drive_subscribe_group) // 电话
            callPhone();
        else if (v.getId() == R.id.deep_drive_subscribe_protocol) {// 用户服务协议
            Bundle bundle = new Bundle();
            // Opens the agreement as a routed page by name, with its title passed in the same
            // bundle.
            bundle.putString("page", "deepdrive-protocol.js");
            bundle.putString("title", "用户服务协议");
            Router.build("deepAndDriveActivityAction").with(bundle).go(this);
        } else if (v.getId() == R.id.subscribeChooseName) {
            // The picker has no options until showDate has filled it.
            mPvCustomOptions.show();
        }
    }

    // 显示认证的 弹窗
    public void showAuthenticationDialog() {
        checkAuthenticationDialog.show(getSupportFragmentManager(), "layer");
    }

    //显示登陆的弹窗
    private void showLoginDialog() {
        checkLoginDialog.show(getSupportFragmentManager(), "layer");
    }


    // 时间选择器
    private void initTimePicker() {
        cardItem1 = new ArrayList<>();
        cardItem2 = new ArrayList<>();
        mPvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是两个级别的选中位置
                String tx = (String) cardItem1.get(options1);
                //这里拿到了选中时间戳
                String timeVal = response.getPayload().get(options1).getTdTimeItemList().get(option2).getTimeVal();
                // The picked slot is displayed, and later submitted, in this pattern.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // timeVal is read as epoch milliseconds, since Date(long) takes millis; a
                // non-numeric value makes Long.parseLong throw.
                subscribeChooseName.setText(simpleDateFormat.format(new Date(Long.parseLong(timeVal))));
                // The same enable rule as in the checkbox listener, re-run because the time text
                // has just changed.
                if (isChecked && !subscribeChooseName.getText().toString().equals("") && !subscribeChooseName.getText().toString().equals("选择时间")) {
                    mDeepDriveSubscribeMake.setClickable(true);
                    mDeepDriveSubscribeMake.setBackground(getResources().getDrawable(R.drawable.deep_try_drive_btn_bg));
                } else {
                    mDeepDriveSubscribeMake.setClickable(false);
                    mDeepDriveSubscribeMake.setBackground(getResources().getDrawable(R.drawable.deep_try_drive_btn_unclickable_bg));
                }
                Log.i("=========String= ", tx + "==" + timeVal);
            }
        }).setLayoutRes(R.layout.layout_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvPickerCancel = (TextView) v.findViewById(R.id.tvPickerCancel);
                TextView tvPickerConfirm = (TextView) v.findViewById(R.id.tvPickerConfirm);
                tvPickerCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Cancel only closes the picker, so the previous choice and button state
                        // stay as they were.
                        mPvCustomOptions.dismiss();
                    }
                });
                tvPickerConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // returnData sends the current wheel positions to the select listener
                        // above before the picker closes.
                        mPvCustomOptions.returnData();
                        mPvCustomOptions.dismiss();
                    }
                });
            }
        })
                .setOutSideCancelable(true)
                .isDialog(false)
                .setTextColorCenter(getResources().getColor(R.color.hkr_color_1))
                .setTextColorOut(getResources().getColor(R.color.hkr_color_3))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3)
                .setItemVisibleCount(4)//设置显示的数量
                .setDividerColor(getResources().getColor(R.color.hkr_color_39))
                .build();
    }

    //显示拨打电话的弹窗
    public void callPhone() {
        tellPhoneDialog.show(getSupportFragmentManager(), "layer");
    }

    //显示用户点击预约按钮后的成功弹窗
    public void showGuestSucc() {
        dialogGuestSucc.show(getSupportFragmentManager(), "layer");
    }


    // 初始化对话框
    private void initDialog() {
        // 拨打电话 弹窗
        String tellTitle = getResources().getString(R.string.hotline_title);
        String tellConfirm = getResources().getString(R.string.hotline_ok);
        String tellCancel = getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(this);
        tellPhoneDialog.setTitle(tellTitle);
        tellPhoneDialog.setConfirm(tellConfirm);
        tellPhoneDialog.setCancel(tellCancel);

        // 未登录 弹窗
        String title = getResources().getString(R.string.check_login_title);
        String confirm = getResources().getString(R.string.check_login_ok);
        String cancle = getResources().getString(R.string.check_login_cancle);
        checkLoginDialog = new ConfirmDialog();
        checkLoginDialog.setEvent(this);
        checkLoginDialog.setTitle(title);
        checkLoginDialog.setConfirm(confirm);
        checkLoginDialog.setCancel(cancle);

        // 未认证 弹窗
        String authTitle = getResources().getString(R.string.dialog_check_msg);
        String authConfirm = getResources().getString(R.string.dialog_authenication_now);
        String authCancel = getResources().getString(R.string.dialog_wait_a_moment);
        checkAuthenticationDialog = new ConfirmDialog();
        checkAuthenticationDialog.setEvent(this);
        checkAuthenticationDialog.setTitle(authTitle);
        checkAuthenticationDialog.setConfirm(authConfirm);
        checkAuthenticationDialog.setCancel(authCancel);

        // 预约成功 提示弹窗
        String guestTitle = getResources().getString(R.string.dialog_guest_msg);
        String guestConfirm = getResources().getString(R.string.dialog_guest_see);
        dialogGuestSucc = new ConfirmDialog();
        dialogGuestSucc.setEvent(this);
        dialogGuestSucc.setTitle(guestTitle);
        dialogGuestSucc.setConfirm(guestConfirm);
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeCancel() {
        // The dialogs share this handler, so only the visible one is closed; the success dialog
        // has no cancel button and is not handled here.
        if (tellPhoneDialog.isVisible()) tellPhoneDialog.dismiss();
        if (checkLoginDialog.isVisible()) checkLoginDialog.dismiss();
        if (checkAuthenticationDialog.isVisible()) checkAuthenticationDialog.dismiss();
    }

    @Override
    public void executeConfirm() {
        // Each dialog is checked on its own, and confirming on a visible one runs its action
        // before closing it.
        if (tellPhoneDialog.isVisible()) {
            toCallPhone(telPhone);
            tellPhoneDialog.dismiss();
        }
        if (checkLoginDialog.isVisible()) {
            LandingJumpActionUtils.jumpToLoginAction(this);// 去登陆
            checkLoginDialog.dismiss();
        }
        if (checkAuthenticationDialog.isVisible()) {
            toCheckUserPage(AuthStatus.NOT_AUTHENTICATION.getCode() + "");// 去认证
            checkAuthenticationDialog.dismiss();
        }
        // Confirming the success dialog also closes this screen.
        if (dialogGuestSucc.isVisible()) {
            dialogGuestSucc.dismiss();
            finish();

        }
    }

    //去认证页面
    public void toCheckUserPage(String direction) {
        // Opens the identity authentication page through CertificationRouter.
        new CertificationRouter(DeepDriveSubscribeActivity.this).goToIdentityAuthenticationPage();
    }

    /**
     * 申请拨打电话权限，获得后拨打电话
     */
    public void toCallPhone(final String phoneNo) {
        // The call is placed only after CALL_PHONE is granted, because ACTION_CALL dials directly
        // instead of opening the dialer.
        new RxPermissions(this)
                .request("android.permission.CALL_PHONE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            String number;
                            // Number order: the phone from InitData, then the stored
                            // "serviceTell", then "serviceTellFromLocation", then the built-in
                            // literal.
                            if (!TextUtils.isEmpty(phoneNo)) {
                                number = phoneNo;
                            } else {
                                //serviceTell：服务电话，服务器返回的配置文件
                                String serviceTell = SharePreferencesUtil.get(DeepDriveSubscribeActivity.this, "serviceTell", "").toString();
                                //serviceTellFromLocation：服务电话，服务器返回的本地配置文件
                                String serviceTellFromLocation = SharePreferencesUtil.get(DeepDriveSubscribeActivity.this, "serviceTellFromLocation", "").toString();
                                if ("".equals(serviceTell) && "".equals(serviceTellFromLocation)) {
                                    number = "400-000-0000";
                                } else if (!"".equals(serviceTell)) {
                                    number = serviceTell;
                                } else if ("".equals(serviceTell) && !"".equals(serviceTellFromLocation)) {
                                    number = serviceTellFromLocation;
                                } else {
                                    number = "400-000-0000";
                                }
                            }
                            // A "tel:" URI built from whichever number the chain above picked.
                            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                            startActivity(i);
                        } else {
                            // A denied permission only shows a notice, and nothing is dialed.
                            new JMessageNotice(DeepDriveSubscribeActivity.this, "请开启电话权限").show();
                        }
                    }
                });
    }

    /**
     * 是否已登录
     */
    public boolean checkLogin() {
        // Reads the same "islogin" flag as the submit path, where 0 means not logged in.
        return (Integer) SharePreferencesUtil.get(getApplicationContext(), "islogin", 0) != 0;
    }
}
