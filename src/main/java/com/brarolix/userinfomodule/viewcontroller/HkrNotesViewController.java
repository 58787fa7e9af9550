/*
 * Holds the widgets of a notes screen, which are rental and charge buttons, previous and next
 * month buttons, and two ViewPagers, together with the rental notes, charge notes and month
 * labels. It has no logic of its own. Other code fills it through the setters and reads the same
 * references back through the getters. Widgets and lists are shared by reference, so changes made
 * through a returned list are seen by everyone holding this controller.
 */
package com.brarolix.userinfomodule.viewcontroller;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanex.theme.component.FontIcon;
import com.brarolix.userinfomodule.view.data.HkrNotesViewData;

import java.util.ArrayList;
import java.util.List;

public class HkrNotesViewController {

    /**
     * Stored only; nothing in this class reads it except its getter.
     */
    private LinearLayout parent;
    private LinearLayout previousButton;
    private LinearLayout nextButton;
    
    /**
     * Buttons for the two note lists, kept apart from the previous and next month controls.
     */
    private TextView rentalButton;
    private TextView chargeButton;
    
    private FontIcon previousArrow;
    private FontIcon nextArrow;
    
    private View indicator;
    /**
     * The two pagers are separate, and nothing here links their positions, so any syncing between
     * them is left to the callers.
     */
    private ViewPager pageContent;
    private ViewPager pageMonth;
    
    private FrameLayout leftTop;
    private FrameLayout rightTop;
    
    /**
     * Start as empty lists so that the getters return a usable list before any setter is called.
     */
    private List<HkrNotesViewData> rentalNotesList = new ArrayList<HkrNotesViewData>();
    private List<HkrNotesViewData> chargeNotesList = new ArrayList<HkrNotesViewData>();
    /**
     * Month labels; no size match with the notes lists is enforced here.
     */
    private List<String> monthList = new ArrayList<String>();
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
    public List<HkrNotesViewData> getRentalNotesList() {
        return rentalNotesList;
    }
    /**
     * Replaces the list reference without copying it, and passing null makes getRentalNotesList
     * return null.
     */
    public void setRentalNotesList(List<HkrNotesViewData> rentalNotesList) {
        this.rentalNotesList = rentalNotesList;
    }
    public List<HkrNotesViewData> getChargeNotesList() {
        return chargeNotesList;
    }
    /**
     * Works like the rental setter: the reference is stored without a copy, so later changes by
     * the caller show through.
     */
    public void setChargeNotesList(List<HkrNotesViewData> chargeNotesList) {
        this.chargeNotesList = chargeNotesList;
    }
    public List<String> getMonthList() {
        return monthList;
    }
    /**
     * Stores the given month list reference directly; a null here makes getMonthList return null.
     */
    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }
}
