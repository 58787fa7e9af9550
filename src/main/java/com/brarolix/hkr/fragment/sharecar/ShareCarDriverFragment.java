/*
 * Shows the driver guide screen by inflating its layout, binding the views into a holder and
 * wrapping that holder in a view implementation tied to the hosting activity. That view
 * implementation is passed to a ShareCarConfirmPresenter. Because the guide is requested in
 * onResume, it is fetched again each time the fragment returns to the foreground, always after
 * onCreateView has created the presenter.
 */
package com.brarolix.hkr.fragment.sharecar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.sharecar.ShareCarActivity;
import com.brarolix.hkr.binding.ShareCarDriverGuideBinding;
import com.brarolix.hkr.holder.ShareCarDriverGuideHolder;
import com.brarolix.hkr.presenter.ShareCarConfirmPresenter;
import com.brarolix.hkr.view.impl.ShareCarDriverGuideImpl;
import com.rental.theme.fragment.AppBaseFragment;

public class ShareCarDriverFragment extends AppBaseFragment {
    private View mView;
    private ShareCarDriverGuideHolder mHolder;
    private ShareCarDriverGuideImpl mShareCarDriverGuideImpl;
    private ShareCarConfirmPresenter mShareCarConfirmPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_share_car_driver, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mHolder = new ShareCarDriverGuideHolder();
        new ShareCarDriverGuideBinding().build(mView).holder(mHolder).init();
    }

    private void initData() {
        // The cast means this fragment only works inside ShareCarActivity; any other host throws
        // ClassCastException here.
        mShareCarDriverGuideImpl = new ShareCarDriverGuideImpl((ShareCarActivity) getActivity(),mHolder);
        mShareCarConfirmPresenter = new ShareCarConfirmPresenter(getContext(),mShareCarDriverGuideImpl);
    }

    @Override
    public void onResume() {
        super.onResume();
        mShareCarConfirmPresenter.requestDriverGuide();
    }
}
