/*
 * Implements the share-page view contract on top of views handed in by the activity. Loading
 * states map to the activity's cover, errors to a notice, and finishing to closing the activity.
 * showContent loads the top and bottom images and arms the rule link, which opens a fresh rule
 * dialog with the given text on each tap.
 */
package com.brarolix.p2pshare.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.P2pRuleDialog;
import com.rental.theme.event.JConfirmEvent;
import com.brarolix.p2pshare.R;
import com.rental.popularize.activity.P2pShareActivity;
import com.brarolix.p2pshare.view.IP2pShareView;

public class P2pShareImpl implements IP2pShareView {

    private P2pShareActivity activity;
    private TextView p2pCode;
    private Context mContext;
    private ImageView topImageView;
    private ImageView bottomImageView;
    private TextView ruleDetail;
    private RelativeLayout mNoResultLayout;
    private P2pRuleDialog p2pRuleDialog;

    public P2pShareImpl(TextView p2pCode, ImageView topImageView, ImageView bottomImageView, TextView ruleDetail, RelativeLayout noResult, Context context) {
        this.p2pCode = p2pCode;
        mContext = context;
        mNoResultLayout = noResult;
        this.topImageView = topImageView;
        this.bottomImageView = bottomImageView;
        this.ruleDetail = ruleDetail;
        // The context must be a P2pShareActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (P2pShareActivity) context;
    }

    @Override
    public void showShareCode(String shareCode) {
        p2pCode.setText(shareCode);
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void showNetError() {
        // The cover is removed first so the error notice is not left sitting behind a loading
        // overlay.
        hideLoading();
        new JMessageNotice(mContext, mContext.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void finishBack() {
        activity.finish();
    }

    @Override
    public void showNoResultView(boolean show) {
        // True shows the no-result layout; false uses GONE, so the layout takes no space rather
        // than just turning invisible.
        if (show) {
            mNoResultLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mNoResultLayout, View.VISIBLE);
        } else {
            mNoResultLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mNoResultLayout, View.GONE);
        }
    }

    @Override
    public void showContent(String topUrl, String bottomUrl, final String rule) {
        // Both images fall back to bundled drawables while loading and on failure, so a bad or
        // empty URL still shows the default art; SOURCE caches the downloaded original data.
        Glide.with(mContext).load(topUrl)
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.p2p_top))
                .dontAnimate()
                .error(ContextCompat.getDrawable(mContext, R.mipmap.p2p_top))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(topImageView);
        Glide.with(mContext).load(bottomUrl)
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.p2p_bottom))
                .error(ContextCompat.getDrawable(mContext, R.mipmap.p2p_bottom))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(bottomImageView);
        // Each showContent call replaces the previous listener, so a tap always shows the rule
        // from the latest call.
        ruleDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tap is recorded before the dialog is built.
                activity.uploadNativeBehavior("1007003005", 8, "", "");
                // A new dialog is created on every tap; the field keeps only the latest one so its
                // callbacks can dismiss it.
                p2pRuleDialog = new P2pRuleDialog();
                Bundle bundle = new Bundle();
                // The rule text travels in the dialog's arguments bundle under the key rule.
                bundle.putString("rule", rule);
                p2pRuleDialog.setArguments(bundle);
                p2pRuleDialog.setEvent(new JConfirmEvent() {
                    // Cancel and confirm both just close the dialog; the middle action does
                    // nothing.
                    @Override
                    public void executeCancel() {
                        p2pRuleDialog.dismiss();
                    }

                    @Override
                    public void executeMiddle() {
                    }

                    @Override
                    public void executeConfirm() {
                        p2pRuleDialog.dismiss();
                    }
                });
                p2pRuleDialog.setConfirm("确认");
                p2pRuleDialog.setTitle("活动规则");
                // Shown with an empty tag through the activity's support fragment manager.
                p2pRuleDialog.show(activity.getSupportFragmentManager(), "");
            }
        });
    }
}
