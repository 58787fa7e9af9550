/*
 * Presents SpecificationCycleViewPager as an overlay page added to a caller-supplied FrameLayout
 * and removed when its close button is tapped. The constructor inflates the layout once and
 * records the pager's original top margin. show or showTextModel drops empty URLs, fills the
 * pager, adds the page to the container and sizes the pager from the screen width. Hiding stops
 * the pager's timer, detaches the page and notifies the optional callback.
 */
package com.rental.currentorder.comp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.currentorder.R;

import java.util.ArrayList;
import java.util.List;

public class UseSpecificationPage implements View.OnClickListener {
    private Context context;
    private FrameLayout container;
    private SpecificationCycleViewPager cyclePage;
    private android.view.View page;
    /**
     * Pager height as a multiple of its width.
     */
    private static final double HEIGHT_RATIO = 1.4;
    /**
     * Horizontal space in dp subtracted from the screen width to get the pager width.
     */
    private static final int MARGIN = 80;
    /**
     * Captured once from the inflated layout. Each requestData builds the top margin from this
     * original value instead of adding the extra height on top of the previous call's result.
     */
    private int baseTopMargin;

    public interface OnHiddenCallBack {
        void hiddenCallBack();
    }

    private UseSpecificationPage.OnHiddenCallBack hiddenCallBack = null;

    public UseSpecificationPage(Context context, FrameLayout container, Activity target) {
        this.context = context;
        this.container = container;
        init(target);
    }

    private void init(Activity activity) {
        page = View.inflate(context, R.layout.index_specification_page, null);
        cyclePage = page.findViewById(R.id.view);
        // The pager's parent in this layout must be a RelativeLayout, or this cast throws
        // ClassCastException.
        baseTopMargin = ((RelativeLayout.LayoutParams) cyclePage.getLayoutParams()).topMargin;
        cyclePage.setTarget(activity);
        android.view.View hideButton = page.findViewById(R.id.imageView);
        hideButton.setOnClickListener(this);
        // Consume clicks so they don't reach the views underneath
        page.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                VdsAgent.onClick(this, v);
            }
        });

    }

    public void show(String... images) {
        requestData(convertList(images));
    }

    public void showTextModel(String tipName, String tipDescription, String... images) {
        requestData(tipName,tipDescription,convertList(images));
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither reaches the pager.
     */
    private List<String> convertList(String[] images) {
        List<String> list = new ArrayList<>();
        for (String image:images) if (!TextUtils.isEmpty(image)) list.add(image);
        return list;
    }

    private void hidden() {
        // Stops the auto-advance timer before the page leaves the container.
        cyclePage.stopPlay();
        container.removeView(page);
        if (hiddenCallBack != null) hiddenCallBack.hiddenCallBack();
    }

    @Override
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.imageView) hidden();
    }

    /**
     * This is positive only when getRealScreenHeight reports more than getScreenHeight. That extra
     * height is added to the pager's top margin.
     */
    private int getBottomStatusHeight() {
        int totalHeight = ScreenUtils.getRealScreenHeight(context);
        int contentHeight = ScreenUtils.getScreenHeight(context);
        return totalHeight - contentHeight;
    }

    private void requestData(String tipName, String tipDescription, List<String> images) {
        cyclePage.initData(tipName,tipDescription,images);
        // The page is attached before its layout parameters are rewritten; setLayoutParams at the
        // end then requests a layout with the new size.
        container.addView(page);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cyclePage.getLayoutParams();
        // Adds any positive extra height to the original margin. For example, a real height of
        // 2340 against a reported 2210 adds 130 pixels.
        layoutParams.topMargin = getBottomStatusHeight() > 0 ? baseTopMargin + getBottomStatusHeight() : baseTopMargin;
        // For example, a 1080-pixel-wide screen at density 3 subtracts 240 pixels for 80dp, giving
        // a width of 840 and a height of 840 * 1.4 = 1176.
        int width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, MARGIN);
        layoutParams.width = width;
        layoutParams.height = (int) (width * HEIGHT_RATIO);
        cyclePage.setLayoutParams(layoutParams);
    }

    /**
     * Same placement and sizing as the tip overload, but without tip texts.
     */
    private void requestData(List<String> images) {
        cyclePage.initData(images);
        container.addView(page);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cyclePage.getLayoutParams();
        layoutParams.topMargin = getBottomStatusHeight() > 0 ? baseTopMargin + getBottomStatusHeight() : baseTopMargin;
        int width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, MARGIN);
        layoutParams.width = width;
        layoutParams.height = (int) (width * HEIGHT_RATIO);
        cyclePage.setLayoutParams(layoutParams);
    }

    public void setHiddenCallBack(UseSpecificationPage.OnHiddenCallBack hiddenCallBack) {
        this.hiddenCallBack = hiddenCallBack;
    }
}
