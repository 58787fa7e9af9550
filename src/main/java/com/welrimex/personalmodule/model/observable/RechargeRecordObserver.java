/*
 * Converts one page of wallet balance records from the server into view data for a listener.
 * onNext keeps the latest response in a field and builds one record per list entry, formatting its
 * createdAt time as a date string. It takes the first entry's balance as the wallet balance and
 * asks isCanLoadMore whether another page follows. isCanLoadMore reads that stored response, so
 * its answer depends on the last onNext call. A failed request reports fail with a null response
 * and an empty message.
 */
package com.welrimex.personalmodule.model.observable;

import com.welrimex.personalmodule.tools.CommonUtils;
import com.welrimex.personalmodule.tools.ToolsUtil;
import com.welrimex.personalmodule.view.data.MyBalanceViewData;
import com.soltevio.netmodule.bean.personal.RechargeRecordData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * 钱包余额的 observer
 */
public class RechargeRecordObserver implements Observer<RechargeRecordData> {
    /**
     * Holds the last response passed to onNext so that isCanLoadMore can read its paging numbers.
     */
    private RechargeRecordData rechargeRecordData = new RechargeRecordData();
    private OnGetDataListener<MyBalanceViewData> listener;

    public RechargeRecordObserver(OnGetDataListener<MyBalanceViewData> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(RechargeRecordData data) {
        rechargeRecordData = null;
        this.rechargeRecordData = data;
        if (isRequestSuccess(data)) {
            MyBalanceViewData myBalanceViewData = new MyBalanceViewData();
            List<MyBalanceViewData.RechargeRecordBean> recordList = new ArrayList<>();
            MyBalanceViewData.RechargeRecordBean rechargeRecordBean;
            // Both checks are needed: isHaveList only rules out a null list, while
            // CommonUtils.isEmpty also sends an empty list to the zero-balance branch. When
            // records exist, the first entry's balance becomes the displayed wallet balance.
            if (isHaveList(data) && !CommonUtils.isEmpty(data.getPayload()
                    .getUserBalances().getList())) {
                // 有余额交易记录
                myBalanceViewData.setBalanceAmount(ToolsUtil.formatePrice(""
                        + data.getPayload().getUserBalances().getList()
                        .get(0).getBalance()));
                for (RechargeRecordData.ListEntity listBean : data.getPayload()
                        .getUserBalances().getList()) {
                    rechargeRecordBean = new MyBalanceViewData.RechargeRecordBean();
                    rechargeRecordBean.setBalance(listBean.getBalance());
                    rechargeRecordBean.setChange(listBean.getChange());
                    // 时间戳转时间
                    long dateInt = listBean.getCreatedAt();
                    // createdAt is taken as epoch milliseconds, as Date(long) expects, and
                    // formatted in the device's default time zone; for example, 0 gives
                    // "1970-01-01 00:00:00" on a device set to UTC.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    rechargeRecordBean.setDate(sdf.format(new Date(dateInt)));
                    recordList.add(rechargeRecordBean);
                }
                myBalanceViewData.setRechargeRecordList(recordList);
                // 判断页面是否有更多页面
                myBalanceViewData.setCanLoadMore(isCanLoadMore(RechargeRecordObserver.this.rechargeRecordData
                        .getPayload().getUserBalances().getCurrentPage()));
            } else {
                // 无余额交易记录需要显示初始化页面
                myBalanceViewData.setBalanceAmount(ToolsUtil.formatePrice("0"));
            }
            listener.success(myBalanceViewData);
        } else {
            listener.fail(null, "");
        }
    }

    /**
     * 是否有更多分页
     *
     * @param currentPage 当前页码
     * @return true or false
     */
    public boolean isCanLoadMore(int currentPage) {
        // 当前页
        int page = currentPage;
        // 总页数
        int total = Integer.valueOf(RechargeRecordObserver.this.rechargeRecordData
                .getPayload().getUserBalances().getTotalPages()) - 1;
        // Treats currentPage as zero-based, so more pages remain only while it is below totalPages
        // minus one. With 3 total pages, page 1 gives 1 < 2 and more can load, while page 2 gives
        // 2 < 2 and loading stops.
        return isHaveList(rechargeRecordData) && page < total;
    }

    /**
     * 请求是否成功
     *
     * @param data 服务端返回数据
     * @return true or false
     */
    private boolean isRequestSuccess(RechargeRecordData data) {
        // Compares the raw code with CODE_SUCCESS's code and also requires a payload, so a success
        // code with no payload counts as a failed request.
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload())
                && data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    /**
     * 数据列表中是否有数据
     *
     * @param data 服务端返回数据
     * @return true or false
     */
    private boolean isHaveList(RechargeRecordData data) {
        // Runs the success check first, so it returns false for a failed response before the list
        // itself is looked at.
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(data.getPayload().getUserBalances().getList());
    }
}
