/*
 * Fetches charging branches and hands them to an OnGetDataListener as MapBranchViewData. request
 * sends only the filters that are non-null, runs the call on the io scheduler and delivers results
 * on the main thread. ChargeShopListConvert turns a successful response into view data.
 */
package com.brarolix.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.ChargeBranchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.map.model.convert.ChargeShopListConvert;
import com.brarolix.map.view.data.MapBranchViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeShopListModel extends BaseModel {
    private static final String CITY_ID = "cityId";
    private static final String INTERFACE_NORMAL = "interfaceNormal";
    private static final String OPERATE_FLAG = "operateFlag";
    private static final String ON_DISPLAY_AVAILABLE = "onlyDisplayAvailable";
    private static final String BUSINESS_SCOPE = "businessScope";

    private ChargeShopListConvert convert;

    public ChargeShopListModel(Context context) {
        super(context);
        this.convert = new ChargeShopListConvert(context);
    }

    public void request(final OnGetDataListener<List<MapBranchViewData>> listener,
                        String cityId, String intfNormal, String isOper, String intfAvail,
                        String busiScope) {
        // Every filter is optional: a null argument leaves its key out of the query, so calling
        // with all nulls sends an empty map.
        Map<String, String> map = new HashMap<>();
        if (JudgeNullUtil.isObjectNotNull(cityId)) {
            map.put(CITY_ID, cityId);
        }
        if (JudgeNullUtil.isObjectNotNull(intfNormal)) {
            map.put(INTERFACE_NORMAL, intfNormal);
        }
        if (JudgeNullUtil.isObjectNotNull(isOper)) {
            map.put(OPERATE_FLAG, isOper);
        }
        if (JudgeNullUtil.isObjectNotNull(intfAvail)) {
            map.put(ON_DISPLAY_AVAILABLE, intfAvail);
        }
        if (JudgeNullUtil.isObjectNotNull(busiScope)) {
            map.put(BUSINESS_SCOPE, busiScope);
        }

        api.getChargeBranch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChargeBranchData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call gives fail with an empty message, while a
                        // server-side error code is passed on as a string from onNext.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ChargeBranchData data) {
                        // A response whose code does not map to CODE_SUCCESS reaches fail with
                        // that code as text, for example code 500 gives "500"; if the stream then
                        // completes, complete is still called.
                        if (isRequestSuccess(data)) {
                            listener.success(convert.convertData(data));
                        } else {
                            listener.fail(null, String.valueOf(data.getCode()));
                        }
                    }
                });
    }

    /**
     * Null data counts as failure; otherwise the numeric code is looked up in ServerCode and
     * compared with CODE_SUCCESS.
     */
    private boolean isRequestSuccess(ChargeBranchData data) {
        return JudgeNullUtil.isObjectNotNull(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
