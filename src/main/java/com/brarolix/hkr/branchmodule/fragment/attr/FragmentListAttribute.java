/*
 * Finds the views of a list page by id once, in the constructor, and hands them out through
 * getters. Callers then reuse the same references instead of searching the view tree each time.
 * The header and pager are cast to their custom types, and the button to Button.
 */
package com.brarolix.hkr.branchmodule.fragment.attr;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.commonlibrary.component.page.JPagerHeader;
import com.brarolix.hkr.commonlibrary.component.page.JPagerLayout;

public class FragmentListAttribute {
    /**************************UI component**********************************/
    private FrameLayout rangeTop;
    private View rangeBottom;
    private View leftHorn;
    private View rightHorn;
    private JPagerHeader jheader;

    private JPagerLayout jpager;
    private Button branchBtn;
    /**************************init method****************************/
    public FragmentListAttribute(View view) {
        // Each cast throws ClassCastException if the view with that id has another type. An id
        // missing from the layout leaves the field null, and its getter then returns null.
        rangeTop= (FrameLayout) view.findViewById(R.id.rangeTop);
        rangeBottom=view.findViewById(R.id.rangeBottom);
        leftHorn=view.findViewById(R.id.leftHorn);
        rightHorn=view.findViewById(R.id.rightHorn);
        jheader= (JPagerHeader) view.findViewById(R.id.pageHeader);
        jpager=(JPagerLayout)view.findViewById(R.id.jpager);
        branchBtn=(Button)view.findViewById(R.id.branchBtn);
    }

    public FrameLayout getRangeTop() {
        return rangeTop;
    }

    public View getRangeBottom() {
        return rangeBottom;
    }

    public JPagerLayout getJpager() {
        return jpager;
    }

    public Button getBranchBtn() {
        return branchBtn;
    }

    public View getLeftHorn() {
        return leftHorn;
    }

    public View getRightHorn() {
        return rightHorn;
    }

    public JPagerHeader getJheader() {
        return jheader;
    }
}
