/*
 * View contract for a share-car card. It shows match counts and distance, enables or disables
 * sharing, and renders a grabbed order on a map and as passenger info. It lists newly matched
 * orders and edits route points inside the views it is given. Cancellation arrives as a cancel
 * payload together with a ready ConfirmDialog, and distance options arrive as a list of payloads.
 */
package com.rental.currentorder.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.netmodule.bean.rentalandsale.GrabShareCarDriveOrderData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.soltevio.netmodule.bean.sharecar.MatchingDistanceData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.view.data.PoiData;

import java.util.List;

public interface IFragmentShareCarCard {
    void refreshMatchCount(int count);
    void setShareCarStatus(boolean enable);
    void showLoading();
    void hideLoading();
    void hasEnableShareCar(GrabShareCarDriveOrderData.PayloadBean payload);
    void newMatchShareCarOrder(List<OpenShareCarDriveData.CarpoolMatchPayloadBean> payload);
    void drawMap(GrabShareCarDriveOrderData.PayloadBean payload);
    void showCancelConfirmDialog(ShareCarCancelData.PayloadBean payload, ConfirmDialog dialog);
    void refreshDistance(String distance);
    void setPassengerInfo(GrabShareCarDriveOrderData.PayloadBean payload);
    /**
     * Points are addressed by int index; updatePoint also gets the PoiData and the TextView for
     * that index, and deletePoint gets the parent LinearLayout.
     */
    void updatePoint(int index, PoiData poiData, TextView view);
    void deletePoint(int index, LinearLayout fatherView);
    /**
     * Passes an event tag with a boolean state.
     */
    void OnClickBurialPoint(String eventTag, boolean enable);
    void matchingDistanceConfig(List<MatchingDistanceData.PayloadBean> payload);
    void showToast(String msg);
}
