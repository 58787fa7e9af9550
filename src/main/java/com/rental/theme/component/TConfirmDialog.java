/*
 * Shows a confirm DialogFragment with a title, a replaceable content area and confirm, cancel and
 * middle buttons, drawn on a transparent pop layer at 70% of the screen width. The builder methods
 * only store values and return this, and initView copies them into the views once during
 * onCreateView, so they must be called before the dialog is shown. Clicks go to a JConfirmEvent.
 * Confirm and cancel also set executeFlag, which callers read through getExecuteFlag.
 * showLoadingButton and dismissLoadingButton swap the action buttons for a progress bar and back,
 * and middleHidden records whether dismissMiddleBtn ran, so the swap back does not bring back a
 * middle button that had been hidden.
 */
package com.rental.theme.component;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.JDissmissEvent;

public class TConfirmDialog extends DialogFragment implements View.OnClickListener {

    protected LayoutInflater inflater;
    protected ViewGroup container;
    protected ViewGroup viewContainer;
    protected ViewGroup dialogFrame;
    private View dialog;
    private FrameLayout room;
    private View view;
    private TextView tvTitle, tvConfirm, tvCancel;
    private FrameLayout btConfirm, btCancel;
    /**
     * The text fields start as empty strings, so unset labels show as blank instead of receiving
     * null.
     */
    private String titleText = "";
    private String confirmText = "";
    private String cancelText = "";
    private Spanned htmlTitle;
    private JConfirmEvent event;
    private View loadingProgress;
    private ProgressBar mProgressBar;
    private View divideLineLeft;
    private FrameLayout btMiddle;
    /**
     * Set by showMiddleBtn and dismissMiddleBtn, and read by dismissLoadingButton to decide
     * whether the middle button and divider come back.
     */
    private boolean middleHidden = false;

    private JDissmissEvent dissmissEvent;

    /**
     * Set to true when confirm or cancel is clicked, and cleared only through setExecuteFlag, so
     * it tells callers that one of those two actions already ran.
     */
    private boolean executeFlag = false;

