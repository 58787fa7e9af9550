/*
 * Turns one rental or charge statistics response into a list of HkrNotesViewData rows and reports
 * it to the listener. onNext checks the body and the server code. dealWithRespoonse then loads
 * unit strings from the activity and fills the list in the form chosen by the NOTESTYPE given at
 * construction. Network errors and unsuccessful responses both reach the listener as fail(null,
 * "").
 */
package com.brarolix.hkrnotes.model.observer;

import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.FormatUtil;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkrnotes.R;
import com.brarolix.hkrnotes.activity.HkrNotesActivity;
import com.brarolix.hkrnotes.enu.NOTESTYPE;
import com.brarolix.hkrnotes.view.data.HkrNotesViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 *  租用/充电 统计信息  回调
 */
public class HkrNotesObserver implements Observer<HkrNotesData> {

    private OnGetDataListener<List<HkrNotesViewData>> listener;
    private HkrNotesActivity hkrNotesActivity;
    /**
     * Holds the rows of the latest response, whether rental or charge.
     */
    private List<HkrNotesViewData> rentalNotes;
    /**
     * Unit suffixes, set by initUnit from string resources before any row is built.
     */
    private String count;
    private String kilometres;
    private String degree;
    private String month;
    private NOTESTYPE notestype;

    public HkrNotesObserver(OnGetDataListener<List<HkrNotesViewData>> listener, HkrNotesActivity hkrNotesActivity, NOTESTYPE notestype) {
        this.listener = listener;
        this.hkrNotesActivity = hkrNotesActivity;
        this.notestype = notestype;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onNext(HkrNotesData hkrNotesData) {
        // A null body, or a code other than CODE_SUCCESS, reaches the listener as fail.
        if (isRequestSuccess(hkrNotesData)) {
            dealWithRespoonse(hkrNotesData);
            listener.success(rentalNotes);
        } else {
            listener.fail(null,"");
        }
    }

    /**
     *  判断是否请求成功
     * @return
     */
    private boolean isRequestSuccess(HkrNotesData hkrNotesData){
        // The null check runs first, so getCode is never called on a null body.
        return JudgeNullUtil.isObjectNotNull(hkrNotesData)
                && ServerCode.get(hkrNotesData.getCode()) == ServerCode.CODE_SUCCESS;
    }

    /**
     *  处理返回信息
     * @param hkrNotesData
     */
    private void dealWithRespoonse(HkrNotesData hkrNotesData) {
        // A new list for each response, so rows from an earlier onNext are not kept.
        rentalNotes = new ArrayList<>();
        initUnit();
        if (notestype == NOTESTYPE.RENTAL_NOTES) {
            fillRentalList(hkrNotesData);
        } else {
            fillChargeList(hkrNotesData);
        }
    }

    /**
     * 初始化单位
     */
    private void initUnit() {
        count = hkrNotesActivity.getResources().getString(R.string.unit_count);
        kilometres = hkrNotesActivity.getResources().getString(R.string.unit_kilometres);
        degree = hkrNotesActivity.getResources().getString(R.string.unit_degree);
        month = hkrNotesActivity.getResources().getString(R.string.unit_month);
    }

    /**
     *  填充 租用统计信息
     * @param hkrNotesData
     */
    private void fillRentalList(HkrNotesData hkrNotesData) {
        // The payload is cast through a raw List to PayloadBean rows. Each row gets the month
        // number plus the month unit, the time plus the count unit, and the mileage formatted with
        // pattern "0" plus the kilometres unit.
        for (HkrNotesData.PayloadBean list : (List<HkrNotesData.PayloadBean>) (List) hkrNotesData.getPayload()) {
            HkrNotesViewData rentalNotesViewData = new HkrNotesViewData();
            rentalNotesViewData.setMonths(list.getMonth() + month);
            rentalNotesViewData.setTimeCount(list.getTime() + count);
            rentalNotesViewData.setRunningMileage(FormatUtil.formate(list.getMileage(), "0") + kilometres);
            rentalNotes.add(rentalNotesViewData);
        }

    }
    /**
     *  填充 充电统计信息
     * @param hkrNotesData
     */
    private void fillChargeList(HkrNotesData hkrNotesData) {
        // Charge rows set no month. Their second value comes from the payload's count, formatted
        // with pattern "0.00" and given the degree unit, and is stored as the charging cost.
        for (HkrNotesData.PayloadBean list : (List<HkrNotesData.PayloadBean>) (List) hkrNotesData.getPayload()) {
            HkrNotesViewData chargeNotesViewData = new HkrNotesViewData();
            chargeNotesViewData.setTimeCount(list.getTime() + count);
            chargeNotesViewData.setChargingCost(FormatUtil.formate(list.getCount(),"0.00") + degree);
            rentalNotes.add(chargeNotesViewData);
        }
    }
}
