/*
 * Drives the destination-search screen used while choosing a return branch: it shows the signed-in
 * user's search history or paged point-of-interest results in one recycler list, and turns a
 * tapped item into a navigation or a returned result. The activity's presenter does the loading
 * and calls back into this view. `loadSelectReturnBranchSearchHistory` leads to
 * `showSelectReturnBranchSearchHistoryList`, while `searchResult` leads to `showList`,
 * `showMoreList` or `searchFail`, and `loadMoreResult` asks for the next page. The fields
 * `searchStr`, `pageNum` and `loadMoreSwitch` are shared by these paths. The adapter is created
 * lazily by whichever callback runs first, and `setTakeBranchInfo` must run before an item click
 * for its values to be forwarded.
 */
package com.brarolix.hkr.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.brarolix.hkr.activity.BaseSearchActivity;
import com.brarolix.hkr.adapter.SearchResultAdapter;
import com.brarolix.hkr.holder.SearchForSelectReturnBranchViewHolder;
import com.brarolix.hkr.view.ISearchForSelectReturnBranchView;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.data.PoiData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchForSelectReturnBranchViewImpl implements ISearchForSelectReturnBranchView, SearchResultAdapter.ItemClickListener, JConfirmEvent {

    private BaseSearchActivity searchActivity;
    private SearchForSelectReturnBranchViewHolder searchViewHolder;
    private SearchResultAdapter searchResultAdapter;
    /**
     * The current query, set by `searchResult` and emptied by the history path. Every result
     * callback compares its own query against it and drops replies for any other query.
     */
    private String searchStr;
    /**
     * Next page number to request. `searchResult` sets it to 2 because the first page comes from
     * `searchPoi`. For example, `loadMoreResult` then asks for page 2, and an accepted
     * `showMoreList` raises it to 3. A failed load leaves it unchanged, so pulling up again
     * retries the same page.
     */
    private int pageNum;
    /**
     * False in history mode and true after `searchResult`. `showList` enables pull-to-load-more
     * only when this flag and the server's `hasMore` are both true.
     */
    private boolean loadMoreSwitch;
    private ConfirmDialog clearSearchPoiHistoryDialog;
    private String takeBranchId;
    private double takeBranchLat;
    private double takeBranchLng;
    private String returnBranchId;
    /**
     * Makes the history-browse analytics fire once per instance, on the first history callback
     * only.
     */
    private boolean isFrist = true;
    /**
     * When non-empty, `itemClick` hands the chosen place back to the caller instead of opening the
     * shop picker. When empty, opening the clear-history dialog also uploads a behaviour event.
     */
    private String shareCarHint;
    public SearchForSelectReturnBranchViewImpl(SearchForSelectReturnBranchViewHolder viewHolder,
                                               BaseSearchActivity activity){
        this.searchViewHolder = viewHolder;
        this.searchActivity = activity;
    }

    @Override
    public void setTakeBranchInfo(String takeBranchId, double takeBranchLat, double takeBranchLng, String branchId, String shareCarHint) {
        this.takeBranchId = takeBranchId;
        this.takeBranchLat = takeBranchLat;
        this.takeBranchLng = takeBranchLng;
        this.returnBranchId = branchId;
        this.shareCarHint = shareCarHint;
    }

    @Override
    public void loadSelectReturnBranchSearchHistory() {
        // Emptying `searchStr` here means any late `showList` reply for an earlier typed query
        // fails the equality check and cannot overwrite the history list.
        this.loadMoreSwitch = false;
        this.searchStr = "";
        searchActivity.getPresenter().loadSelectReturnBranchSearchHistory();
    }

    @Override
    public void showSelectReturnBranchSearchHistoryList(List<BaseSlideListItemData> dataList) {

        if (isFrist){
            isFrist=false;
            // A null list still logs an event, with an empty argument string.
            String arg = dataList!=null?searchActivity.getArrayArg("list",dataList.toArray()):"";


            searchActivity.uploadNativeBehavior("1006002000","1006002001",4,"",arg);


            DataGrabHandler.getInstance().uploadGrowing(searchActivity, "carlist_search_des_browse", "");
        }
        // The clear-history footer listener is attached only when the adapter is first created on
        // this path.
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(searchActivity, this);
            searchResultAdapter.setBottomLayoutClickListener(clearHistoryClickListener);
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setLayoutManager(new LinearLayoutManager(searchActivity));
            searchResultListView.setAdapter(searchResultAdapter);
        }
        searchResultAdapter.setBottomLayoutClickable(true);
        searchResultAdapter.setKeyWord(searchStr);
        searchResultAdapter.setSelectReturnBranchSearchHistoryList(dataList);
        // `loadMoreSwitch` is false after `loadSelectReturnBranchSearchHistory`, so pull-up is
        // off. The bottom layout is then enabled, since it is shown exactly when pull-up is
        // disabled.
        searchViewHolder.getRecycleView().setPullUpEnable(this.loadMoreSwitch);
        searchResultAdapter.setShowBottomEnable(!searchViewHolder.getRecycleView().isPullUpEnable());
    }

    @Override
    public void showList(List<BaseSlideListItemData> dataList, String searchStr, boolean hasMore) {
        // `TextUtils.equals` also treats two nulls as equal, so a reply with a null query is
        // accepted before any search has set `searchStr`.
        if (!TextUtils.equals(this.searchStr, searchStr)) {
            return;
        }
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(searchActivity, this);
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setLayoutManager(new LinearLayoutManager(searchActivity));
            searchResultListView.setAdapter(searchResultAdapter);
        }
        // Result rows make the bottom layout non-clickable, which keeps clear-history as a
        // history-only action.
        searchResultAdapter.setBottomLayoutClickable(false);
        searchResultAdapter.setKeyWord(searchStr);
        searchResultAdapter.setDataList(dataList);
        if (hasMore && loadMoreSwitch) {
            searchViewHolder.getRecycleView().setPullUpEnable(true);
        } else {
            searchViewHolder.getRecycleView().setPullUpEnable(false);
        }
        searchResultAdapter.setShowBottomEnable(!searchViewHolder.getRecycleView().isPullUpEnable());

        if (searchViewHolder.getRecycleView().getVisibility() != View.VISIBLE) {
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(searchResultListView, View.VISIBLE);
        }
    }

    @Override
    public void showMoreList(List<BaseSlideListItemData> dataList, String searchStr, boolean hasmore) {
        // Assumes an earlier showList or history call created the adapter. Like showList, a reply
        // for a query that is no longer current is dropped.
        if (!TextUtils.equals(this.searchStr, searchStr)) {
            // The refresh layout is finished even for a dropped reply, so the load-more indicator
            // does not stay spinning.
            searchViewHolder.getRefreshLayout().refreshFinish(true);
            return;
        }
        pageNum++;
        searchResultAdapter.addDataList(dataList);
        searchViewHolder.getRefreshLayout().refreshFinish(true);
        if (hasmore) {
            searchViewHolder.getRecycleView().setPullUpEnable(true);
        } else {
            searchViewHolder.getRecycleView().setPullUpEnable(false);
        }
        searchResultAdapter.setBottomLayoutClickable(false);
        searchResultAdapter.setShowBottomEnable(!searchViewHolder.getRecycleView().isPullUpEnable());

    }

    @Override
    public void searchFail(String errorCode, String errorMsg) {
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(searchActivity, this);
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setLayoutManager(new LinearLayoutManager(searchActivity));
            searchResultListView.setAdapter(searchResultAdapter);
        }
        // The error row's retry listener re-runs `searchResult` with the current `searchStr`,
        // which resets `pageNum` to 2.
        searchResultAdapter.showSearchError(retryListener);
        if (searchViewHolder.getRecycleView().getVisibility() != View.VISIBLE) {
            JRecycleView searchResultListView = searchViewHolder.getRecycleView();
            searchResultListView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(searchResultListView, View.VISIBLE);
        }
    }

    @Override
    public void loadMoreResult() {
        searchActivity.getPresenter().loadMorePoiResult(searchStr, pageNum);
    }

    @Override
    public void loadMoreFail() {
        searchViewHolder.getRefreshLayout().refreshFinish(false);
    }

    @Override
    public void showLoading() {
        searchActivity.addCover();
    }

    @Override
    public void hideLoading() {
        searchActivity.removeCover();
    }

    @Override
    public void searchResult(String searchStr) {
        pageNum = 2;
        this.searchStr = searchStr;
        loadMoreSwitch = true;
        // An empty query hides the list and skips the presenter, but `pageNum`, `searchStr` and
        // `loadMoreSwitch` are already reset.
        if (TextUtils.isEmpty(searchStr)) {
            if (searchViewHolder.getRecycleView().getVisibility() == View.VISIBLE) {
                JRecycleView searchResultListView = searchViewHolder.getRecycleView();
                searchResultListView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(searchResultListView, View.GONE);
            }
            return;
        }
        searchActivity.getPresenter().searchPoi(searchStr);
    }

    @Override
    public void finish() {
        // Closing this way reports `RESULT_CANCELED` with no data to the caller.
        searchActivity.setResult(Activity.RESULT_CANCELED,null);
        searchActivity.finish();
    }

    private void showClearSearchPoiHistoryDialog(){
        // The behaviour event is skipped in share-car mode. The dialog is built once and reused,
        // and its buttons call back into the `execute*` methods below.
        if (EmptyUtils.isEmpty(shareCarHint)){
            searchActivity.uploadNativeBehavior("1006002000", "1006002003", 8, "", "");
        }

        if (clearSearchPoiHistoryDialog == null){
            clearSearchPoiHistoryDialog = new ConfirmDialog();
            clearSearchPoiHistoryDialog.setEvent(this);
            clearSearchPoiHistoryDialog.setTitle("\u4f60\u786e\u5b9a\u8981\u6e05\u7a7a\u5386\u53f2\u8bb0\u5f55\u5417\uff1f");
            clearSearchPoiHistoryDialog.setConfirm("\u6e05\u7a7a\u5386\u53f2");
            clearSearchPoiHistoryDialog.setCancel("\u53d6\u6d88");

        }

        clearSearchPoiHistoryDialog.show(searchActivity.getSupportFragmentManager(), "layer");
    }

    private View.OnClickListener clearHistoryClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            showClearSearchPoiHistoryDialog();
        }
    };

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            searchResult(searchStr);
        }
    };

    @Override
    public void itemClick(BaseSlideListItemData searchData, int position) {

        // The cast requires every item the adapter passes here, history or result, to be a
        // `PoiData`.
        PoiData poiData = (PoiData)searchData;
        // Saving needs both a non-zero login flag and a stored phone number, because history rows
        // are keyed by that number.
        if ((int)SharePreferencesUtil.get(searchActivity.getApplicationContext(), "islogin", 0) !=0){
               /*
                仅在用户已登录的情况下保存搜索历史记录
             */

            String phoneNo = (String)SharePreferencesUtil.get(searchActivity.getApplicationContext(), "phoneNo", "");
            if (!TextUtils.isEmpty(phoneNo)){
                DBManager.getInstance(searchActivity.getApplicationContext()).insertSelectReturnBranchSearchHistory(poiData, phoneNo);
            }
        }

        // Share-car mode returns the place under `poiData` with `RESULT_OK`, finishes, and also
        // posts it on the default EventBus. It returns before the analytics upload and navigation
        // below.
        if (EmptyUtils.isNotEmpty(shareCarHint)){

            Bundle bundle = new Bundle();
            bundle.putParcelable("poiData", poiData);

            Intent resultIntent = new Intent().putExtras(bundle);
            searchActivity.setResult(Activity.RESULT_OK, resultIntent);
            searchActivity.finish();

            EventBus.getDefault().post(poiData);

            return;
        }

        // Tapping an item at position 3 reloads the history list before navigating away.
        if (position ==3){
            loadSelectReturnBranchSearchHistory();
        }

        clickPoiItemDataGrab(poiData);

        // The destination and the pickup data stored by `setTakeBranchInfo` are passed to the
        // return-shop picker route.
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_REQUEST_DESTINTAIONINFO", poiData);
        bundle.putString("INTENT_REQUEST_TAKE_BRANCH_ID", takeBranchId);
        bundle.putDouble("INTENT_REQUEST_TAKE_BRANCH_LAT", takeBranchLat);
        bundle.putDouble("INTENT_REQUEST_TAKE_BRANCH_LNG", takeBranchLng);
        bundle.putString("INTENT_REQUEST_RETURN_BRANCH_ID", returnBranchId);

        Router.build("selectReturnShopActivity")
                .with(bundle).go(searchActivity);
    }


    private void clickPoiItemDataGrab(PoiData data) {
        // Longitude and latitude become strings by concatenation, so each is written in
        // `Double.toString` form.
        String arg = searchActivity.getArg(new String[]{"searchWords", "poiAddress", "poiName", "poiLon", "poiLat"},
                new String[]{searchStr, data.getAddress(), data.getName(), data.getLng() + "", data.getLat() + ""});
        searchActivity.uploadNativeBehavior("1006002000", "1006002004", 8, "", arg);
    }


    @Override
    public void executeCancel() {
        if (clearSearchPoiHistoryDialog != null){
            clearSearchPoiHistoryDialog.dismiss();
        }
    }

    /**
     * The history stored under the saved phone number is cleared, then the history path is rerun
     * to repaint the now-empty list. With no stored number the lookup default is an empty string.
     */
    @Override
    public void executeConfirm() {
        if (clearSearchPoiHistoryDialog != null){
            clearSearchPoiHistoryDialog.dismiss();
        }
        String phoneNo = (String) SharePreferencesUtil.get(searchActivity, "phoneNo", "");
        DBManager.getInstance(searchActivity).clearSelectReturnBranchSearchHistory(phoneNo);
        loadSelectReturnBranchSearchHistory();
    }

    @Override
    public void executeMiddle() {
        if (clearSearchPoiHistoryDialog != null){
            clearSearchPoiHistoryDialog.dismiss();
        }
    }

    /**
     * Returns null, not an empty list, when no adapter exists yet or it holds no list.
     */
    @Override
    public List<BaseSlideListItemData> getDataList() {
        if (searchResultAdapter != null && searchResultAdapter.getmDataList() != null) {
            return searchResultAdapter.getmDataList();
        }
        return null;
    }
}
