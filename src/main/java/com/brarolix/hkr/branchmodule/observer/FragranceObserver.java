/*
 * Receives combined fragrance data through BaseObserver's onHandle and either converts it for the
 * view or reports failure. The request counts as successful only when the inner fragranceData is
 * non-null, its payload is non-null and its code maps to CODE_SUCCESS. FragranceConvert then
 * builds the FragranceViewData. Errors and unsuccessful responses both reach the listener's fail.
 */
package com.brarolix.hkr.branchmodule.observer;

import com.soltevio.netmodule.bean.branch.FragranceData;
import com.soltevio.netmodule.bean.branch.FragranceIntegrationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.observer.BaseObserver;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkr.branchmodule.convert.FragranceConvert;
import com.brarolix.hkr.branchmodule.view.data.FragranceViewData;

public class FragranceObserver extends BaseObserver<FragranceIntegrationData> {

    private OnGetDataListener<FragranceViewData> mListener;
    private FragranceConvert convert;

    public FragranceObserver(OnGetDataListener<FragranceViewData> bean) {
        mListener = bean;
        convert = new FragranceConvert();
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(FragranceIntegrationData fragranceIntegrationData, String errorMsg) {
        // Only the inner fragranceData is checked; the integration object itself must be non-null
        // here, and its other parts go to the converter unchecked.
        if (isRequestSuccess(fragranceIntegrationData.fragranceData)) {
            mListener.success(convert.convertData(fragranceIntegrationData));
        } else {
            // errorMsg is the message BaseObserver passes into onHandle.
            mListener.fail(null, errorMsg);
        }
    }

    private boolean isDataSuccess(FragranceData data) {
        return JudgeNullUtil.isObjectNotNull(data)
                && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(FragranceData data) {
        return isDataSuccess(data)
                && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     * Replaces the default converter created in the constructor, and takes effect only for results
     * handled after the call.
     */
    public void setConvert(FragranceConvert convert) {
        this.convert = convert;
    }
}
