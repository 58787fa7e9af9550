/*
 * Shows the coin balance and a paged list of coin details. initView binds the layout into an
 * HkrCoinViewHolder, and initData builds the view implementation and presenter and asks for coin
 * info. initEvent routes the help and mall buttons through the activity's ViewBinding and makes
 * this fragment the refresh listener. This order is required, because the presenter and the click
 * actions depend on the holder and the view. Each resume triggers an auto-refresh that restarts
 * paging at page 0, and load-more walks forward page by page.
 */
package com.brarolix.userinfomodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.activity.HkrCoinActivity;
import com.brarolix.userinfomodule.presenter.HkrCoinPresenter;
import com.brarolix.userinfomodule.view.IHkrCoinView;
import com.brarolix.userinfomodule.view.binding.HkrCoinBinding;
import com.brarolix.userinfomodule.view.holder.HkrCoinViewHolder;
import com.brarolix.userinfomodule.view.impl.HkrCoinViewImpl;

public class HkrCoinFragment extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Detail pages hold 15 items and are counted from index 0.
     */
    private static final int DEFAULT_SIZE = 15;
    private static final int DEFAULT_CURRENT = 0;

    private HkrCoinActivity hkrCoinActivity;
    private View view;
    IHkrCoinView hkrCoinView;
    private HkrCoinViewHolder hkrCoinViewHolder;
    private HkrCoinPresenter hkrCoinPresenter;

    private int currentPage;
    private int pageSize = DEFAULT_SIZE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_hkr_coin, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 0 through onRefresh. The recycler's own
        // pull-down is switched off after that call.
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
        hkrCoinPresenter = new HkrCoinPresenter(hkrCoinView, hkrCoinActivity);
        hkrCoinPresenter.requestCoinInfo();

        hkrCoinViewHolder.getRightButtonText().setText(hkrCoinActivity.getResources().getString(R.string.user_info_help));
        hkrCoinViewHolder.getRightButtonText().setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        ViewBinding binding = hkrCoinActivity.getBinding();
        // Both actions come from hkrCoinView, so initData must have created it before this runs.
        binding.clicks(hkrCoinViewHolder.getRightBtn(), hkrCoinView.getHkrCoinClickAction().getGoToHelpCenterAction());
        binding.clicks(hkrCoinViewHolder.getMallBtn(), hkrCoinView.getHkrCoinClickAction().getGoToMallCenterAction());

        hkrCoinViewHolder.getRefreshLayout().setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting before the request means that after pages 0, 1 and 2 have loaded, a refresh
        // asks for 15 items of page 0 again.
        currentPage = DEFAULT_CURRENT;
        hkrCoinPresenter.requestCoinDetail(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The counter advances before the request and is not rolled back here. The first load-more
        // after a refresh asks for page 1.
        currentPage++;
        hkrCoinPresenter.requestCoinDetail(pageSize, currentPage);
    }
}
