/*
 * Looks up the profile-editing widgets in an inflated layout and hands each one to an
 * EditUserInfoViewHolder through its setters, so the holder's getters return null until binding()
 * has run.
 */
package com.rental.userinfo.view.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarolix.userinfo.R;
import com.rental.userinfo.view.holder.EditUserInfoViewHolder;

public class EditUserInfoBindingViews {

    private View mView;
    private EditUserInfoViewHolder mHolder;

    public EditUserInfoBindingViews(View view, EditUserInfoViewHolder viewHolder) {
        mView = view;
        mHolder = viewHolder;
    }

    /**
     * Each lookup assumes the id exists with the cast widget type; a view of another type throws
     * ClassCastException here, and a missing id stores null in the holder.
     */
    public void binding() {
        mHolder.setRecyclerView((RecyclerView) mView.findViewById(R.id.recyclerViewIcon));
        mHolder.setEdName((EditText) mView.findViewById(R.id.edName));
        mHolder.setRadioGroup((RadioGroup) mView.findViewById(R.id.radioGroup));
        mHolder.setRadioBtnGirl((RadioButton) mView.findViewById(R.id.radioBtnGirl));
        mHolder.setRadioBtnBoy((RadioButton) mView.findViewById(R.id.radioBtnBoy));
    }

}
