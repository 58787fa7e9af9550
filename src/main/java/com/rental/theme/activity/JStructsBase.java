package com.rental.theme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rental.theme.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.HKRStatusBarUtil;
import com.soltevio.framework.view.ViewBinding;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens with a title bar: the back area leftBtn (finishes the screen; it holds the
 * icon-font backBtn and the image ivBackArrow, hidden), the title, an optional close button,
 * right icon (rightBtn, rightBtnImg) and right text, and the content frame "container" that
 * subclasses fill in init(). "room" is the whole screen; addCover lays a blocking cover on it.
 */
public abstract class JStructsBase extends AppBaseActivity {

    protected ViewBinding binding = new ViewBinding();
    protected RxPermissions permission;
    protected FrameLayout room;
    public FrameLayout titleBar;
    protected FrameLayout container;
    protected View leftBtn;
    protected View backBtn;
    protected ImageView ivBackArrow;
    protected View closeBtn;
    public View rightBtn;
    protected ImageView rightBtnImg;
    protected TextView title;
    public TextView rightBtnText;
    private View cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.base_layout);
        permission = new RxPermissions(this);
        room = (FrameLayout) findViewById(R.id.room);
        titleBar = (FrameLayout) findViewById(R.id.titleBar);
        container = (FrameLayout) findViewById(R.id.container);
        leftBtn = findViewById(R.id.leftBtn);
        backBtn = findViewById(R.id.backBtn);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        closeBtn = findViewById(R.id.closeBtn);
        rightBtn = findViewById(R.id.rightBtn);
        rightBtnImg = (ImageView) findViewById(R.id.rightBtnImg);
        title = (TextView) findViewById(R.id.title);
        rightBtnText = (TextView) findViewById(R.id.rightBtnText);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        leftBtn.setOnClickListener(back);
        closeBtn.setOnClickListener(back);
        init();
    }

    protected void setStatusBar() {
        HKRStatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * The page code the screen was opened with (extra "pageCode"), or "".
     */
    protected String getPageCode() {
        String pageCode = getIntent() == null ? null : getIntent().getStringExtra("pageCode");
        return pageCode == null ? "" : pageCode;
    }

    /**
     * Fills the screen: sets the title and puts the content into container.
     */
    protected abstract void init();

    /**
     * Lays a cover over the whole screen that swallows taps (at most one at a time).
     */
    public void addCover() {
        removeCover();
        if (room != null) {
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, room, false);
            room.addView(cover);
        }
    }

    public void removeCover() {
        if (cover != null && room != null) {
            room.removeView(cover);
            cover = null;
        }
    }

    public void showLoading() {
        addCover();
    }

    public void hideLoading() {
        removeCover();
    }

    public void showMessage(String msg) {
        new JMessageNotice(this, msg).show();
    }

    public void showNetError() {
        showMessage(getString(R.string.net_error));
    }

    /** The screen's click binding, shared with the fragments it hosts. */
    public ViewBinding getBinding() {
        return binding;
    }

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /** Requests of this screen; they are cancelled when the screen is destroyed. */
    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    @Override
    protected void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
