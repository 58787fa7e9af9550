/*
 * Runs the coin screen. initView binds the layout into an HkrCoinViewHolder, initData builds the
 * view impl and presenter and requests the coin summary, and initEvent wires the help and mall
 * buttons and the pull-to-refresh listener. initEvent reads hkrCoinView, so it relies on initData
 * having run first. The detail list is paged. A refresh resets to page 0 and load-more moves one
 * page ahead, each requesting pageSize items.
 */
package com.rental.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.brarolix.userinfo.R;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.userinfo.activity.HkrCoinActivity;
import com.rental.userinfo.presenter.HkrCoinPresenter;
import com.rental.userinfo.view.IHkrCoinView;
import com.rental.userinfo.view.binding.HkrCoinBinding;
import com.rental.userinfo.view.holder.HkrCoinViewHolder;
import com.rental.userinfo.view.impl.HkrCoinViewImpl;

public class HkrCoinFragment extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private View view;

    private HkrCoinViewHolder hkrCoinViewHolder;

    private HkrCoinActivity hkrCoinActivity;

    IHkrCoinView hkrCoinView;

    private HkrCoinPresenter hkrCoinPresenter;

    /**
     * Every detail request asks for 15 items.
     */
    private int pageSize=15;

    private static final int DEFAULT_SIZE=15;

    private static final int DEFAULT_CURRENT =0;

    /**
     * Zero-based page index. Example: after a refresh and two load-mores it is 2, so the third
     * block of 15 items is requested.
     */
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_hkr_coin, null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers a refresh on every resume, including the first, so the list reloads from page 0
        // each time the screen returns.
        hkrCoinViewHolder.getRefreshLayout().autoRefresh();
        hkrCoinViewHolder.getRecycleView().setPullDownEnable(false);
    }

    @Override
    protected void initView() {
        hkrCoinActivity = (HkrCoinActivity) getActivity();
        hkrCoinViewHolder = new HkrCoinViewHolder();
        HkrCoinBinding hkrCoinBinding = new HkrCoinBinding(hkrCoinActivity, hkrCoinViewHolder, view);
        hkrCoinBinding.binding();
    }

    @Override
    protected void initData() {
        hkrCoinView = new HkrCoinViewImpl(hkrCoinActivity, hkrCoinViewHolder);
        hkrCoinPresenter = new HkrCoinPresenter(hkrCoinView,hkrCoinActivity);
        hkrCoinPresenter.requestCoinInfo();
        // The right button shows the help label and becomes visible; its click goes to the help
        // center, wired in initEvent.
        hkrCoinViewHolder.getRightButtonText().setText(hkrCoinActivity.getResources().getString(R.string.user_info_help));
        TextView rightButtonText = hkrCoinViewHolder.getRightButtonText();
        rightButtonText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightButtonText, View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        ViewBinding binding = hkrCoinActivity.getBinding();
        // The actions come from the view impl, so clicks are routed through ViewBinding rather
        // than plain listeners.
        binding.clicks(hkrCoinViewHolder.getRightBtn(), hkrCoinView.getHkrCoinClickAction().getGoToHelpCenterAction());
        binding.clicks(hkrCoinViewHolder.getMallBtn(), hkrCoinView.getHkrCoinClickAction().getGoToMallCenterAction());
        hkrCoinViewHolder.getRefreshLayout().setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting the page before the request keeps later load-mores counting up from 0 again.
        currentPage=DEFAULT_CURRENT;
        hkrCoinPresenter.requestCoinDetail(pageSize,currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        currentPage++;
        hkrCoinPresenter.requestCoinDetail(pageSize,currentPage);
    }
}
