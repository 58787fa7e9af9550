/*
 * Builds the about-us screen. onCreateView inflates the layout. initView gathers the icon, the
 * version text and the protocol button into an AboutUsViewController. initData wraps that
 * controller and the host AboutUsActivity in an AboutUsViewImpl, hands it to an AboutUsPresenter
 * and asks the presenter to set the current version. initEvent makes taps on the icon call
 * goToVersionControl. The fields are shared across these hooks, so initView must run before
 * initData, and initData before initEvent.
 */
package com.rental.aboutus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.aboutus.R;
import com.rental.aboutus.activity.AboutUsActivity;
import com.rental.aboutus.presenter.AboutUsPresenter;
import com.rental.aboutus.view.impl.AboutUsViewImpl;
import com.rental.aboutus.viewcontroller.AboutUsViewController;
import com.rental.theme.fragment.AbstractBaseFragment;

/**
 * @desc : 版本号 Fragment
 */
public class AboutUsFragment extends AbstractBaseFragment {

    private View view;
    private AboutUsActivity aboutUsActivity;
    private AboutUsPresenter aboutUsPresenter;
    private AboutUsViewController aboutUsViewController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes are not resolved against container.
        // The inflated view is kept so that initView can look up its children.
        this.view = inflater.inflate(R.layout.frag_about_us, null);
        return view;
    }


    @Override
    protected void initView() {
        aboutUsViewController = new AboutUsViewController();
        aboutUsViewController.setAppIcon((ImageView) view.findViewById(R.id.appIcon));
        aboutUsViewController.setAppVerson((TextView) view.findViewById(R.id.appVersion));
        aboutUsViewController.setUserProtocolButton((FrameLayout) view.findViewById(R.id.hkrWebpageButton));
    }

    @Override
    protected void initData() {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        aboutUsActivity = (AboutUsActivity) getActivity();
        AboutUsViewImpl aboutUsViewImpl = new AboutUsViewImpl(aboutUsViewController, aboutUsActivity);
        aboutUsPresenter = new AboutUsPresenter(aboutUsViewImpl);
        aboutUsPresenter .setCurrentVersion();
    }

    @Override
    protected void initEvent() {
        aboutUsViewController.getAppIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VdsAgent is notified of the click before the presenter runs.
                VdsAgent.onClick(this, v);
                aboutUsPresenter.goToVersionControl();
            }
        });
    }

}
