/*
 * Shows a full-window fragrance popup for an order. It reads the current fragrance and the order
 * id from the intent and labels the switch button from the fragrance's on/off flag. On a tap it
 * posts at most one EventBus event for other screens to handle, then finishes. The on/off state is
 * carried only by the switch button's text, which onClick compares against the close label. The
 * theme's window animations are read once in onCreate and applied in finish.
 */
package com.brarolix.currentorder.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.order.CurFragranceData;
import com.prilanex.theme.activity.AppBaseActivity;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.event.ChangeFragranceEvent;
import com.brarolix.currentorder.event.CloseFragranceEvent;
import com.brarolix.currentorder.event.OpenFragranceEvent;

import org.greenrobot.eventbus.EventBus;

@Route("fragranceActivity")
public class FragrancePopupActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Resource ids read from the theme by handleCloseAnim; 0 means no animation for that side.
     */
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    private RelativeLayout bg;
    private Button btnSwitchFragrance;
    private Button btnChangeFragrance;
    private ImageView ivCloseFragrance;

    /**
     * Required intent extra: initView dereferences it, so a missing value throws.
     */
    private CurFragranceData.PayloadBean curFragrance;

    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragrance_popup);
        // -1 is MATCH_PARENT on both axes, so the popup covers the whole screen.
        getWindow().setLayout(-1, -1);
        curFragrance = (CurFragranceData.PayloadBean) getIntent().getSerializableExtra("current_fragrance");
        orderId = getIntent().getStringExtra("order_id");
        initView(curFragrance);
        initEvent();
        // Fills the ids that finish later passes to overridePendingTransition.
        handleCloseAnim();
    }

    private void initView(CurFragranceData.PayloadBean curFragrance) {
        bg = findViewById(R.id.bg);
        TextView tvCurrentFragrance = findViewById(R.id.tv_current_fragrance);
        btnSwitchFragrance = findViewById(R.id.btn_switch_fragrance);
        btnChangeFragrance = findViewById(R.id.brn_change_fragrance);
        ivCloseFragrance = findViewById(R.id.iv_close_fragrance_popup);

        tvCurrentFragrance.setText(curFragrance.getCurtFragranceName());
        // A flag of 1 shows the close label and any other value shows the open label; for example,
        // flag 0 shows the open label, and tapping it posts OpenFragranceEvent.
        btnSwitchFragrance.setText(getString(curFragrance.getFragranceSwitch() == 1 ? R.string.close_fragrance : R.string.open_fragrance));
    }

    private void initEvent() {
        bg.setOnClickListener(this);
        btnSwitchFragrance.setOnClickListener(this);
        btnChangeFragrance.setOnClickListener(this);
        ivCloseFragrance.setOnClickListener(this);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        if (v == btnSwitchFragrance) {
            // 开关香薰
            if (getString(R.string.close_fragrance).contentEquals(btnSwitchFragrance.getText())) {
                // 关闭香薰
                uploadNativeBehavior("1015001000", "1015001061", 8, "", "");
                EventBus.getDefault().post(new CloseFragranceEvent().setOrderId(orderId));
            } else {
                // 开启香薰
                uploadNativeBehavior("1015001000", "1015001059", 8, "", "");
                // Opening carries the current fragrance number and name along with the order id,
                // while closing sends only the order id.
                EventBus.getDefault().post(new OpenFragranceEvent()
                        .setOrderId(orderId)
                        .setCurtFragranceNumber(curFragrance.getCurtFragranceNumber())
                        .setCurtFragranceName(curFragrance.getCurtFragranceName()));
            }
        } else if (v == btnChangeFragrance) {
            //切换香型
            uploadNativeBehavior("1015001000","1015001060", 8,"","");
            // Posted with no order or fragrance data attached.
            EventBus.getDefault().post(new ChangeFragranceEvent());
        } else if (v == ivCloseFragrance) {
            //关闭当前页面
            uploadNativeBehavior("1015001000","1015001058", 8,"","");
        }
        // Runs for every tap, including the background bg, which matches no branch and so closes
        // without reporting or posting anything.
        finish();
    }

    private void handleCloseAnim() {
        // Two lookups: first the theme's windowAnimationStyle resource, then the enter and exit
        // animations inside that style.
        TypedArray animationTypedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = animationTypedArray.getResourceId(0, 0);
        // Each TypedArray is recycled right after its values are read.
        animationTypedArray.recycle();
        TypedArray animationStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
        activityCloseEnterAnimation = animationStyle.getResourceId(0, 0);
        activityCloseExitAnimation = animationStyle.getResourceId(1, 0);
        animationStyle.recycle();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the ids read from the theme; if a lookup found nothing, that side is 0 and plays
        // no animation.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
