/*
 * Lists the passengers matched for a carpool in a full-screen sheet and lets the user pick some of
 * them. onCreate takes the matingList extra and either shows it through MatchPassengerListAdapter
 * or shows the empty layout. The confirm button posts the checked entries on EventBus and then
 * closes. The re-match area closes without posting anything.
 */
package com.rental.currentorder.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chenenyu.router.annotation.Route;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.rental.currentorder.R;
import com.rental.currentorder.adapter.MatchPassengerListAdapter;
import com.rental.theme.activity.BaseActivity;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.HKRStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车内匹配乘客列表
 */
@Route("matchPassengerListActivity")
public class MatchPassengerListActivity extends BaseActivity {

    private RecyclerView mMatchPassengerListRList;
    private MatchPassengerListAdapter mMatchPassengerListAdapter;
    /**
     * The adapter holds this same list instance, so the list is filled in place rather than
     * replaced.
     */
    private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> mData = new ArrayList<>();
    /**
     * Cleared and refilled on each confirm, and posted as the event object itself.
     */
    private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> mResultData = new ArrayList<>();
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_passenger_list);
        LinearLayout flEmptyData = (LinearLayout) findViewById(R.id.flEmptyData);
        mMatchPassengerListRList = (RecyclerView) findViewById(R.id.matchPassengerListRList);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(com.rental.theme.R.color.hkr_color_4), 0);
        HKRStatusBarUtil.StatusBarLightMode(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Reads the close animations before any button can call finish, since finish uses them.
        handleCloseAnim();
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, neither branch runs and both layouts keep their XML visibility.
        if (EmptyUtils.isNotEmpty(bundle)) {
            List<OpenShareCarDriveData.CarpoolMatchPayloadBean> matingList = (List<OpenShareCarDriveData.CarpoolMatchPayloadBean>) bundle.getSerializable("matingList");
            if (EmptyUtils.isNotEmpty(matingList)) {
                mMatchPassengerListRList.setVisibility(View.VISIBLE);
                flEmptyData.setVisibility(View.GONE);
                // The adapter is created only here, when there is data to show.
                initView();
                mData.clear();
                // addAll copies the entries into the list the adapter already holds, so
                // notifyDataSetChanged shows them.
                mData.addAll(matingList);
                mMatchPassengerListAdapter.notifyDataSetChanged();
            } else {
                mMatchPassengerListRList.setVisibility(View.GONE);
                flEmptyData.setVisibility(View.VISIBLE);
            }
        }

        //点击确定 把选中的数据返回出去
        findViewById(R.id.matchPassengerListConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResultData.clear();
                // Keeps the entries whose getCheck is true, in list order. If none are checked, an
                // empty list is still posted.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getCheck()) {
                        mResultData.add(mData.get(i));
                    }
                }
                EventBus.getDefault().post(mResultData);
                finish();
            }
        });
        ((FrameLayout) findViewById(R.id.flNotEmptyData)).setOnClickListener(null);

        findViewById(R.id.reMatchPassengerLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The list is vertical. The line below turns off change animations, so items do not
        // cross-fade when the adapter reports an item change.
        mMatchPassengerListRList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mMatchPassengerListRList.getItemAnimator()).setSupportsChangeAnimations(false);
        mMatchPassengerListAdapter = new MatchPassengerListAdapter(this, mData);
        mMatchPassengerListRList.setAdapter(mMatchPassengerListAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the theme's window animations read by handleCloseAnim; a value of 0 for either one
        // means no animation.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void handleCloseAnim() {
        // Looks up the theme's window animation style, then reads that style's enter and exit
        // animation ids. Each id is 0 if unset.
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
}
