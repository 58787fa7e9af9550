package com.brarolix.hkr.view;

import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.view.data.PoiData;
import com.soltevio.netmodule.bean.sharecar.ShareCarConfirmData;
import com.soltevio.netmodule.bean.sharecar.ShareCarDriverGuide;
import com.soltevio.netmodule.bean.sharecar.ValuationResultData;

/**
 * The share-car pages (passenger confirm and driver guide) as ShareCarConfirmPresenter drives
 * them; the confirm dialogs they open call back through JConfirmEvent.
 */
public interface IShareCarConfirmView extends JConfirmEvent {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showEstimatePrice(ValuationResultData.PayloadBean data);

    /**
     * The carpool request was taken: id is its carpool id.
     */
    void confirmSuccess(String id, PoiData origin, PoiData destination);

    void configInfo(ShareCarConfirmData.PayloadBean payloadBean);

    void showIDAuthenticationDialog(String content);

    void showDriverLicenseDialog(String content);

    void driverGuide(ShareCarDriverGuide.PayloadBean bean);
}
