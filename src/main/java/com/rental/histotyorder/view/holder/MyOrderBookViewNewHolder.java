/*
 * Keeps references to the views of one order detail screen, so other code can fetch each view by
 * getter after it has been found once. Each field is null until its setter runs. Nothing here
 * inflates a layout, looks up ids or checks that a view was stored, so a getter whose setter has
 * not run returns null. Setting a field again replaces the earlier reference. The holder never
 * reads or changes the views' contents.
 */
package com.rental.histotyorder.view.holder;

import android.support.constraint.ConstraintLayout;
import com.rental.theme.component.DampingScrollview;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the activity_book_detail layout, filled in by MyOrderBookViewBinding.
 */
public class MyOrderBookViewNewHolder {
    /**
     * Typed as the theme's DampingScrollview rather than a platform ScrollView, so only that class
     * or a subclass can be stored here.
     */
    private DampingScrollview scrollview;
    private TextView tvCarName;
    private TextView tvCarDesc;
    private ImageView ivCarImage;
    private TextView tvPositionStart;
    private TextView tvPositionEnd;
    /**
     * The time TextViews are separate fields with no link between them. Filling one does not
     * affect the others.
     */
    private TextView tvTakeTime;
    private TextView tvAlsoTime;
    private TextView tvSwitchTimeExpected;
    private TextView tvSwitchTimeActual;
    private TextView tvPackageTitle;
    private TextView tvPackageDescription;
    private TextView tvPackageDeserted;
    private TextView tvPackageTitle2;
    /**
     * The LinearLayout fields hold container views. The holder does not track which other views
     * sit inside them, so hiding a container is the caller's job and is not reflected in any other
     * field.
     */
    private LinearLayout llPackageLayout;
    private LinearLayout llPayLayout;
    private TextView tvPayMoney;
    private LinearLayout llRecordLayout;
    private LinearLayout llPosition;
    /**
     * Uses the support-library ConstraintLayout from android.support.constraint. The stored view
     * must be that class or a subclass, not the layout class from another package.
     */
    private ConstraintLayout clTimeLayout;
    private LinearLayout llPushFeeOutLayout;
    private LinearLayout llPushFeeLayout;

    public DampingScrollview getScrollview() {
        // Returns null if setScrollview has not been called yet.
        return scrollview;
    }

    public void setScrollview(DampingScrollview scrollview) {
        this.scrollview = scrollview;
    }

    public TextView getTvCarName() {
        // Returns null until setTvCarName runs. Every getter in this class behaves this way.
        return tvCarName;
    }

    public void setTvCarName(TextView tvCarName) {
        this.tvCarName = tvCarName;
    }

    public TextView getTvCarDesc() {
        return tvCarDesc;
    }

    public void setTvCarDesc(TextView tvCarDesc) {
        this.tvCarDesc = tvCarDesc;
    }

    public ImageView getIvCarImage() {
        return ivCarImage;
    }

    public void setIvCarImage(ImageView ivCarImage) {
        this.ivCarImage = ivCarImage;
    }

    public TextView getTvPositionStart() {
        return tvPositionStart;
    }

    public void setTvPositionStart(TextView tvPositionStart) {
        this.tvPositionStart = tvPositionStart;
    }

    public TextView getTvPositionEnd() {
        return tvPositionEnd;
    }

    public void setTvPositionEnd(TextView tvPositionEnd) {
        this.tvPositionEnd = tvPositionEnd;
    }

    public TextView getTvTakeTime() {
        return tvTakeTime;
    }

    public void setTvTakeTime(TextView tvTakeTime) {
        this.tvTakeTime = tvTakeTime;
    }

    public TextView getTvAlsoTime() {
        return tvAlsoTime;
    }

    public void setTvAlsoTime(TextView tvAlsoTime) {
        this.tvAlsoTime = tvAlsoTime;
    }

    public TextView getTvSwitchTimeExpected() {
        return tvSwitchTimeExpected;
    }

    public void setTvSwitchTimeExpected(TextView tvSwitchTimeExpected) {
        this.tvSwitchTimeExpected = tvSwitchTimeExpected;
    }

    public TextView getTvSwitchTimeActual() {
        return tvSwitchTimeActual;
    }

    public void setTvSwitchTimeActual(TextView tvSwitchTimeActual) {
        this.tvSwitchTimeActual = tvSwitchTimeActual;
    }

    public TextView getTvPackageTitle() {
        return tvPackageTitle;
    }

    public void setTvPackageTitle(TextView tvPackageTitle) {
        this.tvPackageTitle = tvPackageTitle;
    }

    public TextView getTvPackageDescription() {
        return tvPackageDescription;
    }

    public void setTvPackageDescription(TextView tvPackageDescription) {
        this.tvPackageDescription = tvPackageDescription;
    }

    public TextView getTvPackageDeserted() {
        return tvPackageDeserted;
    }

    public void setTvPackageDeserted(TextView tvPackageDeserted) {
        this.tvPackageDeserted = tvPackageDeserted;
    }

    public TextView getTvPackageTitle2() {
        return tvPackageTitle2;
    }

    public void setTvPackageTitle2(TextView tvPackageTitle2) {
        this.tvPackageTitle2 = tvPackageTitle2;
    }

    public LinearLayout getLlPackageLayout() {
        // Returns the container itself. Changes such as visibility made through it act on the live
        // view.
        return llPackageLayout;
    }

    public void setLlPackageLayout(LinearLayout llPackageLayout) {
        this.llPackageLayout = llPackageLayout;
    }

    public LinearLayout getLlPayLayout() {
        return llPayLayout;
    }

    public void setLlPayLayout(LinearLayout llPayLayout) {
        this.llPayLayout = llPayLayout;
    }

    public TextView getTvPayMoney() {
        return tvPayMoney;
    }

    public void setTvPayMoney(TextView tvPayMoney) {
        this.tvPayMoney = tvPayMoney;
    }

    public LinearLayout getLlRecordLayout() {
        return llRecordLayout;
    }

    public void setLlRecordLayout(LinearLayout llRecordLayout) {
        this.llRecordLayout = llRecordLayout;
    }

    public LinearLayout getLlPosition() {
        return llPosition;
    }

    public void setLlPosition(LinearLayout llPosition) {
        this.llPosition = llPosition;
    }

    public ConstraintLayout getClTimeLayout() {
        return clTimeLayout;
    }

    public void setClTimeLayout(ConstraintLayout clTimeLayout) {
        this.clTimeLayout = clTimeLayout;
    }

    public LinearLayout getLlPushFeeOutLayout() {
        return llPushFeeOutLayout;
    }

    public void setLlPushFeeOutLayout(LinearLayout llPushFeeOutLayout) {
        this.llPushFeeOutLayout = llPushFeeOutLayout;
    }

    public LinearLayout getLlPushFeeLayout() {
        return llPushFeeLayout;
    }

    public void setLlPushFeeLayout(LinearLayout llPushFeeLayout) {
        // Replaces any earlier reference. The view held before is not otherwise affected.
        this.llPushFeeLayout = llPushFeeLayout;
    }
}
