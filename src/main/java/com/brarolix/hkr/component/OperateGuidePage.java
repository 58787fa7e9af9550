/*
 * Fetches operate guides through OperateGuideModel and shows the first guide of the rental type as
 * an overlay in the given container. The overlay gets three description lines and an optional
 * picture. Showing it sets AppContext.showADPage and stores the shown flag in shared preferences.
 * hidden removes the overlay and clears showADPage. A failed request, or a reply with no rental
 * guide, shows nothing.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.OperateGuideData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.model.OperateGuideModel;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.setting.AppContext;

import java.util.List;

/**
 * The new user's guide to renting (its steps for the rental business), shown once over the main
 * map: "is_already_show_operate_guide" is set when it is shown; a tap closes it.
 */
public class OperateGuidePage {

    /** The guide steps of the rental business. */
    private static final int RENTAL_TYPE = 1;

    private final Context context;
    private final FrameLayout container;
    private final AppBaseActivity activity;
    /**
     * Inflated once in the constructor and reused, so its parent tells whether it is already on
     * screen.
     */
    private final View page;

    public OperateGuidePage(Context context, FrameLayout container, AppBaseActivity activity) {
        this.context = context;
        this.container = container;
        this.activity = activity;
        page = View.inflate(context, R.layout.operate_guide_page, null);
        page.setOnClickListener(v -> hidden());
    }

    public void show() {
        new OperateGuideModel(context).request(new OnGetDataListener<List<OperateGuideData.PayloadBean>>() {
            @Override
            public void success(List<OperateGuideData.PayloadBean> guides) {
                for (OperateGuideData.PayloadBean guide : guides) {
                    // Guides of other types are skipped, and only the first rental guide is shown.
                    if (guide.getType() == RENTAL_TYPE) {
                        showGuide(guide);
                        return;
                    }
                }
            }

            @Override
            public void fail(List<OperateGuideData.PayloadBean> guides, String message) {
            }

            @Override
            public void complete() {
            }
        });
    }

    private void showGuide(OperateGuideData.PayloadBean guide) {
        // The reply can arrive after the activity starts finishing, and a second show must not add
        // the same view twice.
        if (activity.isFinishing() || page.getParent() != null) {
            return;
        }
        ((TextView) page.findViewById(R.id.tv_desc1)).setText(guide.getDesc1());
        ((TextView) page.findViewById(R.id.tv_desc2)).setText(guide.getDesc2());
        ((TextView) page.findViewById(R.id.tv_desc3)).setText(guide.getDesc3());
        ImageView picture = (ImageView) page.findViewById(R.id.iv_picture);
        // With no picture URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(guide.getImg1())) {
            Glide.with(context).load(guide.getImg1()).dontAnimate().into(picture);
        }
        container.addView(page);
        // Set when the overlay is added and cleared in hidden.
        AppContext.showADPage = true;
        // The preference is written when the guide is displayed, not when it is dismissed.
        SharePreferencesUtil.put(context, "is_already_show_operate_guide", true);
    }

    public void hidden() {
        // Removing a view that is not in the container changes nothing, so a second call only
        // clears the flag again.
        container.removeView(page);
        AppContext.showADPage = false;
    }
}
