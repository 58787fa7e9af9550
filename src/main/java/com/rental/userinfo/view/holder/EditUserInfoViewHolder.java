/*
 * A plain container for the profile-editing widgets, written by EditUserInfoBindingViews.binding()
 * and read through getters; every field stays null until its setter runs.
 */
package com.rental.userinfo.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class EditUserInfoViewHolder {

    /**
     *  头像帧栏
     *
     */
    private RecyclerView recyclerView;


    /**
     * 用户姓名
     *
     */
    private EditText edName;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public EditText getEdName() {
        return edName;
    }

    public void setEdName(EditText edName) {
        this.edName = edName;
    }

    /**
     * The radio fields are declared at the end of the class; field order has no effect in Java, so
     * these accessors read them as usual.
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public RadioButton getRadioBtnGirl() {
        return radioBtnGirl;
    }

    public void setRadioBtnGirl(RadioButton radioBtnGirl) {
        this.radioBtnGirl = radioBtnGirl;
    }

    public RadioButton getRadioBtnBoy() {
        return radioBtnBoy;
    }

    public void setRadioBtnBoy(RadioButton radioBtnBoy) {
        this.radioBtnBoy = radioBtnBoy;
    }

    /**
     * 用户性别
     *
     */
    private RadioGroup radioGroup;
    /**
     * radioBtnGirl and radioBtnBoy are kept apart from radioGroup, so callers can read or check
     * either button directly instead of going through the group's checked id.
     */
    private RadioButton radioBtnGirl;
    private RadioButton radioBtnBoy;

}
