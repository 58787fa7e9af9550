/*
 * Feedback screen view over an activity, two text fields and a submit button. Order-data setters
 * record a vehicle number and shop name that getVno and getRentalShop return later, and the last
 * setter called wins. Each send outcome first removes the loading cover, then shows a notice;
 * success also finishes the activity, with its text chosen by the page the screen came from.
 */
package com.rental.popularize.view.impl;

import android.widget.Button;
import android.widget.EditText;

import com.soltevio.netmodule.bean.system.FeedBackData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.FeedbackFromSource;
import com.rental.theme.error.ServerCode;
import com.rental.popularize.view.data.BookOrderViewData;
import com.rental.popularize.activity.FeedBackActivity;
import com.rental.popularize.view.IFeedBackView;
import com.rental.popularize.view.data.ChargeOrderViewData;
import com.rental.popularize.view.data.RentalOrderViewData;
import com.yhy.feedback.R;

public class FeedBackViewImpl implements IFeedBackView{

    private FeedBackActivity activity;
    private EditText contacts;
    private EditText content;
    private Button submit;

    /**
     * Source page code, compared with FROM_ISSUE_UPLOAD to pick the success text.
     */
    private int fromPageFlage;

    /**
     * rentalShopName and vno stay null until one of the order-data setters runs.
     */
    private String rentalShopName;

    private String vno;

    public FeedBackViewImpl(FeedBackActivity activity, EditText contacts, EditText content, Button submit, int fromPageFlage){
        this.activity = activity;
        this.contacts = contacts;
        this.content = content;
        this.submit = submit;
        this.fromPageFlage = fromPageFlage;
    }

    @Override
    public String getTitle() {
        // Returns the contacts field text; there is no separate title field.
        return contacts.getText().toString();
    }

    @Override
    public String getContent() {
        return content.getText().toString();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void sendMessageSuccess() {
        hideLoading();
        // Any code other than FROM_ISSUE_UPLOAD gets the general feedback text.
        if(fromPageFlage == FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()){
            new JMessageNotice(activity, activity.getString(R.string.issue_upload_success)).show();
        }else{
            new JMessageNotice(activity, activity.getString(R.string.feed_back_success)).show();
        }
        activity.finish();
    }

    @Override
    public void showNetError() {
        hideLoading();
        new JMessageNotice(activity, activity.getString(R.string.net_error)).show();
    }

    @Override
    public void showErrorCode(FeedBackData data) {
        hideLoading();
        // The message is looked up in ServerCode by the response code; data must be non-null,
        // which FeedBackDataListener checks first.
        new JMessageNotice(activity, ServerCode.get(data.getCode()).getMessage()).show();
    }

    @Override
    public void setChargeData(ChargeOrderViewData data) {
        this.rentalShopName = data.getRentalShopName();
        // For charge orders the anchor name fills the vehicle number slot.
        this.vno = data.getAnchorName();
    }

    @Override
    public void setRentalData(RentalOrderViewData data) {
        this.vno = data.getVno();
        this.rentalShopName = data.getRentalShopName();
    }

    @Override
    public void setBookData(BookOrderViewData data) {
        // Card vehicles give an empty vehicle number; the shop comes from the pickup station name,
        // not rentalShopName.
        this.vno = data.isCardCar() ? "" : data.getVehicleNo();
        this.rentalShopName = data.vehiclePickUpStationName;
    }

    @Override
    public String getVno() {
        return vno;
    }

    @Override
    public String getRentalShop() {
        return rentalShopName;
    }

    public EditText getContactsEditText(){
        return contacts;
    }

    public EditText getContentEditText(){
        return content;
    }

    public Button getSubmitButton(){
        return submit;
    }

}
