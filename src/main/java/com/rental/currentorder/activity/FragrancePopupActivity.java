/*
 * Presents a full-screen popup for an order's fragrance. It reads the current fragrance and the
 * order id from intent extras, shows the fragrance name, and labels the switch button from the
 * fragranceSwitch flag. Each tap logs a behavior event, may post an EventBus event, and closes the
 * popup. On closing, the popup plays the theme's window animations, which handleCloseAnim reads
 * once in onCreate.
 */
package com.rental.currentorder.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.order.CurFragranceData;
import com.rental.currentorder.R;
import com.rental.currentorder.event.ChangeFragranceEvent;
import com.rental.currentorder.event.CloseFragranceEvent;
import com.rental.currentorder.event.OpenFragranceEvent;
import com.rental.theme.activity.AppBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 香薰管理弹窗页面
 **/
@Route("fragranceActivity")
public class FragrancePopupActivity extends AppBaseActivity implements View.OnClickListener {

    private Button btnCloseFragrance, btnChangeFragrance;
    private ImageView ivCloseFragrance;
    /**
     * Used again in onClick to send the number and name with an open request.
     */
    private CurFragranceData.PayloadBean curFragrance;
    private String orderId;
    private RelativeLayout bg;
    /**
     * Animation resource ids read from the theme; they stay 0 until handleCloseAnim runs.
     */
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragrance_popup);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The caller must pass this extra, because initView reads the name and the switch flag
        // from it straight away.
        curFragrance = (CurFragranceData.PayloadBean) getIntent().getSerializableExtra("current_fragrance");
        orderId = getIntent().getStringExtra("order_id");
        initView(curFragrance);
        initEvent();
        handleCloseAnim();
    }

    private void initView(CurFragranceData.PayloadBean curtFragrance) {
        bg = (RelativeLayout) findViewById(R.id.bg);
        TextView tvCurrentFragrance = (TextView) findViewById(R.id.tv_current_fragrance);
        btnCloseFragrance = (Button) findViewById(R.id.btn_switch_fragrance);
        btnChangeFragrance = (Button) findViewById(R.id.brn_change_fragrance);
        ivCloseFragrance = (ImageView) findViewById(R.id.iv_close_fragrance_popup);

        tvCurrentFragrance.setText(curtFragrance.getCurtFragranceName());
        // A switch value of 1 means the fragrance is on, so the button offers to close it. Any
        // other value offers to open it.
        btnCloseFragrance.setText(getString(curtFragrance.getFragranceSwitch() == 1 ? R.string.close_fragrance : R.string.open_fragrance));
    }

    private void initEvent() {
        bg.setOnClickListener(this);
        btnCloseFragrance.setOnClickListener(this);
        btnChangeFragrance.setOnClickListener(this);
        ivCloseFragrance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCloseFragrance) {
            // The label set in initView decides the action. It matches the close string only when
            // the switch value was 1.
            if (getString(R.string.close_fragrance).contentEquals(btnCloseFragrance.getText())) {
                uploadNativeBehavior("1015001000", "1015001061", 8, "", "");
                EventBus.getDefault().post(new CloseFragranceEvent().setOrderId(orderId));
            } else {
                uploadNativeBehavior("1015001000", "1015001059", 8, "", "");
                // An open request carries the current fragrance's number and name along with the
                // order id.
                EventBus.getDefault().post(new OpenFragranceEvent().setOrderId(orderId)
                        .setCurtFragranceNumber(curFragrance.getCurtFragranceNumber())
                        .setCurtFragranceName(curFragrance.getCurtFragranceName()));
            }
        } else if (v == btnChangeFragrance) {
            uploadNativeBehavior("1015001000", "1015001060", 8, "", "");
            EventBus.getDefault().post(new ChangeFragranceEvent());
        } else if (v == ivCloseFragrance) {
            // The close icon only logs an event; like a background tap, it then falls through to
            // finish.
            uploadNativeBehavior("1015001000", "1015001058", 8, "", "");
        }
        // Runs for every handled tap, including a tap on the background, so any action also
        // dismisses the popup.
        finish();
    }

    private void handleCloseAnim() {
        // First finds the animation style that the theme sets for windows, then reads that style's
        // enter and exit animations. getResourceId returns 0 when an attribute is unset, and
        // overridePendingTransition treats 0 as no animation.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        //获取该style资源ID
        int resourceId = a.getResourceId(0, 0);
        a.recycle();
        TypedArray ta = getTheme().obtainStyledAttributes(resourceId, new int[]{
                android.R.attr.windowEnterAnimation,
                android.R.attr.windowExitAnimation
        });
        //获取进入动画的资源ID
        activityCloseEnterAnimation = ta.getResourceId(0, 0);
        //获取退出动画的资源ID
        activityCloseExitAnimation = ta.getResourceId(1, 0);
        ta.recycle();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the theme's animations replace the default transition when
        // the popup closes.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
