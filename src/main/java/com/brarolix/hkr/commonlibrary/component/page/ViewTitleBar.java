/*
 * Builds a white title bar in a FrameLayout: an inflated arrow layout at full width, with a
 * centered TextView added on top of it. init keeps references to the left arrow, the down arrow
 * and the searchCar view from that layout, and the getters hand these out so callers can attach
 * click handling. The show methods change visibility and pass each change on to VdsAgent;
 * setRotatePercent turns the left arrow by a fraction of 90 degrees.
 */
package com.brarolix.hkr.commonlibrary.component.page;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.commonlibrary.R;

/**
 * 小三角的标题栏
 */

public class ViewTitleBar extends FrameLayout{

    private Context context;

    private View titleArrow;

    //左小三角（可以进行旋转动画）
    private View leftArrow;

    //下小三角
    private View downArrow;

    //寻车按钮
    private View searchVehicle;

    //标题内容
    private TextView title;

    public ViewTitleBar(Context context) {
        super(context);
        init(context);
    }

    public ViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        this.context = context;

        // Inflated without a parent, so the params set below replace the root's XML ones: full
        // width, content height.
        titleArrow = LayoutInflater.from(context).inflate(R.layout.view_title_arrow,null);

        title = new TextView(context);

        leftArrow = titleArrow.findViewById(R.id.leftArrow);

        downArrow = titleArrow.findViewById(R.id.downArrow);

        searchVehicle = titleArrow.findViewById(R.id.searchCar);


        LayoutParams titleArrowLayout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        titleArrow.setLayoutParams(titleArrowLayout);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        title.setLayoutParams(layoutParams);

        // Size 16 is in scaled pixels, the unit setTextSize(float) uses.
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        this.setBackgroundColor(Color.WHITE);

        this.addView(titleArrow);
        // Added after the arrow layout, so the title draws above it where they overlap.
        this.addView(title);
    }

    /**设置叶子旋转的百分比*/
    public void setRotatePercent(float percent){
        // percent 0 leaves the arrow as laid out and 1 turns it 90 degrees counterclockwise; 0.5
        // gives -45.
        leftArrow.setRotation(-90f * percent);
    }

    /**设置标题*/
    public void setTitleText(String titleText){
        title.setText(titleText);
    }

    /**获取到下拉小三角*/
    public View getArrowBtn(){
        return downArrow;
    }

    /**获取到左小叶子*/
    public View getLeftArrow() {
        return leftArrow;
    }

    public View getSearchVehicleBtn(){
        return this.searchVehicle;
    }

    public void showDownArrow(){
        downArrow.setVisibility(View.VISIBLE);
        // Each visibility change is followed by a VdsAgent call with the same view and value.
        VdsAgent.onSetViewVisibility(downArrow, View.VISIBLE);
        // INVISIBLE keeps the left arrow's space, so nothing else in the arrow layout shifts.
        leftArrow.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(leftArrow, View.INVISIBLE);
    }

    public void showSearchVehicle(int visibility){
        // Callers pass a View visibility constant such as VISIBLE or GONE.
        searchVehicle.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(searchVehicle, visibility);
    }
}
