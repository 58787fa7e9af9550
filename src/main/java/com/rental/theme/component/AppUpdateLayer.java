/*
 * Inflates an app update notice over a FrameLayout and fills its title and description from the
 * AppVersion payload. The "immediately" button opens the payload URL, or a fixed fallback address,
 * in an ACTION_VIEW activity. The force variant hides the later button and its separator, so the
 * layer's own buttons cannot close it. The notice variant's later button removes that layer. Each
 * show call runs init, then its setup, then release. The click listeners keep working afterwards
 * because they capture locals and the static context, not the cleared fields.
 */
package com.rental.theme.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.rental.theme.R;
import com.rental.theme.utils.JudgeNullUtil;

/**
 * Static fields hold the layer only while a show call sets it up. Every show call inflates a new
 * layer.
 */
public final class AppUpdateLayer {
    /**
     * 153 out of 255 sets the background to 60% opacity.
     */
    private static final int BACK_GROUND_ALPA = 153;

    /**
     * Holds the application context from the show methods. release never clears it, because click
     * handlers call startActivity on it after release.
     */
    private static Context mContext;
    private static View view;
    private static FrameLayout contain;

    private static View laterBtn;
    private static View immedBtn;
    private static View line;

    private AppUpdateLayer() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Each call adds another view on top of contain. Showing twice stacks two layers, and each
     * later button removes its own.
     */
    private static void init(Context context, final FrameLayout contain) {
        AppUpdateLayer.mContext = context;
        AppUpdateLayer.contain = contain;
        // Inflated with a null parent and attached by addView at the end of init.
        AppUpdateLayer.view = LayoutInflater.from(AppUpdateLayer.mContext).inflate(R.layout.notic_app_update, null);
        View bg = AppUpdateLayer.view.findViewById(R.id.bg);
        bg.getBackground().setAlpha(BACK_GROUND_ALPA);
        // 拦截背景点击，不向下层传递
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        AppUpdateLayer.laterBtn = AppUpdateLayer.view.findViewById(R.id.later);
        AppUpdateLayer.immedBtn = AppUpdateLayer.view.findViewById(R.id.immediately);
        AppUpdateLayer.line = AppUpdateLayer.view.findViewById(R.id.line);


        // Attaching last means the view is already on screen while the caller fills in buttons and
        // text.
        contain.addView(AppUpdateLayer.view);
    }

    public static void showForceUpdateLayer(Context context, final FrameLayout contain, AppVersion appVersion) {
        // The application context is passed in, which is why the intents below need
        // FLAG_ACTIVITY_NEW_TASK.
        AppUpdateLayer.init(context.getApplicationContext(), contain);
        line.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(line, View.GONE);
        laterBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(laterBtn, View.GONE);
        // The URL is read once into a final local, so the click handler does not depend on the
        // payload or on static fields later.
        final String url = appVersion.getPayload().getUrl();
        immedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The forced path uses the URL untrimmed, while the notice path trims it. The
                // fallback is used when JudgeNullUtil rejects the URL.
                Uri uri = Uri.parse(JudgeNullUtil.isObjectNotNull(url) ? url : "http://fir.im/e5rb");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starting an activity from a non-activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        TextView title = (TextView) AppUpdateLayer.view.findViewById(R.id.title);
        TextView desc = (TextView) AppUpdateLayer.view.findViewById(R.id.desc);
        title.setText(appVersion.getPayload().getTitle());
        desc.setText(appVersion.getPayload().getDescription());
        // The static view references are cleared. The layer stays attached to the container and
        // can only be closed from outside.
        release();
    }

    public static void showNoticeUpdateLayer(Context context, final FrameLayout contain, AppVersion appVersion) {
        AppUpdateLayer.init(context.getApplicationContext(), contain);
        // The layer is captured locally because release nulls the static view before the later
        // button can be tapped.
        final View layer = AppUpdateLayer.view;
        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This uses the final contain parameter, not the static field that release clears.
                contain.removeView(layer);
            }
        });
        final String url = appVersion.getPayload().getUrl();
        immedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Uri uri = Uri.parse(JudgeNullUtil.isObjectNotNull(url) ? url.trim() : "http://fir.im/e5rb");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        TextView title = (TextView) AppUpdateLayer.view.findViewById(R.id.title);
        TextView desc = (TextView) AppUpdateLayer.view.findViewById(R.id.desc);
        title.setText(appVersion.getPayload().getTitle());
        desc.setText(appVersion.getPayload().getDescription());
        release();
    }

    private static void release() {
        view = null;
        contain = null;
        laterBtn = null;
        immedBtn = null;
        line = null;
    }
}
