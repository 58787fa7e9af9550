/*
 * Shows an app-update prompt by inflating a layout into a FrameLayout supplied by the caller,
 * either as a forced prompt with only an update-now button or as a notice the user can dismiss.
 * Each show call runs init to inflate and attach the view, wires the buttons, and fills in the
 * title and description from AppContext.updateList when it is present. It then calls release to
 * clear the static view fields. Click listeners keep what they need through captured variables,
 * and update-now uses mContext, which release leaves in place.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.rental.theme.event.JCallBack;
import com.rental.theme.setting.AppContext;

/**
 * 功能介绍：APP的提示更新提示的弹框
 * AppUpdateLayer
 */
public final class AppUpdateLayer {
    /**
     * 153 of 255 makes the backdrop 60% opaque.
     */
    private static final int ALPHA = 153;

    private AppUpdateLayer() {
        throw new UnsupportedOperationException("do not instance this");
    }

    /**
     * These static fields hold a layer only while a show call sets it up.
     */
    private static FrameLayout contain;
    private static Context mContext;
    private static View view;
    private static View laterBtn;
    private static View immedBtn;
    private static View line;

    private static void init(Context context, FrameLayout contain) {
        mContext = context;
        AppUpdateLayer.contain = contain;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the view takes its layout from contain when addView
        // attaches it.
        view = inflater.inflate(R.layout.hkr_update, null);

        View bg = view.findViewById(R.id.bg);
        bg.getBackground().setAlpha(ALPHA);
        // 拦截背景点击，避免穿透到下层页面
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        laterBtn = view.findViewById(R.id.later);
        immedBtn = view.findViewById(R.id.immediately);
        line = view.findViewById(R.id.line);

        contain.addView(view);
    }

    /**
     * 显示新版本提示页面
     * 在页面中设置了立即更新playbtn的回调
     * 如果不退出页面显示新版本提示页面显示这一个按钮
     */
    public static void showForceUpdateLayer(Context context, FrameLayout contain) {
        // The application context is stored so the static mContext does not keep an activity
        // alive.
        init(context.getApplicationContext(), contain);
        // With the line and later button hidden, only update-now remains, and no button removes
        // the layer.
        line.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(line, View.GONE);
        laterBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(laterBtn, View.GONE);

        immedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUri();
            }
        });
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        // When updateList is null, the layout's default title and description stay.
        if (AppContext.updateList != null) {
            title.setText(AppContext.updateList.getPayload().getTitle());
            desc.setText(AppContext.updateList.getPayload().getDescription());
        }
        // Clearing the statics leaves the view attached in contain; only the fields are cleared.
        release();
    }

    /**
     * 显示新版本提示页面
     * 在页面中设置了稍后更新playbtn的回调，在页面中还设置了立即更新playbtn的回调
     * 如果不退出页面显示新版本提示页面可以这用这两个按钮
     */
    public static void showNoticeUpdateLayer(Context context, FrameLayout contain, JCallBack jCallBack) {
        AppUpdateLayer.init(context.getApplicationContext(), contain);
        // Captured in a local because release nulls the static view before any click can happen.
        final View layer = view;
        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // contain here is the method parameter, not the static field, so it is still set
                // after release. The layer is removed before the callback runs.
                contain.removeView(layer);
                jCallBack.execute();
            }
        });
        immedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openUri();
            }
        });
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        if (AppContext.updateList != null) {
            title.setText(AppContext.updateList.getPayload().getTitle());
            desc.setText(AppContext.updateList.getPayload().getDescription());
        }
        release();
    }

    private static void release() {
        contain = null;
        view = null;
        laterBtn = null;
        immedBtn = null;
        line = null;
    }

    private static void openUri() {
        // Requires AppContext.updateUrl to be non-null; surrounding whitespace is trimmed before
        // parsing.
        Uri uri = Uri.parse(AppContext.updateUrl.trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
