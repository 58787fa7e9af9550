/*
 * Copies six widgets of the user info screen from an inflated view into a UserInfoViewHolder
 * through its setters: the phone number, the entries and promotion layouts, a list, the logout
 * text and the head icon.
 */
package com.rental.userinfo.view.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.userinfo.R;
import com.rental.userinfo.view.holder.UserInfoViewHolder;

public class UserInfoBindingViews {

    private UserInfoViewHolder viewHolder;
    private View view;

    public UserInfoBindingViews(UserInfoViewHolder viewHolder, View view) {
        this.viewHolder = viewHolder;
        this.view = view;
    }

    /**
     * The holder stays empty until this runs. Each lookup assumes the id exists with the cast
     * type, and the logoutButton TextView fills the holder's log-off slot.
     */
    public void binding() {
        viewHolder.setPhoneNo((TextView) view.findViewById(R.id.phoneNo));
        viewHolder.setEntriesLayout((LinearLayout) view.findViewById(R.id.layout_entries));
        viewHolder.setEventPromotionLayout((LinearLayout) view.findViewById(R.id.eventPromotionLayout));
        viewHolder.setRecyclerView((RecyclerView) view.findViewById(R.id.recyclerView));
        viewHolder.setLogOffButton((TextView) view.findViewById(R.id.logoutButton));
        viewHolder.setIvHeadIcon((ImageView) view.findViewById(R.id.ivHeadIcon));
    }

}