    /**
     * When true, the title comes from htmlTitle instead of titleText. If no Spanned title was
     * given, the title shows empty.
     */
    private boolean useHtml;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The transparent window background and the missing title bar leave only the pop layer and
        // the inflated card visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = inflater.inflate(R.layout.pop_layer, container, false);
        this.container = container;
        initView();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dissmissEvent != null) dissmissEvent.dismiss();
    }

    public void setDissmissEvent(JDissmissEvent dissmissEvent) {
        this.dissmissEvent = dissmissEvent;
    }

    /**
     * Inflates the confirm card into the pop layer's room container, centred at 70% of the screen
     * width (for example 756 px on a 1080 px screen), and binds all three buttons to onClick.
     */
    public void initView() {
        room = (FrameLayout) dialog.findViewById(R.id.room);
        view = inflater.inflate(R.layout.dialog_jconfirm, null);
        tvTitle = (TextView) view.findViewById(R.id.textView1);
        tvConfirm = (TextView) view.findViewById(R.id.confirmBtnText);
        tvCancel = (TextView) view.findViewById(R.id.cancelBtnText);
        viewContainer = view.findViewById(R.id.viewContainer);
        dialogFrame = view.findViewById(R.id.dialog_frame);
        btConfirm = (FrameLayout) view.findViewById(R.id.confirmBtn);
        divideLineLeft = view.findViewById(R.id.divideLineLeft);
        btMiddle = (FrameLayout) view.findViewById(R.id.middleBtn);
        btCancel = (FrameLayout) view.findViewById(R.id.cancelBtn);
        mProgressBar = view.findViewById(R.id.progressBar1);


        tvTitle.setText(useHtml ? htmlTitle : titleText);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        btConfirm.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btMiddle.setOnClickListener(this);

        int width = ScreenUtils.getScreenWidth(getContext());
        width = (int) (width * 0.7);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        room.addView(view, params);
    }

    /**
     * Swaps the content area for v, with 24 dp padding at the sides and 30 dp at the top and
     * bottom, converted to pixels through DensityUtils. It needs initView to have run, because
     * viewContainer is bound there.
     */
    public void replaceContent(View v) {
        viewContainer.setPadding(DensityUtils.dp2px(getContext(), 24), DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 24), DensityUtils.dp2px(getContext(), 30));
        viewContainer.removeAllViews();
        viewContainer.addView(v);
    }

    public void addLoadingView() {
        // Any earlier overlay is removed first, so repeated calls never stack covers.
        removeLoadingView();
        // Before onCreateView has run, dialogFrame is null and nothing is added.
        if (dialogFrame != null) {
            loadingProgress = getActivity().getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            dialogFrame.addView(loadingProgress);
        }
    }

    public void removeLoadingView() {
        if (dialogFrame != null && loadingProgress != null) {
            dialogFrame.removeView(loadingProgress);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already added is also dismissed, because showing a fragment that is
        // already added to a FragmentManager throws an IllegalStateException.
        if (isVisible() || isAdded()) {
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    public TConfirmDialog title(String text) {
        this.titleText = text;
        return this;
    }

    public TConfirmDialog title(Spanned html) {
        this.htmlTitle = html;
        return this;
    }

    public TConfirmDialog confirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public TConfirmDialog cancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public TConfirmDialog event(JConfirmEvent event) {
        this.event = event;
        return this;
    }

    public TConfirmDialog useHtml(boolean useHtml) {
        this.useHtml = useHtml;
        return this;
    }

    /**
     * Only the button that was clicked matches, and nothing happens without an event. The middle
     * button does not set executeFlag, and no button closes the dialog by itself.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (btConfirm == v && this.event != null) {
            executeFlag = true;
            this.event.executeConfirm();
        }
        if (btCancel == v && this.event != null) {
            executeFlag = true;
            this.event.executeCancel();
        }
        if (btMiddle == v && this.event != null) {
            this.event.executeMiddle();
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvConfirm() {
        return tvConfirm;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public FrameLayout getBtConfirm() {
        return btConfirm;
    }

    /**
     * Hides confirm, middle and the divider, shows the progress bar, changes the cancel label to
     * the "returning" string and blocks cancel clicks. middleHidden is left as it is so that
     * dismissLoadingButton can restore the earlier layout.
     */
    public void showLoadingButton() {
        btConfirm.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btConfirm, View.GONE);
        btMiddle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btMiddle, View.GONE);
        divideLineLeft.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(divideLineLeft, View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mProgressBar, View.VISIBLE);
        tvConfirm.setText(confirmText);
        tvCancel.setText(getResources().getString(R.string.str_returning));
        btCancel.setClickable(false);
    }


    /**
     * Undoes showLoadingButton by restoring confirm, the original cancel label and cancel
     * clickability.
     */
    public void dismissLoadingButton() {
        btConfirm.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btConfirm, View.VISIBLE);
        // Restores the middle button and divider as visible unless dismissMiddleBtn had hidden
        // them before loading.
        int middleVisibility = middleHidden ? View.GONE : View.VISIBLE;
        btMiddle.setVisibility(middleVisibility);
        VdsAgent.onSetViewVisibility(btMiddle, middleVisibility);
        divideLineLeft.setVisibility(middleVisibility);
        VdsAgent.onSetViewVisibility(divideLineLeft, middleVisibility);
        mProgressBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        btCancel.setClickable(true);
    }

    /**
     * Both middle-button methods change middleHidden along with the visibility, which keeps the
     * later loading restore consistent. They need the views from initView.
     */
    public void showMiddleBtn() {
        middleHidden = false;
        divideLineLeft.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(divideLineLeft, View.VISIBLE);
        btMiddle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btMiddle, View.VISIBLE);
    }

    public void dismissMiddleBtn() {
        middleHidden = true;
        divideLineLeft.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(divideLineLeft, View.GONE);
        btMiddle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btMiddle, View.GONE);
    }

    /**
     * Lets callers clear the flag, for example before they show the same dialog again.
     */
    public void setExecuteFlag(boolean executeFlag) {
        this.executeFlag = executeFlag;
    }

    public boolean getExecuteFlag() {
        return executeFlag;
    }
}
