package com.rental.userinfo.view.data;

/**
 * One payment record: when, the amount paid, the amount refunded (null when none), the remark
 * (null when none), and whether a further page exists.
 */
public class PaymentRecordViewData {
    private String date;
    private String money;
    private String refound;
    private String remark;
    private boolean canLoadMore;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRefound() {
        return refound;
    }

    public void setRefound(String refound) {
        this.refound = refound;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
