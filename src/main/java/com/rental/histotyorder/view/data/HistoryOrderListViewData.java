/*
 * Plain mutable holder with only getters and setters. Nothing here checks that orderType,
 * orderStatus and chargeorder agree, so whoever fills a row sets the ones that fit its kind of
 * order. Booleans stay false and references stay null until set.
 */
package com.rental.histotyorder.view.data;

import com.rental.histotyorder.enu.ChargeOrderStatus;
import com.rental.histotyorder.enu.RentalOrderStatus;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;

import java.util.List;

/**
 * One row of a history order list (rental, test drive, charge or share-car order). orderType is
 * the raw status code; orderStatus / chargeorder are its rental / charge meaning.
 */
public class HistoryOrderListViewData {
    private String date;
    private String orderId;
    /**
     * The raw code, which stays set even when neither enum below is filled.
     */
    private int orderType;
    /**
     * Null unless the row was filled as a rental order.
     */
    private RentalOrderStatus orderStatus;
    /**
     * Null unless the row was filled as a charge order.
     */
    private ChargeOrderStatus chargeorder;
    private String title;
    private String content;
    /**
     * Held as text, so any amount formatting happens before it is set.
     */
    private String money;
    /**
     * A per-row flag; this class does not tie it to any page or count.
     */
    private boolean canLoadMore;
    /**
     * Kept by reference as given and may be null.
     */
    private List<PaymentInfoBean> paymentInfo;
    private boolean commented;
    /**
     * Independent of commented; this class keeps no rule between the two flags.
     */
    private boolean commentedAgain;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public RentalOrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(RentalOrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public ChargeOrderStatus getChargeorder() {
        return chargeorder;
    }

    public void setChargeorder(ChargeOrderStatus chargeorder) {
        this.chargeorder = chargeorder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public List<PaymentInfoBean> getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(List<PaymentInfoBean> paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public boolean isCommentedAgain() {
        return commentedAgain;
    }

    public void setCommentedAgain(boolean commentedAgain) {
        this.commentedAgain = commentedAgain;
    }
}
