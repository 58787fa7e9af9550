/*
 * Single-button hint dialog. The fluent setters content, confirmText and event store values.
 * onCreateView inflates the pop_layer overlay, and initView places dialog_minimum_consumption in
 * its room frame, centered at 70% of screen width. The setters must run before show, because
 * values are copied into the views only when the view is created. Tapping the confirm button calls
 * the optional JConfirmEvent and then dismisses the dialog.
 */
package com.rental.theme.component;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

/**
 * Description: 最低消费提示dialog
 */
public class MinimumConsumptionHintDialog extends DialogFragment implements View.OnClickListener {

    private FrameLayout room;
    private View dialog;
    private TextView tvContent, tvConfirm;
    private View view;
    private LayoutInflater inflater;
    private String content = null;
    private String confirm;
    private FrameLayout confirmBtn;
    private JConfirmEvent event;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved before initView, which inflates the content layout with it.
        this.inflater = inflater;
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);// DialogFragment背景透明化
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = inflater.inflate(R.layout.pop_layer, container, false);
        initView();
        return dialog;
    }

    public void initView() {
        room = (FrameLayout) dialog.findViewById(R.id.room);
        view = inflater.inflate(R.layout.dialog_minimum_consumption, null);
        tvConfirm = view.findViewById(R.id.confirmBtnText);
        tvContent = view.findViewById(R.id.tv_content);
        // Null or empty content hides the text view (GONE) instead of leaving a blank line.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvContent, View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvContent, View.GONE);
        }
        tvConfirm.setText(confirm);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        FrameLayout.LayoutParams staffCarCompleteLp = new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth(getContext())
                        * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        staffCarCompleteLp.gravity = Gravity.CENTER;
        room.addView(view, staffCarCompleteLp);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // A visible instance is dismissed first and then shown again.
        if (this.isVisible()) {
            this.dismiss();
        }
        super.show(fragmentManager, tag);
        VdsAgent.showDialogFragment(this, fragmentManager, tag);
    }

    /**
     * Returns this so calls can chain, for example new
     * MinimumConsumptionHintDialog().content(a).confirmText(b).event(e).show(fm, tag).
     */
    public MinimumConsumptionHintDialog content(String content) {
        this.content = content;
        return this;
    }

    public MinimumConsumptionHintDialog confirmText(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public MinimumConsumptionHintDialog event(JConfirmEvent e) {
        this.event = e;
        return this;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The event runs first, and the dialog dismisses whether or not an event is set.
        if (this.confirmBtn == v) {
            if (event != null) {
                event.executeConfirm();
            }
            this.dismiss();
        }
    }
}
