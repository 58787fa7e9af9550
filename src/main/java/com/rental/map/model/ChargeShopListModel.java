/*
 * Fetches charging branches for the map and delivers them as MapBranchViewData through an
 * OnGetDataListener. request builds a query map from the optional filters, runs getChargeBranch on
 * the IO scheduler and observes on the main thread. A successful response is converted by
 * ChargeShopListConvert and passed to success; a non-success server code or a stream error goes to
 * fail.
 */
package com.rental.map.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.ChargeBranchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.map.model.convert.ChargeShopListConvert;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeShopListModel extends BaseModel {
    private ChargeShopListConvert convert;

    private static final String CITY_ID = "cityId";
    private static final String INTERFACE_NORMAL = "interfaceNormal";
    private static final String OPERATE_FLAG = "operateFlag";
    private static final String ON_DISPLAY_AVAILABLE = "onlyDisplayAvailable";
    private static final String BUSINESS_SCOPE = "businessScope";

    public ChargeShopListModel(Context context) {
        super(context);
        this.convert = new ChargeShopListConvert(context);
    }


    public void request(final OnGetDataListener<List<MapBranchViewData>> listener, String cityId, String interfaceNormal,
                        String operateFlag, String onDisplayAvailable, String businessScope){
        // Each filter is added only when JudgeNullUtil.isObjectNotNull passes it, so a null
        // argument leaves that key out of the request.
        Map<String,String> params = new HashMap<>();
        if (JudgeNullUtil.isObjectNotNull(cityId)){
            params.put(CITY_ID,cityId);
        }
        if (JudgeNullUtil.isObjectNotNull(interfaceNormal)){
            params.put(INTERFACE_NORMAL,interfaceNormal);
        }
        if (JudgeNullUtil.isObjectNotNull(operateFlag)){
            params.put(OPERATE_FLAG,operateFlag);
        }
        if (JudgeNullUtil.isObjectNotNull(onDisplayAvailable)){
            params.put(ON_DISPLAY_AVAILABLE,onDisplayAvailable);
        }
        if (JudgeNullUtil.isObjectNotNull(businessScope)){
            params.put(BUSINESS_SCOPE,businessScope);
        }

        api.getChargeBranch(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChargeBranchData>() {
            @Override
            public void onCompleted() {
                // Under RxJava's contract this runs only after a normal end and never after
                // onError, so complete is not called on failure.
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors carry no server code, so fail gets an empty code string.
                listener.fail(null,"");
            }

            @Override
            public void onNext(ChargeBranchData chargeBranchData) {
                if (isRequestSuccess(chargeBranchData)) {
                    List<MapBranchViewData> data = convert.convertData(chargeBranchData);
                    listener.success(data);
                }else {
                    // A response whose code is not success hands that code to fail as text.
                    listener.fail(null, String.valueOf(chargeBranchData.getCode()));
                }
            }
        });
    }

    private boolean isRequestSuccess(ChargeBranchData chargeBranchData) {
        // Success needs both a non-null response and a code that ServerCode.get maps to
        // CODE_SUCCESS.
        return JudgeNullUtil.isObjectNotNull(chargeBranchData) && (ServerCode.get(chargeBranchData.getCode()) == ServerCode.CODE_SUCCESS);
    }
}
