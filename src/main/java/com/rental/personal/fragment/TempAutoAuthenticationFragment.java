/*
 * Hosts the two temporary-authorization steps in a NoScrollViewPager: page 0 is for entering ID
 * details and page 1 is the face-scan failure screen. On each page selection, the listener posts
 * the page position to mHandler. mHandler then calls the hosting TempAutoAuthenticationActivity's
 * initEvent with 2 for page 0 and with 0 for page 1. initData stores the activity reference that
 * mHandler uses, so it must be set before a page is selected. nextPage, previousPage, firstPage
 * and lastPage let other code move between the steps.
 */
package com.rental.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.personal.R;
import com.rental.personal.activity.TempAutoAuthenticationActivity;
import com.rental.personal.adapter.IdentifyPagerAdapter;
import com.rental.personal.customview.NoScrollViewPager;
import com.rental.theme.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 临时授权分布身份认证
 */
public class TempAutoAuthenticationFragment extends AbstractBaseFragment {
    private View mView;
    private NoScrollViewPager viewpager;
    private List<Fragment> fragments;
    private TempAutoAuthenticationActivity activity;


    /**
     * Page indices compared with the selected position in mHandler; they match the order in which
     * initView adds the fragments.
     */
    private static final int STEP_1 = 0;
    private static final int STEP_2 = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(com.rental.personal.R.layout.fragment_temporary_identify, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        viewpager = (NoScrollViewPager) mView.findViewById(R.id.temporary_identify_viewpager);
        fragments = new ArrayList<>();
        // 填写身份证信息
        AutoAuthenticationHandler temporaryIdCardFragment = new TempAutoAuthenticationIdInfo();
        Fragment idCard = temporaryIdCardFragment.build(1);
        fragments.add(idCard);

        AutoAuthenticationHandler faceFragment = new TempAutoAuthenticationFaceResult();
        Fragment faceRecognition = faceFragment.build(1);
        fragments.add(faceRecognition);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        IdentifyPagerAdapter fragmentAdapter = new IdentifyPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(onPageChangeListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Message.obtain takes a message from the pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = position;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any position other than 0 or 1 reaches the default branch and calls nothing.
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

    @Override
    protected void initData() {
        activity = (TempAutoAuthenticationActivity) getActivity();
    }

    @Override
    protected void initEvent() {

    }

    public void nextPage() {
        // Jumps to index 1 rather than current + 1, so calling it while already on page 1 keeps
        // page 1.
        viewpager.setCurrentItem(1);
    }

    public void previousPage() {
        // From page 0 this passes -1, which ViewPager clamps to index 0.
        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
    }

    public void firstPage() {
        viewpager.setCurrentItem(0);
    }

    public void lastPage() {
        // The target comes from the number of child views the pager currently holds; for example,
        // two attached pages give index 1.
        viewpager.setCurrentItem(viewpager.getChildCount() - 1);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public int getCurrentStep() {
        // Before initView creates the pager, this reports 0, the same value as the first step.
        if (viewpager != null) {
            return viewpager.getCurrentItem();
        } else {
            return 0;
        }
    }
}
