/*
 * Shows carpool match candidates as a checkable list in a full-window page and returns the checked
 * ones. onCreate reads the serializable matingList extra. A non-empty list builds the RecyclerView
 * and copies the items into mData, which the adapter shares, while an empty list shows the empty
 * layout instead. The confirm button gathers every item whose check flag is set into mResultData,
 * posts that list on EventBus and finishes. The re-match area finishes without posting, and close
 * transitions come from the theme through handleCloseAnim.
 */
package com.brarolix.currentorder.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.prilanex.theme.activity.BaseActivity;
import com.prilanex.theme.utils.EmptyUtils;
import com.prilanex.theme.utils.HKRStatusBarUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.adapter.MatchPassengerListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route("matchPassengerListActivity")
public class MatchPassengerListActivity extends BaseActivity {
    private RecyclerView mMatchPassengerListRList;
    private MatchPassengerListAdapter mMatchPassengerListAdapter;
    /**
     * This is the same list instance the adapter is built on, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> mData = new ArrayList<>();
    /**
     * Reused on every confirm, and posted itself as the EventBus event object.
     */
    private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> mResultData = new ArrayList<>();
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_passenger_list);
        LinearLayout emptyDataLayout = (LinearLayout) findViewById(R.id.flEmptyData);
        mMatchPassengerListRList = (RecyclerView) findViewById(R.id.matchPassengerListRList);
        StatusBarUtil.setColor(this, getResources().getColor(com.prilanex.theme.R.color.hkr_color_4), 0);
        HKRStatusBarUtil.StatusBarLightMode(this);
        // -1 is MATCH_PARENT, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        handleCloseAnim();

        Bundle bundle = getIntent().getExtras();
        // With no extras neither branch runs: the adapter stays null and both views keep their
        // layout visibility.
        if (EmptyUtils.isNotEmpty(bundle)) {
            List<OpenShareCarDriveData.CarpoolMatchPayloadBean> datas = (List<OpenShareCarDriveData.CarpoolMatchPayloadBean>) bundle.getSerializable("matingList");
            if (EmptyUtils.isNotEmpty(datas)) {
                //有数据
                mMatchPassengerListRList.setVisibility(View.VISIBLE);
                emptyDataLayout.setVisibility(View.GONE);
                // initView must come before notifyDataSetChanged, since the adapter is created
                // there.
                initView();
                mData.clear();
                mData.addAll(datas);
                mMatchPassengerListAdapter.notifyDataSetChanged();
            } else {
                //没有数据
                mMatchPassengerListRList.setVisibility(View.GONE);
                emptyDataLayout.setVisibility(View.VISIBLE);
            }
        }

        findViewById(R.id.matchPassengerListConfirm).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                // Cleared first so each confirm posts only the current selection. For example,
                // three items with the second checked post a one-item list, and with no data an
                // empty list is posted.
                mResultData.clear();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getCheck()) {
                        mResultData.add(mData.get(i));
                    }
                }
                // The posted object is the list itself, so subscribers are found by its list type
                // rather than by a dedicated event class.
                EventBus.getDefault().post(mResultData);
                finish();
            }
        });

        // A null listener still marks the view clickable in Android, so taps on it are consumed
        // with no action.
        findViewById(R.id.flNotEmptyData).setOnClickListener(null);
        findViewById(R.id.reMatchPassengerLayout).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                // Leaves without posting, so no selection is sent back.
                finish();
            }
        });
    }

    private void initView() {
        mMatchPassengerListRList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mMatchPassengerListRList.getItemAnimator()).setSupportsChangeAnimations(false);//关闭条目变化动画
        mMatchPassengerListAdapter = new MatchPassengerListAdapter(this, mData);
        mMatchPassengerListRList.setAdapter(mMatchPassengerListAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the theme's window animation ids; a side for which none was found is 0 and plays no
        // animation.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void handleCloseAnim() {
        // Reads the theme's windowAnimationStyle, then the enter and exit animations inside it,
        // recycling each TypedArray after use.
        TypedArray animationTypedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = animationTypedArray.getResourceId(0, 0);
        animationTypedArray.recycle();
        TypedArray animationStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
        activityCloseEnterAnimation = animationStyle.getResourceId(0, 0);
        activityCloseExitAnimation = animationStyle.getResourceId(1, 0);
        animationStyle.recycle();
    }
}
