/*
 * Shows a hint bubble with a pointer on its top edge inside a caller-supplied FrameLayout, aligned
 * right and shifted horizontally by a given offset. The constructor inflates and configures the
 * bubble. show adds it, marks this hint as shown in the stored operate-guide record and uploads a
 * behavior event. hidden removes it, runs the optional callback and uploads a second event.
 * Tapping the bubble or its close button both lead to hidden.
 */
package com.rental.currentorder.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.utils.RoundWithSubscriptLayout;

public class ReturnCarCustomServiceHintOperateGuidePage {
    private static final String TAG = ReturnCarCustomServiceHintOperateGuidePage.class.getSimpleName();
    private Context context;
    private AppBaseActivity baseActivity;
    private FrameLayout container;
    private RoundWithSubscriptLayout page;
    private TextView tvHint;
    private String hint = "";
    private int attachViewOffsetX = 0;

    public interface OnHiddenCallBack {
        void hidden();
    }

    private OnHiddenCallBack hiddenCallBack = null;

    public ReturnCarCustomServiceHintOperateGuidePage(Context context, FrameLayout container, String hint, int attachViewOffsetX) {
        this.context = context;
        // The context must be an AppBaseActivity, or this cast throws ClassCastException. The
        // activity is needed to upload behavior events.
        this.baseActivity = (AppBaseActivity) context;
        this.container = container;
        this.hint = hint;
        this.attachViewOffsetX = attachViewOffsetX;
        init();
    }

    private void init() {
        page = (RoundWithSubscriptLayout) View.inflate(context, R.layout.return_car_custom_service_hint_operate_guide_page, null);
        tvHint = page.findViewById(R.id.tv_hint);
        // Puts the pointer on the top edge, right-aligned and moved by attachViewOffsetX.
        page.setSubscriptDirectionWithTopEnable(true);
        page.setHorizontalGravity(Gravity.RIGHT);
        page.setAbsoluteOffsetX(attachViewOffsetX);
        tvHint.setText(hint);
        // A tap anywhere on the bubble dismisses it, not only the close button.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hidden();
            }
        });
        page.findViewById(R.id.bt_close_hint_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hidden();
            }
        });
    }

    public void show() {
        container.addView(page);
        // Reads the stored guide record, sets only this hint's flag, and writes the whole record
        // back.
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        operateGuideData.setIsShowedForReturnServiceHint(true);
        DBManager.getInstance(context).insertOperateGuideData(operateGuideData);
        // The third argument is 4 here, while hidden reports with 8.
        baseActivity.uploadNativeBehavior("1015002000", "1015002010", 4, "", "");
    }

    public void hidden() {
        container.removeView(page);
        // The callback runs after the bubble has been detached from the container.
        if (hiddenCallBack != null) hiddenCallBack.hidden();
        baseActivity.uploadNativeBehavior("1015002000", "1015002011", 8, "", "");
    }

    public void setHiddenCallBack(OnHiddenCallBack hiddenCallBack) {
        this.hiddenCallBack = hiddenCallBack;
    }
}
