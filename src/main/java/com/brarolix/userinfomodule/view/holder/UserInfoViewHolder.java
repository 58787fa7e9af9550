/*
 * Holds references to six views of the user info screen (phone number text, entries and
 * event-promotion layouts, log-off text, a RecyclerView and a head-icon image) through plain
 * getters and setters. Nothing here finds or inflates the views, so whoever builds the holder must
 * call each setter, and until then the matching getter returns null. The holder keeps no other
 * state and checks nothing, so a setter accepts null or a replacement at any time.
 */
package com.brarolix.userinfomodule.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UserInfoViewHolder {
    private TextView phoneNo;
    private LinearLayout entriesLayout;
    private TextView logOffButton;
    private LinearLayout eventPromotionLayout;
    private RecyclerView recyclerView;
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
