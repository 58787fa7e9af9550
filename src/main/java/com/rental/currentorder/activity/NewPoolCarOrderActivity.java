/*
 * Shows one carpool match offer and lets the user accept or ignore it, or ignores it automatically
 * after a countdown. onCreate reads a serialized list from the "data" extra, keeps its first
 * element and fills the route, deduction and expected-time views from it. onResume starts a
 * one-second tick; at tick 19 it asks NewPoolCarOrderModel to ignore the match and then closes.
 * The cancel button makes the same ignore call, while confirm posts the match on the EventBus
 * inside a list and closes. The tick subscription is shared state cancelled in onStop and finish,
 * and finish also plays the close animations read from the theme in onCreate.
 */
package com.rental.currentorder.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.model.NewPoolCarOrderModel;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.HKRStatusBarUtil;
import com.rental.theme.view.DottedLineView;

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
public class NewPoolCarOrderActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView mNewPoolCarOrderConfirm;
    private NewPoolCarOrderModel newPoolCarOrderModel;
    /**
     * Reused holder for the EventBus post; it holds at most the current match when posted.
     */
    private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> mResultData = new ArrayList<>();
    private OpenShareCarDriveData.CarpoolMatchPayloadBean data;
    /**
     * Countdown subscription; null until the first resume with match data, and unsubscribed by
     * onStop or finish.
     */
    private Subscription mSubscription;
    private String orderId;
    private TextView mTvExpectedTime;
    private DottedLineView mLineCenter;
    private TextView mNewPoolCarOrderFrom;
    private TextView mNewPoolCarOrderTo;
    private TextView mNewPoolCarOrderMoney;
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown runs only when onCreate found a match; otherwise the model and orderId are
        // never set, and the ignore call would run on them.
        if (EmptyUtils.isNotEmpty(data) && (mSubscription == null || mSubscription.isUnsubscribed())) {
            // interval(0, 1, SECONDS) emits 0 at once and then 1, 2, ..., so tick 19 comes about
            // 19 seconds after onResume. The countdown starts again from zero on a resume after
            // onStop, which cancels it; a resume after a pause alone keeps the running one.
            mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Only tick 19 acts; any later ticks that arrive before finish
                            // unsubscribes do nothing.
                            if (aLong == 19) {

                                // carpoolId is turned into text and parsed back, so its printed
                                // form must be a plain integer or parseLong throws
                                // NumberFormatException.
                                newPoolCarOrderModel.ignoreShareCarMatch(orderId, Long.parseLong(data.getCarpoolId() + ""), new OnGetDataListener<EmptyData>() {
                                    @Override
                                    public void success(EmptyData emptyData) {
                                        finish();
                                    }

                                    @Override
                                    public void fail(EmptyData emptyData, String message) {
                                        // On failure the screen still closes, after showing a
                                        // generic server error message instead of the returned
                                        // message.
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
        StatusBarUtil.setColor(this, getResources().getColor(com.rental.theme.R.color.hkr_color_4), 0);
        HKRStatusBarUtil.StatusBarLightMode(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handleCloseAnim();
        Bundle extras = getIntent().getExtras();
        if (EmptyUtils.isNotEmpty(extras)) {
            // Unchecked cast: the extra must be a serializable list of match payloads; only
            // element 0 is shown and any further elements are ignored.
            List<OpenShareCarDriveData.CarpoolMatchPayloadBean> serializable = (List<OpenShareCarDriveData.CarpoolMatchPayloadBean>) extras.getSerializable("data");
            if (EmptyUtils.isNotEmpty(serializable)) {
                data = serializable.get(0);

                // Views and click listeners are set up only here, so without match data the screen
                // shows an empty layout and its buttons do nothing.
                initView();
            }
        }
        uploadNativeBehavior("1015001000", "1015001079", 4, "", "");
    }

    private void initView() {
        // Order id kept in preferences under "orderId", defaulting to an empty string; it is sent
        // with every ignore request.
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
            // The deduction is appended to an empty string, so it shows whatever text that value
            // converts to.
            mNewPoolCarOrderMoney.setText(data.getDeduct() + "");
        }
        mTvExpectedTime.setText(data.getExpectedByCarTimeText());
        mLineCenter.setLineAttribute(getResources().getColor(R.color.hkr_color_72),
                3, new float[]{5, 5});
    }

    /**
     * Reads the theme's windowAnimationStyle resource, then that style's windowEnterAnimation and
     * windowExitAnimation ids, each falling back to 0 when absent. finish passes both ids to
     * overridePendingTransition, where 0 means no animation.
     */
    private void handleCloseAnim() {
        int[] attrAnim = new int[]{android.R.attr.windowAnimationStyle};
        TypedArray typedArrayGlobalStyle = getTheme().obtainStyledAttributes(attrAnim);
        int animeCultStyle = typedArrayGlobalStyle.getResourceId(0, 0);
        typedArrayGlobalStyle.recycle();

        int[] attrExit = new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation};
        TypedArray typedArrayExit = getTheme().obtainStyledAttributes(animeCultStyle, attrExit);
        activityCloseEnterAnimation = typedArrayExit.getResourceId(0, 0);
        activityCloseExitAnimation = typedArrayExit.getResourceId(1, 0);
        typedArrayExit.recycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the countdown, so the screen is not closed while hidden.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Unsubscribing here stops further ticks once the screen is closing, whichever path called
        // finish.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // overridePendingTransition takes effect only right after finish, so it must stay after
        // super.finish().
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Taps on the root container are accepted and do nothing.
        if (view.getId() == R.id.rNewPoolCarOrder) {

        } else if (view.getId() == R.id.newPoolCarOrderCancel) {
            uploadNativeBehavior("1015001000", "1015001080", 8, "", getArg(new String[]{"userID"}, new String[]{data.getUserId()}));
            newPoolCarOrderModel.ignoreShareCarMatch(orderId, Long.parseLong(data.getCarpoolId() + ""), new OnGetDataListener<EmptyData>() {
                @Override
                public void success(EmptyData emptyData) {
                    finish();
                }

                @Override
                public void fail(EmptyData emptyData, String message) {
                    new JMessageNotice(NewPoolCarOrderActivity.this, ServerCode.CODE_ERROR.getMessage()).show();
                    finish();
                }

                @Override
                public void complete() {
                }
            });
        } else if (view.getId() == R.id.newPoolCarOrderConfirm) {
            // When ButtonUtils reports a fast repeat tap on this id, the click is dropped, so the
            // post and finish run once per accepted tap.
            if (ButtonUtils.isFastDoubleClick(R.id.newPoolCarOrderConfirm)) {
                return;
            }
            uploadNativeBehavior("1015001000", "1015001081", 8, "", getArg(new String[]{"userID"}, new String[]{data.getUserId()}));
            // Cleared first so subscribers receive a one-element list holding only this match.
            mResultData.clear();
            mResultData.add(data);
            EventBus.getDefault().post(mResultData);
            finish();
        }
    }
}
