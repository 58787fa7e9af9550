/*
 * Drives the garage screen, which shows the user's car picture and a device id in one of two
 * modes. After the garage data loads, an empty device id opens the editable upload mode with a
 * save label and the keyboard. A non-empty id opens the bound mode, where the id is only a hint in
 * a non-editable field and the button reads edit. getDeviceId returns the last loaded id,
 * getEditDeviceId the text typed in the editable field, and a successful edit closes the activity.
 */
package com.rental.userinfo.view.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.MyGarageData;
import com.brarolix.userinfo.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.activity.PersonalCarActivity;
import com.rental.userinfo.view.IPersonalCarView;
import com.rental.userinfo.view.holder.PersonalCarViewHolder;

public class PersonalCarViewImpl implements IPersonalCarView {

    /**
     * Empty until getMyGarageInfoSuccess stores the loaded id.
     */
    private String deviceId = "";
    private PersonalCarActivity personalCarActivity;
    private PersonalCarViewHolder personalCarViewHolder;
    public PersonalCarViewImpl(PersonalCarActivity personalCarActivity, PersonalCarViewHolder personalCarViewHolder) {
        this.personalCarActivity = personalCarActivity;
        this.personalCarViewHolder = personalCarViewHolder;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getEditDeviceId() {
        // Reads the editable field, which can differ from the stored deviceId once the user types.
        return personalCarViewHolder.getDeviceIdUnBind().getText().toString();
    }

    public void showUnBindPage(String deviceId) {
        String editStr = personalCarActivity.getResources().getString(R.string.personal_edit);
        personalCarViewHolder.getRightButtonText().setText(editStr);
        personalCarViewHolder.getDeviceIdBind().setHint(deviceId);
        // TYPE_NULL keeps the bound id from being typed over.
        personalCarViewHolder.getDeviceIdBind().setInputType(EditorInfo.TYPE_NULL);
        personalCarViewHolder.getDeviceIdUnBind().setVisibility(View.GONE);
        // Each setVisibility is paired with a report of the same change to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(personalCarViewHolder.getDeviceIdUnBind(), View.GONE);
        personalCarViewHolder.getDeviceIdBind().setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(personalCarViewHolder.getDeviceIdBind(), View.VISIBLE);
        personalCarActivity.hideInput();
    }

    public void showUploadPage(String deviceId) {
        String saveStr = personalCarActivity.getResources().getString(R.string.personalcar_save);
        personalCarViewHolder.getRightButtonText().setText(saveStr);
        personalCarViewHolder.getDeviceIdUnBind().setText(deviceId);
        personalCarViewHolder.getDeviceIdUnBind().setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(personalCarViewHolder.getDeviceIdUnBind(), View.VISIBLE);
        personalCarViewHolder.getDeviceIdBind().setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(personalCarViewHolder.getDeviceIdBind(), View.GONE);
        // Puts the cursor after the prefilled text so typing continues at its end.
        personalCarViewHolder.getDeviceIdUnBind().setSelection(personalCarViewHolder.getDeviceIdUnBind().getText().length());
        personalCarActivity.showInput();
    }

    @Override
    public void getMyGarageInfoSuccess(MyGarageData data) {
        hideLoading();
        // An empty image URL skips the request and leaves the current picture as it is.
        if (!TextUtils.isEmpty(data.getPayload().getImage())) {
            Glide.with(personalCarActivity).load(data.getPayload().getImage()).into(personalCarViewHolder.getCarPicture());
        }
        this.deviceId = data.getPayload().getDeviceId();
        // An empty id means no device is bound yet, so the editable page opens with that empty
        // value in its field.
        if(TextUtils.isEmpty(data.getPayload().getDeviceId())) {
            showUploadPage(data.getPayload().getDeviceId());
        }else {
            showUnBindPage(data.getPayload().getDeviceId());
        }
    }

    @Override
    public void getMyGarageInfoFail(MyGarageData data, String message) {
        // Both failure callbacks remove the cover before the notice, while editMyGarageInfoSuccess
        // only finishes the activity.
        hideLoading();
        showNoticeMessage(message);
    }

    @Override
    public void editMyGarageInfoSuccess(EmptyData data) {
        personalCarActivity.finish();
    }

    @Override
    public void editMyGarageInfoFail(EmptyData data, String message) {
        hideLoading();
        showNoticeMessage(message);
    }

    @Override
    public void showLoading() {
        personalCarActivity.addCover();
    }

    @Override
    public void hideLoading() {
        personalCarActivity.removeCover();
    }

    private void showNoticeMessage(String message){
        JMessageNotice notice = new JMessageNotice(personalCarActivity, message);
        notice.show();
    }
}
