/*
 * Inflates the pay success layout into the given container and keeps references to its result
 * text, pay way, UnionPay discount, confirm button, action list and share frame. The page's parts
 * use these getters to fill or extend the page.
 */
package com.rental.pay.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.pay.R;

/**
 * The views of the pay result page, inflated into the page's content frame.
 */
public class ViewHolder {
    private TextView resultText;
    private TextView tvPayWay;
    private TextView tvUpPayDiscount;
    private TextView confirmBtn;
    /**
     * The LinearLayout that takes extra rows below the result: PayCompleteAdsViewImpl adds its
     * banner frame here and removes it again when the banner closes.
     */
    private LinearLayout actionScrollView;
    private FrameLayout shareLayout;

    public ViewHolder(Activity activity, ViewGroup container) {
        // attachToRoot is true, so the layout becomes a child of the container, and the views
        // below are found through the container.
        LayoutInflater.from(activity).inflate(R.layout.pay_success, container, true);
        resultText = (TextView) container.findViewById(R.id.result_text);
        tvPayWay = (TextView) container.findViewById(R.id.tv_pay_way);
        tvUpPayDiscount = (TextView) container.findViewById(R.id.tv_up_pay_discount);
        confirmBtn = (TextView) container.findViewById(R.id.confirm_btn);
        actionScrollView = (LinearLayout) container.findViewById(R.id.action_scroll_view);
        shareLayout = (FrameLayout) container.findViewById(R.id.share_layout);
    }

    public TextView getResultText() {
        return resultText;
    }

    public TextView getTvPayWay() {
        return tvPayWay;
    }

    public TextView getTvUpPayDiscount() {
        return tvUpPayDiscount;
    }

    public TextView getConfirmBtn() {
        return confirmBtn;
    }

    public LinearLayout getActionScrollView() {
        return actionScrollView;
    }

    public FrameLayout getShareLayout() {
        return shareLayout;
    }
}
