/*
 * Shows one carpool match offered to the current order as a full-window page, with start, end,
 * fare deduction and expected pickup text, and lets the user accept or ignore it. onCreate takes
 * the first match from the serialized "data" extra and only then calls initView, which builds the
 * model and attaches the click listeners. onResume starts a one-second ticker that ignores the
 * match through the model once it reaches 19. Accepting posts the match on EventBus, while
 * ignoring, by tap or by timeout, calls the model and closes the page whatever the outcome. onStop
 * and finish stop the ticker, and finish also plays the theme's close animation.
 */
package com.brarolix.currentorder.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.activity.AppBaseActivity;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.ButtonUtils;
import com.prilanex.theme.utils.EmptyUtils;
import com.prilanex.theme.utils.HKRStatusBarUtil;
import com.prilanex.theme.view.DottedLineView;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.model.NewPoolCarOrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Route("newPoolCarOrderActivity")
public class NewPoolCarOrderActivity
        extends AppBaseActivity
        implements View.OnClickListener {

    /**
     * Reused for each accept: it is cleared and refilled so the posted list holds just the
     * confirmed match.
     */
    private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> mResultData = new ArrayList<>();

    private NewPoolCarOrderModel newPoolCarOrderModel;
    private TextView mNewPoolCarOrderFrom;
    private TextView mNewPoolCarOrderTo;
    private TextView mNewPoolCarOrderConfirm;
    private TextView mNewPoolCarOrderMoney;
    private DottedLineView mLineCenter;
    private TextView mTvExpectedTime;
    private Subscription mSubscription;

    /**
     * The match on show; it stays null when the intent has no usable "data" list, and then neither
     * the views nor the timer are set up.
     */
    private OpenShareCarDriveData.CarpoolMatchPayloadBean data;
    /**
     * Read from shared preferences in initView, with an empty string when none is stored; sent
     * with the carpool id when the match is ignored.
     */
    private String orderId;

    @Override
    protected void onResume() {
        super.onResume();
        // The ticker starts only when there is a match, which also means initView has built the
        // model, and not while one is already running. Because onStop unsubscribes, coming back to
        // the page starts a fresh count from zero.
        if (EmptyUtils.isNotEmpty(data) && (mSubscription == null || mSubscription.isUnsubscribed())) {
            // Ignore the match automatically after 19 seconds
            mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // interval(0, 1 s) emits 0 at once and then one more value per second,
                            // so 19 arrives 19 seconds after subscribing, and only once per
                            // subscription.
                            if (aLong == 19) {
                                // The carpool id is turned into text and parsed as a long, so it
                                // must read as a decimal number or the parse throws
                                // NumberFormatException.
                                newPoolCarOrderModel.ignoreShareCarMatch(orderId, Long.parseLong(data.getCarpoolId() + ""), new OnGetDataListener<EmptyData>() {
                                    @Override
                                    public void success(EmptyData data) {
                                        finish();
                                    }

                                    @Override
                                    public void fail(EmptyData data, String message) {
                                        // A failed ignore still closes the page after a generic
                                        // error notice, so the page closes whether or not the
                                        // request succeeded.
                                        new JMessageNotice(NewPoolCarOrderActivity.this, ServerCode.CODE_ERROR.getMessage()).show();
                                        finish();
                                    }

                                    @Override
                                    public void complete() {

                                    }
                                });
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pool_car_order);
        StatusBarUtil.setColor(this, getResources().getColor(com.prilanex.theme.R.color.hkr_color_4), 0);
        HKRStatusBarUtil.StatusBarLightMode(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        handleCloseAnim();

        Bundle bundle = getIntent().getExtras();
        if (EmptyUtils.isNotEmpty(bundle)) {
            // Only the first element is used; an empty or missing list leaves data null.
            List<OpenShareCarDriveData.CarpoolMatchPayloadBean> dataList = (List<OpenShareCarDriveData.CarpoolMatchPayloadBean>) bundle.getSerializable("data");
            if (EmptyUtils.isNotEmpty(dataList)) {
                data = dataList.get(0);
            }
            // The views and the model are set up only when the intent carries a match.
            if (EmptyUtils.isNotEmpty(data)) {
                // Listeners are attached only in initView, so without a match onClick can never
                // run.
                initView();
            }
        }

        this.uploadNativeBehavior("1015001000", "1015001079", 4, "", "");
    }

    private void initView() {
        orderId = (String) SharePreferencesUtil.get(NewPoolCarOrderActivity.this, "orderId", "");
        newPoolCarOrderModel = new NewPoolCarOrderModel(this);
        findViewById(R.id.rNewPoolCarOrder).setOnClickListener(this);
        findViewById(R.id.newPoolCarOrderCancel).setOnClickListener(this);
        mNewPoolCarOrderConfirm = (TextView) findViewById(R.id.newPoolCarOrderConfirm);
        mNewPoolCarOrderConfirm.setOnClickListener(this);
        mTvExpectedTime = (TextView) findViewById(R.id.tvExpectedTime);
        mLineCenter = (DottedLineView) findViewById(R.id.lineCenter);
        mNewPoolCarOrderFrom = (TextView) findViewById(R.id.newPoolCarOrderFrom);
        mNewPoolCarOrderTo = (TextView) findViewById(R.id.newPoolCarOrderTo);
        mNewPoolCarOrderMoney = (TextView) findViewById(R.id.newPoolCarOrderMoney);

        if (EmptyUtils.isNotEmpty(data.getStartPosName())) {
            mNewPoolCarOrderFrom.setText(data.getStartPosName());
        }
        if (EmptyUtils.isNotEmpty(data.getEndPosName())) {
            mNewPoolCarOrderTo.setText(data.getEndPosName());
        }
        if (EmptyUtils.isNotEmpty(data.getDeduct())) {
            mNewPoolCarOrderMoney.setText(data.getDeduct() + "");
        }
        mTvExpectedTime.setText(data.getExpectedByCarTimeText());

        mLineCenter.setLineAttribute(getResources().getColor(R.color.hkr_color_72), 3, new float[]{5, 5});
    }

    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    /**
     * Looks up the theme's windowAnimationStyle and reads its enter and exit animation resources,
     * 0 when the theme defines none, for finish to apply.
     */
    private void handleCloseAnim() {
        TypedArray windowStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = windowStyle.getResourceId(0, 0);
        // Each TypedArray is recycled right after it is read, before the variable is reused for
        // the second lookup.
        windowStyle.recycle();
        windowStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.windowEnterAnimation,
                android.R.attr.windowExitAnimation
        });
        activityCloseEnterAnimation = windowStyle.getResourceId(0, 0);
        activityCloseExitAnimation = windowStyle.getResourceId(1, 0);
        windowStyle.recycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stopping the ticker here also covers closes caused by accept, cancel or the ignore
        // callbacks, not only onStop.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Must follow super.finish so these animations apply to the closing transition; 0 values
        // mean no animation resource is used.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void onClick(View v) {
        // The root container has this listener only so that its taps are consumed and do nothing.
        if (v.getId() == R.id.rNewPoolCarOrder) {
            return;
        } else if (v.getId() == R.id.newPoolCarOrderCancel) {

            this.uploadNativeBehavior("1015001000", "1015001080", 8, "",
                    getArg(new String[]{"userID"}, new String[]{data.getUserId()}));

            // Same ignore request the timer sends; the page closes both on success and on failure.
            newPoolCarOrderModel.ignoreShareCarMatch(orderId, Long.parseLong(data.getCarpoolId() + ""), new OnGetDataListener<EmptyData>() {
                @Override
                public void success(EmptyData data) {
                    finish();
                }

                @Override
                public void fail(EmptyData data, String message) {
                    new JMessageNotice(NewPoolCarOrderActivity.this, ServerCode.CODE_ERROR.getMessage()).show();
                    finish();
                }

                @Override
                public void complete() {

                }
            });
        } else if (v.getId() == R.id.newPoolCarOrderConfirm) {
            // A second tap in quick succession is dropped so the match is not posted twice.
            if (ButtonUtils.isFastDoubleClick(R.id.newPoolCarOrderConfirm)) {
                return;
            }

            this.uploadNativeBehavior("1015001000", "1015001081", 8, "",
                    getArg(new String[]{"userID"}, new String[]{data.getUserId()}));

            mResultData.clear();
            mResultData.add(data);
            // Subscribers receive a List holding only this match, and the page closes straight
            // after posting.
            EventBus.getDefault().post(mResultData);
            finish();
        }
    }
}
