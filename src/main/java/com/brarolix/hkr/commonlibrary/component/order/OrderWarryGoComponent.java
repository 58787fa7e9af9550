/*
 * Builds a white vertical row from one inflated layout and exposes two of its inner views, the
 * amount text and the help view, through getters so callers can fill the text and attach click
 * handling. Every constructor runs init, so both fields are assigned before any getter can be
 * called.
 */
package com.brarolix.hkr.commonlibrary.component.order;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.hkr.commonlibrary.R;

//安心出行视图
public class OrderWarryGoComponent extends LinearLayout {

    //安心出行金额
    private TextView warryGoMoney;

    public TextView getWarryGoMoney() {
        return warryGoMoney;
    }

    //帮助
    private View help;

    public View getHelp() {
        return help;
    }

    public OrderWarryGoComponent(Context context) {
        super(context);
        init();
    }

    public OrderWarryGoComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderWarryGoComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Inflating with a null parent drops the root's XML layout params; addView below then
        // gives the row this vertical LinearLayout's defaults, full width and content height.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_order_worry_free_go, null);
        warryGoMoney = (TextView)rowView.findViewById(R.id.warryFreeGoMoney);
        help = rowView.findViewById(R.id.warryFreeGoHelp);
        addView(rowView);
    }
}
