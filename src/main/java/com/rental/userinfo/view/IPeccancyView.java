/*
 * Declares how peccancy record results reach the view: a first page, a further page, or an empty
 * result for a given refresh type.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.user.PeccancyRecordListData;
import com.rental.userinfo.enu.RefreshType;

import java.util.List;

/**
 * Every callback also carries the request's isPendingOrder flag.
 */
public interface IPeccancyView {
    void showList(List<PeccancyRecordListData.PayloadBean.ListBean> datas, boolean isPendingOrder);

    /**
     * Delivers a page after the first.
     */
    void showMoreList(List<PeccancyRecordListData.PayloadBean.ListBean> datas, boolean isPendingOrder);

    /**
     * Reports which refresh type came back empty.
     */
    void hasNoResult(RefreshType refreshType, boolean isPendingOrder);
}
