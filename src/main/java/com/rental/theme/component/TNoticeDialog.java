/*
 * Shows a single-button notice DialogFragment with a title, optional content text and a confirm
 * button, drawn on a transparent pop layer at 70% of the screen width. The builder methods store
 * values and return this, and initView applies them once in onCreateView, so they must be called
 * before the dialog is shown. A confirm click runs the optional JConfirmEvent and then always
 * dismisses the dialog.
 */
package com.rental.theme.component;

import android.os.Bundle;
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

public class TNoticeDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvTitle, tvConfirm;
    private FrameLayout confirmBtn;
    private FrameLayout room;
    private LayoutInflater inflater;
    private View dialog;
    private View view;
    private String title, confirm;
    /**
     * Left null unless content is called, and then the content line is hidden.
     */
    private String content = null;
    private JConfirmEvent event;
    private TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The transparent background and the missing title bar leave only the inflated notice card
        // visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = inflater.inflate(R.layout.pop_layer, container, false);
        initView();
        return dialog;
    }

    public void initView() {
        room = (FrameLayout) dialog.findViewById(R.id.room);
        view = inflater.inflate(R.layout.dialog_notice, null);
        tvTitle = (TextView) view.findViewById(R.id.textView1);
        tvConfirm = (TextView) view.findViewById(R.id.confirmBtnText);
        tvContent = view.findViewById(R.id.tv_content);

        tvTitle.setText(title);
        // A null or empty content string hides the content view, so the card shows only the title
        // and button.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvContent, View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvContent, View.GONE);
        }
        tvConfirm.setText(confirm);

        confirmBtn = (FrameLayout) view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        // For example, on a 1080 px wide screen the card is 756 px wide and centred.
        int width = ScreenUtils.getScreenWidth(getContext());
        width = (int) (width * 0.7);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        room.addView(view, params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A visible instance is dismissed before it is shown again.
        if (isVisible()) {
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    public TNoticeDialog title(String text) {
        this.title = text;
        return this;
    }

    public TNoticeDialog content(String content) {
        this.content = content;
        return this;
    }

    public TNoticeDialog confirmText(String text) {
        this.confirm = text;
        return this;
    }

    public TNoticeDialog event(JConfirmEvent event) {
        this.event = event;
        return this;
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The event is optional, but the dialog is dismissed after a confirm click in either case.
        if (confirmBtn == v) {
            if (this.event != null) {
                this.event.executeConfirm();
            }
            dismiss();
        }
    }

    /**
     * The getters return null until onCreateView has bound the views.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvConfirm() {
        return tvConfirm;
    }

    public FrameLayout getConfirmBtn() {
        return confirmBtn;
    }

}
