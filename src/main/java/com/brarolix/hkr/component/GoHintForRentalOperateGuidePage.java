/*
 * Shows a one-off hint bubble inside a host FrameLayout that points the user toward renting and
 * can be dismissed by tapping it or its close button. The bubble's scale and side are chosen from
 * a stored switch. show() attaches it, marks the hint as shown in the operate-guide record and
 * reports the display. hidden() detaches it, notifies an optional callback and reports the click.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkr.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.utils.RoundWithSubscriptLayout;

public class GoHintForRentalOperateGuidePage {


    private static final String TAG = GoHintForRentalOperateGuidePage.class.getSimpleName();

    //子页面
    private RoundWithSubscriptLayout page;

    protected AppBaseActivity activity;
    //提示文字
    private TextView tvHint;
    private Context context;
    private FrameLayout container;

    public interface OnHiddenCallBack {
        void hidden();
    }

    private OnHiddenCallBack hiddenCallBack = null;
    private String hint;

    public GoHintForRentalOperateGuidePage(Context context, FrameLayout container, String hint) {

        this.context = context;
        // The context must be an AppBaseActivity, or this cast throws; the activity is used for
        // the analytics reports.
        this.activity = (AppBaseActivity) context;
        this.container = container;
        this.hint = hint;


        init();
    }


    private void init() {

        page = (RoundWithSubscriptLayout) View.inflate(context, R.layout.go_hint_for_rental_operate_guide_page, null);
        tvHint = (TextView) page.findViewById(R.id.tv_hint);

        // The stored switch defaults to false; false gives scale 3 anchored left, true gives scale
        // 4 anchored right.
        boolean showSwitch = (boolean) SharePreferencesUtil.get(context, "isShowTripPlanningSwitch", false);
        if (!showSwitch) {

            page.setScale(3);
            page.setHorizontalGravity(Gravity.LEFT);
        } else {
            page.setScale(4);
            page.setHorizontalGravity(Gravity.RIGHT);
        }
        tvHint.setText(hint);
        // Tapping anywhere on the bubble hides it, the same as the close button.
        page.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            hidden();

        });
        //关闭提示引导层
        page.findViewById(R.id.bt_close_hint_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hidden();
            }
        });
    }

    /**
     * 显示到指定的容器中，并记录该提示已显示
     */
    public void show() {

        container.addView(page);

        // Reads the stored guide record, sets the go-hint flag and writes it back, so the shown
        // state persists once the hint is attached.
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        operateGuideData.setIsShowedForGoHintOperation(true);
        DBManager.getInstance(context).insertOperateGuideData(operateGuideData);
        DataGrabHandler.getInstance().showGoHintPageDataGrab(activity);
    }

    /**
     * 立即隐藏
     */
    public void hidden() {

        // Every hide path, bubble tap or close button, ends here, so the click report below is
        // sent whichever was used.
        container.removeView(page);

        if (hiddenCallBack != null) {
            hiddenCallBack.hidden();
        }
        //点击去租车页面提示引导层 埋点
        DataGrabHandler.getInstance().clickGoHintPageDataGrab(activity);
    }

    public void setHiddenCallBack(OnHiddenCallBack hiddenCallBack) {
        this.hiddenCallBack = hiddenCallBack;
    }


}
