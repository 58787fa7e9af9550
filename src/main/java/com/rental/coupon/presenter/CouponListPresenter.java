/*
 * Loads the user's coupons filtered by status. request(CouponListType) picks one of three status
 * builders. Each builder stores a new query map holding the status code under "status", then
 * passes the map and the same code as text to the model along with a new listener bound to the
 * view. queryMap and listener keep the latest request's values for their getters.
 */
package com.rental.coupon.presenter;

import android.content.Context;

import com.rental.coupon.enu.CouponListStatus;
import com.rental.coupon.enu.CouponListType;
import com.rental.coupon.model.CouponListModel;
import com.rental.coupon.presenter.listener.CouponListDataListener;
import com.rental.coupon.view.ICouponListView;

import java.util.HashMap;
import java.util.Map;

public class CouponListPresenter {
    private Context context;
    private ICouponListView view;
    private CouponListModel model;
    private CouponListDataListener listener;
    /**
     * Query params of the last request.
     */
    private Map<String, String> queryMap;

    public CouponListPresenter(Context context, ICouponListView view) {
        this.context = context;
        this.view = view;
        model = new CouponListModel(context);
    }

    /**
     * Builds the query for the given list type and requests it.
     *
     * @param couponListType :the status of the coupons to load
     */
    public void request(CouponListType couponListType) {
        // Only three list types send a request. Any other type hits default and sends nothing,
        // leaving queryMap and listener unchanged.
        switch (couponListType) {
            case UNUSED_AND_NOTSTART:
                requestUnUsed();
                break;
            case EXPIRED:
                requestExpired();
                break;
            case USED:
                requestUsed();
                break;
            default:
                break;
        }
    }

    public void requestUnUsed() {
        queryMap = new HashMap<>();
        queryMap.put("status", Integer.toString(CouponListStatus.UNUSED_AND_NOTSTART.getCode()));
        // The status code goes out twice: as the "status" query value and as the couponGettedId
        // text given to the model.
        request(queryMap, "" + CouponListStatus.UNUSED_AND_NOTSTART.getCode());
    }

    public void requestExpired() {
        queryMap = new HashMap<>();
        queryMap.put("status", Integer.toString(CouponListStatus.EXPIRED.getCode()));
        request(queryMap, "" + CouponListStatus.EXPIRED.getCode());
    }

    public void requestUsed() {
        queryMap = new HashMap<>();
        queryMap.put("status", Integer.toString(CouponListStatus.USED.getCode()));
        request(queryMap, "" + CouponListStatus.USED.getCode());
    }

    /**
     * Does not store its map argument in the queryMap field; only the status builders and
     * setQueryMap change that field. The third model argument is an empty string here.
     */
    public void request(Map<String, String> queryMap, String couponGettedId) {
        listener = new CouponListDataListener(view);
        model.request(listener, queryMap, "", couponGettedId);
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public void setModel(CouponListModel model) {
        this.model = model;
    }

    public CouponListDataListener getListener() {
        return listener;
    }
}
