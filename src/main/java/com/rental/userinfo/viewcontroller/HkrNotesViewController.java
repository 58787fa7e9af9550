/*
 * Holds references to the notes screen's views and its data lists, with only getters and setters
 * and no behaviour. The views cover a parent layout, previous and next buttons with their arrow
 * icons, rental and charge tab labels, an indicator, two top frames, and two ViewPagers for months
 * and content. The three lists start as empty ArrayLists, so their getters return non-null until a
 * setter stores null. Setters keep the reference they are given, so the caller and this holder
 * share the same objects.
 */
package com.rental.userinfo.viewcontroller;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.theme.component.FontIcon;
import com.rental.userinfo.view.data.HkrNotesViewData;

import java.util.ArrayList;
import java.util.List;

public class HkrNotesViewController {

    /**
     * Root layout that the other views sit in.
     */
    private LinearLayout parent;
    private LinearLayout previousButton;
    private LinearLayout nextButton;
    private TextView rentalButton;
    private TextView chargeButton;
    private FontIcon previousArrow;
    private FontIcon nextArrow;
    /**
     * Indicator view, kept alongside the rental and charge labels.
     */
    private View indicator;

    private FrameLayout leftTop;
    private FrameLayout rightTop;

    /**
     * Month pager and content pager are stored separately; nothing here keeps their pages in step.
     */
    private ViewPager pageMonth;
    private ViewPager pageContent;

    /**
     * Rental and charge notes are kept in separate lists of the same view-data type.
     */
    private List<HkrNotesViewData> rentalNotesList = new ArrayList<>();
    private List<HkrNotesViewData> chargeNotesList = new ArrayList<>();
    /**
     * Month labels as plain strings, separate from both notes lists.
     */
    private List<String> monthList = new ArrayList<>();

    public ViewPager getPageMonth() {
        return pageMonth;
    }

    public void setPageMonth(ViewPager pageMonth) {
        this.pageMonth = pageMonth;
    }

    public ViewPager getPageContent() {
        return pageContent;
    }

    public void setPageContent(ViewPager pageContent) {
        this.pageContent = pageContent;
    }

    public LinearLayout getParent() {
        return parent;
    }

    public void setParent(LinearLayout parent) {
        this.parent = parent;
    }

    public LinearLayout getPreviousButton() {
        return previousButton;
    }

    public void setPreviousButton(LinearLayout previousButton) {
        this.previousButton = previousButton;
    }

    public LinearLayout getNextButton() {
        return nextButton;
    }

    public void setNextButton(LinearLayout nextButton) {
        this.nextButton = nextButton;
    }

    public TextView getRentalButton() {
        return rentalButton;
    }

    public void setRentalButton(TextView rentalButton) {
        this.rentalButton = rentalButton;
    }

    public TextView getChargeButton() {
        return chargeButton;
    }

    public void setChargeButton(TextView chargeButton) {
        this.chargeButton = chargeButton;
    }

    public FontIcon getPreviousArrow() {
        return previousArrow;
    }

    public void setPreviousArrow(FontIcon previousArrow) {
        this.previousArrow = previousArrow;
    }

    public FontIcon getNextArrow() {
        return nextArrow;
    }

    public void setNextArrow(FontIcon nextArrow) {
        this.nextArrow = nextArrow;
    }

    public View getIndicator() {
        return indicator;
    }

    public void setIndicator(View indicator) {
        this.indicator = indicator;
    }

    public FrameLayout getLeftTop() {
        return leftTop;
    }

    public void setLeftTop(FrameLayout leftTop) {
        this.leftTop = leftTop;
    }

    public FrameLayout getRightTop() {
        return rightTop;
    }

    public void setRightTop(FrameLayout rightTop) {
        this.rightTop = rightTop;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here as well.
     */
    public List<HkrNotesViewData> getRentalNotesList() {
        return rentalNotesList;
    }

    /**
     * Replaces the list reference as given; null is accepted and then returned by the getter.
     */
    public void setRentalNotesList(List<HkrNotesViewData> rentalNotesList) {
        this.rentalNotesList = rentalNotesList;
    }

    public List<HkrNotesViewData> getChargeNotesList() {
        return chargeNotesList;
    }

    public void setChargeNotesList(List<HkrNotesViewData> chargeNotesList) {
        this.chargeNotesList = chargeNotesList;
    }

    public List<String> getMonthList() {
        return monthList;
    }

    /**
     * Swaps the month list reference; the previous list is no longer held here.
     */
    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }
}
