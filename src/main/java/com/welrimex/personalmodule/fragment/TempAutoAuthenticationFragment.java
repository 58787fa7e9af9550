/*
 * Holds the two identity-verification steps in a pager: the ID-info page at index 0 and the
 * face-result page at index 1. Both are built in initView and handed to IdentifyPagerAdapter. Each
 * page selection is posted to mHandler, which calls activity.initEvent with 2 for the first step
 * and 0 for the second. The handler reads activity, which initData sets, so selections must not be
 * handled before initData has run. The public navigation methods only move the pager.
 */
package com.welrimex.personalmodule.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.TempAutoAuthenticationActivity;
import com.welrimex.personalmodule.adapter.IdentifyPagerAdapter;
import com.welrimex.personalmodule.customview.NoScrollViewPager;
import com.prilanex.theme.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹实名认证各步骤fragment的容器
 */
public class TempAutoAuthenticationFragment extends AbstractBaseFragment {

    /**
     * Pager indexes, matching the order in which initView adds the pages.
     */
    private static final int STEP_1 = 0;
    private static final int STEP_2 = 1;

    private NoScrollViewPager viewpager;
    private TempAutoAuthenticationActivity activity;
    private List<Fragment> fragments;
    private View mView;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Position 0 maps to initEvent(2) and position 1 to initEvent(0). Any other position
            // is ignored.
            switch (msg.what) {
                case STEP_1:
                    activity.initEvent(2);
                    break;
                case STEP_2:
                    activity.initEvent(0);
                    break;
                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Message.obtain takes a pooled message. Sending it defers initEvent until after this
            // selection callback has returned.
            Message msg = Message.obtain();
            msg.what = position;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // system attaches the view.
        mView = inflater.inflate(R.layout.fragment_temporary_identify, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        viewpager = mView.findViewById(R.id.temporary_identify_viewpager);
        fragments = new ArrayList<>();
        TempAutoAuthenticationIdInfo userIdInfoFragment = new TempAutoAuthenticationIdInfo();
        // The order of add calls sets each page's index: this one is STEP_1 and the result page is
        // STEP_2.
        Fragment userIdInfo = userIdInfoFragment.build(1);
        fragments.add(userIdInfo);

        TempAutoAuthenticationFaceResult resultFragment = new TempAutoAuthenticationFaceResult();
        Fragment result = resultFragment.build(1);
        fragments.add(result);

        // The child fragment manager nests the step fragments under this fragment's lifecycle.
        IdentifyPagerAdapter adapter = new IdentifyPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void initData() {
        activity = (TempAutoAuthenticationActivity) getActivity();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 跳转到下一个step
     */
    public void nextPage() {
        viewpager.setCurrentItem(STEP_2);
    }

    /**
     * 返回上一个step
     */
    public void previousPage() {
        // From index 0 this asks for -1, which ViewPager clamps to 0, so the pager stays on the
        // first step.
        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
    }

    /**
     * 返回第一个step
     */
    public void firstPage() {
        viewpager.setCurrentItem(STEP_1);
    }

    /**
     * 返回最后一个step
     */
    public void lastPage() {
        viewpager.setCurrentItem(viewpager.getChildCount() - 1);
    }

    public List<Fragment> getFragments() {
        // Returns the live list built in initView, so callers see and share the same fragment
        // instances.
        return fragments;
    }

    public int getCurrentStep() {
        // Falls back to STEP_1 when called before initView has created the pager.
        return viewpager != null ? viewpager.getCurrentItem() : STEP_1;
    }
}
