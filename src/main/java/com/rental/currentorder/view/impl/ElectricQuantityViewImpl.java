/*
 * Draws a battery-style level as a horizontal row of small bars, with an optional percentage
 * label. addElectricQuantityIcon clears the row and adds the filled bars, then the gray bars, then
 * the label. The three drawables are loaded once in the constructor and reused for every bar.
 */
package com.rental.currentorder.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.currentorder.R;
import com.rental.theme.utils.ScreenUtil;

public class ElectricQuantityViewImpl extends LinearLayout {
    private Context context;
    private Drawable warnIcon;
    private Drawable frontIcon;
    private Drawable bgIcon;

    public ElectricQuantityViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bgIcon = context.getResources().getDrawable(R.mipmap.electric_quantity_gray);
        frontIcon = context.getResources().getDrawable(R.mipmap.electric_quantity_green);
        warnIcon = context.getResources().getDrawable(R.mipmap.electric_quantity_red);
    }

    /**
     * rightColor is the number of filled bars and bgColotr the total number of bars. For example,
     * 3 and 10 give 3 red or green bars followed by 7 gray ones. If rightColor is larger than
     * bgColotr, the difference is negative and no gray bars are added. currentQuantity is used
     * only for the label text.
     */
    public void addElectricQuantityIcon(boolean isWarn,int currentQuantity,int rightColor,int bgColotr,boolean isNeedText){
        // Clearing first keeps repeated calls from adding bars to the ones already shown.
        removeAllViews();
        if (isWarn){
            setElectricQuantityIcon(rightColor, warnIcon);
        } else {
            setElectricQuantityIcon(rightColor, frontIcon);
        }
        setElectricQuantityIcon(bgColotr - rightColor,bgIcon);
        if (isNeedText){
            setElectricQuantityText(isWarn,currentQuantity);
        }
    }

    private void setElectricQuantityText(boolean isWarn, int currentQuantity) {
        TextView textView = new TextView(context);
        textView.setText(currentQuantity + "%");
        // The label uses the red-family color in the warning state and the green-family color
        // otherwise, to match the bars.
        textView.setTextColor(Color.parseColor( (isWarn ? "#F76160" : "#25BB82").trim()));
        textView.setTextSize(12);
        textView.setIncludeFontPadding(false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dip2px(context,5);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(textView, params);
    }


    /**
     * Each bar is 4dp wide and 11dp tall, with a 2dp gap on its right. A count of zero or less
     * adds nothing. The same Drawable instance becomes the background of every bar made in one
     * call.
     */
    private void setElectricQuantityIcon(int rightColor,Drawable bgIcon) {
        for (int i = 0; i < rightColor; i++) {
            View view = new View(context);
            view.setBackground(bgIcon);
            LayoutParams params = new LayoutParams(ScreenUtil.dip2px(context,4), ScreenUtil.dip2px(context,11));
            params.rightMargin = ScreenUtil.dip2px(context,2);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(view, params);
        }
    }
}
