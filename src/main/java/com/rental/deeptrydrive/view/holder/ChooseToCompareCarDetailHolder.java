/*
 * Holds references to five views, two RecyclerViews and three LinearLayouts, so they can be passed
 * around as one object. It has no logic and only the default constructor, so every field stays
 * null until its setter is called, and each getter returns exactly what was last set.
 */
package com.rental.deeptrydrive.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

/**
 * @Package: com.rental.deeptrydrive.view.holder
 * @ClassName: ChooseToCompareCarDetailHolder
 */
public class ChooseToCompareCarDetailHolder {

    /**
     * The top and bottom lists are independent fields, and nothing here keeps them in step with
     * each other.
     */
    private RecyclerView recyclerViewTop;
    private RecyclerView recyclerViewBottom;
    private LinearLayout llLeft;
    private LinearLayout llMiddle;
    private LinearLayout llRight;

    public RecyclerView getRecyclerViewTop() {
        return recyclerViewTop;
    }

    public void setRecyclerViewTop(RecyclerView recyclerViewTop) {
        this.recyclerViewTop = recyclerViewTop;
    }

    public RecyclerView getRecyclerViewBottom() {
        return recyclerViewBottom;
    }

    public void setRecyclerViewBottom(RecyclerView recyclerViewBottom) {
        this.recyclerViewBottom = recyclerViewBottom;
    }

    public LinearLayout getLlLeft() {
        return llLeft;
    }

    public void setLlLeft(LinearLayout llLeft) {
        this.llLeft = llLeft;
    }

    public LinearLayout getLlMiddle() {
        return llMiddle;
    }

    public void setLlMiddle(LinearLayout llMiddle) {
        this.llMiddle = llMiddle;
    }

    public LinearLayout getLlRight() {
        return llRight;
    }

    public void setLlRight(LinearLayout llRight) {
        this.llRight = llRight;
    }
}
