/*
 * Search screen opened through the "searchActivity" route. init hides the base title bar, reads
 * the search type from the intent (0, rental, when absent) and passes it to SearchViewBinding,
 * which builds the UI around a SearchViewHolder. The presenter and ISearchView are not created
 * here; they arrive through the setters. The activity stays registered on EventBus from onCreate
 * until onDestroy and finishes when a CloseScanWindow event with close set arrives. Back presses
 * hide the keyboard and hand closing to the search view.
 */
package com.brarolix.hkr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.binding.SearchViewBinding;
import com.brarolix.hkr.holder.SearchViewHolder;
import com.brarolix.hkr.presenter.SearchPresenter;
import com.brarolix.hkr.view.ISearchView;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.CloseScanWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("searchActivity")
public class SearchActivity extends JStructsBase {
    public static final int CODE = 10;

    /**
     * Intent extra key for the search type
     */
    public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";
    public static final int SEARCH_TYPE_RENTAL = 0;
    public static final int SEARCH_TYPE_CHARGE = 1;
    public static final int SEARCH_TYPE_TRIPPLANNING = 2;

    private SearchViewBinding binding;
    private SearchPresenter presenter;
    private ISearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is sticky, so a CloseScanWindow posted before this screen opened is
        // delivered as soon as it registers and can finish the screen at once.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeScanWindow(CloseScanWindow closeScanWindow) {
        if(closeScanWindow.close) {
            finish();
        }
    }

    @Override
    protected void init() {
        FrameLayout titleBar = this.titleBar;
        titleBar.setVisibility(View.GONE);
        // Each visibility change is reported to VdsAgent alongside the real setVisibility call.
        VdsAgent.onSetViewVisibility((View) titleBar, View.GONE);
        int type = getIntent().getIntExtra(INTENT_SEARCH_TYPE, 0);
        binding = new SearchViewBinding(type).build(this).holder(new SearchViewHolder()).init();
        DataGrabHandler.getInstance().uploadGrowing(this, "map_search_browse", "");
    }

    public SearchPresenter getPresenter() {
        return presenter;
    }

    public void setSearchView(ISearchView searchView) {
        this.searchView = searchView;
    }

    public void setPresenter(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (binding != null) {
            binding.hideInput();
        }
        // searchView must have been set through setSearchView before back is pressed, because it
        // is dereferenced without a check.
        searchView.finish();
    }

    public View getLeftButton() {
        return leftBtn;
    }
}
