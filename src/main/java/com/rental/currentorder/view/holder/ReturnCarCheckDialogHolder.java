/*
 * Keeps references to the views of the return-car check dialog, so the code that fills the dialog
 * can reach them without looking them up again. It holds no logic: each setter stores the given
 * view and each getter returns it, so a getter called before its setter returns null. Icon n and
 * text n belong to the same check item, for n from 1 to 6.
 */
package com.rental.currentorder.view.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the return-car check dialog: one icon and one text per check item, and the row of the
 * fifth item, which the dialog hides for some return modes. ReturnCarVerifyDialogFragment looks
 * the views up and hands them in through the setters.
 */
public class ReturnCarCheckDialogHolder {
    /**
     * The holder only points at views that belong to the dialog's layout; replacing a reference
     * through a setter does not touch the view stored before.
     */
    private ImageView checkIcon1;
    private ImageView checkIcon2;
    private ImageView checkIcon3;
    private ImageView checkIcon4;
    private ImageView checkIcon5;
    private ImageView checkIcon6;
    private TextView checkText1;
    private TextView checkText2;
    private TextView checkText3;
    private TextView checkText4;
    private TextView checkText5;
    private TextView checkText6;
    /**
     * The row of item five is kept apart from its icon and text, so the whole row can be hidden at
     * once.
     */
    private RelativeLayout item5relativelayout;

    /**
     * Getters hand back the stored view as is, with no copy and no null check.
     */
    public ImageView getCheckIcon1() {
        return checkIcon1;
    }

    public void setCheckIcon1(ImageView checkIcon1) {
        this.checkIcon1 = checkIcon1;
    }

    public ImageView getCheckIcon2() {
        return checkIcon2;
    }

    public void setCheckIcon2(ImageView checkIcon2) {
        this.checkIcon2 = checkIcon2;
    }

    public ImageView getCheckIcon3() {
        return checkIcon3;
    }

    public void setCheckIcon3(ImageView checkIcon3) {
        this.checkIcon3 = checkIcon3;
    }

    public void setCheckIcon4(ImageView checkIcon4) {
        this.checkIcon4 = checkIcon4;
    }

    public void setCheckIcon5(ImageView checkIcon5) {
        this.checkIcon5 = checkIcon5;
    }

    public ImageView getCheckIcon6() {
        return checkIcon6;
    }

    public void setCheckIcon6(ImageView checkIcon6) {
        this.checkIcon6 = checkIcon6;
    }

    public TextView getCheckText1() {
        return checkText1;
    }

    public void setCheckText1(TextView checkText1) {
        this.checkText1 = checkText1;
    }

    public TextView getCheckText2() {
        return checkText2;
    }

    public void setCheckText2(TextView checkText2) {
        this.checkText2 = checkText2;
    }

    public TextView getCheckText3() {
        return checkText3;
    }

    public void setCheckText3(TextView checkText3) {
        this.checkText3 = checkText3;
    }

    public void setCheckText4(TextView checkText4) {
        this.checkText4 = checkText4;
    }

    public void setCheckText5(TextView checkText5) {
        this.checkText5 = checkText5;
    }

    public TextView getCheckText6() {
        return checkText6;
    }

    public void setCheckText6(TextView checkText6) {
        this.checkText6 = checkText6;
    }

    /**
     * Returns null until setItem5relativelayout has been called, so code that hides the row must
     * run after the dialog has handed its views in.
     */
    public RelativeLayout getItem5relativelayout() {
        return item5relativelayout;
    }

    public void setItem5relativelayout(RelativeLayout item5relativelayout) {
        this.item5relativelayout = item5relativelayout;
    }
}
