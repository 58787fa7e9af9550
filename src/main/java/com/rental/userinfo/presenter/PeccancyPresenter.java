/*
 * Loads one page of violation records and sends it to the view. The page index decides whether the
 * list is replaced or extended and whether a failure counts as a refresh or a load-more.
 */
package com.rental.userinfo.presenter;

import android.content.Context;

import com.rental.userinfo.enu.RefreshType;
import com.rental.userinfo.model.PeccancyModel;
import com.rental.userinfo.view.IPeccancyView;
import com.soltevio.netmodule.bean.user.PeccancyRecordListData;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * The violation records, page by page: page 0 replaces the list, later pages append; a page
 * without rows, or a failure, is a page with no result.
 */
public class PeccancyPresenter {
    private IPeccancyView view;
    private PeccancyModel model;

    public PeccancyPresenter(Context context, IPeccancyView view) {
        this.view = view;
        model = new PeccancyModel(context);
    }

    public void show(int pageSize, final int currentPage) {
        model.requestRecords(new OnGetDataListener<PeccancyRecordListData>() {
            @Override
            public void success(PeccancyRecordListData data) {
                PeccancyRecordListData.PayloadBean page = data.getPayload();
                // A missing payload or row list goes through this listener's own fail, so the view
                // reacts exactly as it does to a failed request.
                if (page == null || page.getList() == null) {
                    fail(data, "");
                    return;
                }
                // Pages count from 0, so with totalPages 3, pages 0 and 1 report more pages and
                // page 2 reports none.
                boolean hasMorePage = currentPage < page.getTotalPages() - 1;
                if (currentPage > 0) {
                    view.showMoreList(page.getList(), hasMorePage);
                } else {
                    view.showList(page.getList(), hasMorePage);
                }
            }

            @Override
            public void fail(PeccancyRecordListData data, String msg) {
                // A later page failing counts as LOAD_MORE and page 0 as REFRESH, so the view can
                // keep rows it already shows.
                view.hasNoResult(currentPage > 0 ? RefreshType.LOAD_MORE : RefreshType.REFRESH, false);
            }

            @Override
            public void complete() {
            }
        }, pageSize, currentPage);
    }
}
