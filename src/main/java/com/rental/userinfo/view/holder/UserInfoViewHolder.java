/*
 * A container for the user info screen's widgets, written by UserInfoBindingViews.binding() and
 * read through getters; nothing here assigns the fields otherwise, so all of them are null before
 * binding.
 */
package com.rental.userinfo.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UserInfoViewHolder {

    private TextView phoneNo;
    private LinearLayout entriesLayout;
    /**
     * The log-off control is a TextView, not a Button, matching the cast used when it is bound
     * from the logoutButton id.
     */
    private TextView logOffButton;
    private LinearLayout eventPromotionLayout;
    private RecyclerView recyclerView;
    /**
     * The head icon is only stored here; no image is set on it by this class.
     */
    private ImageView ivHeadIcon;

    public TextView getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(TextView phoneNo) {
        this.phoneNo = phoneNo;
    }

    public LinearLayout getEntriesLayout() {
        return entriesLayout;
    }

    public void setEntriesLayout(LinearLayout entriesLayout) {
        this.entriesLayout = entriesLayout;
    }

    public TextView getLogOffButton() {
        return logOffButton;
    }

    public void setLogOffButton(TextView logOffButton) {
        this.logOffButton = logOffButton;
    }

    public LinearLayout getEventPromotionLayout() {
        return eventPromotionLayout;
    }

    public void setEventPromotionLayout(LinearLayout eventPromotionLayout) {
        this.eventPromotionLayout = eventPromotionLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ImageView getIvHeadIcon() {
        return ivHeadIcon;
    }

    public void setIvHeadIcon(ImageView ivHeadIcon) {
        this.ivHeadIcon = ivHeadIcon;
    }
}
