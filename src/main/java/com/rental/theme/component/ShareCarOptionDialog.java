/*
 * Builds a popup, on top of JPopWindow, that shows a title, an explanation, a bulleted list of
 * option strings and confirm/cancel buttons, and passes button clicks to a JConfirmEvent. The
 * setters only store text in fields. getContainer then copies those fields into the views once, so
 * callers must set them before the popup builds its content. getContainer inflates the layout,
 * runs initView to bind the views and listeners, and then runs initData to append one line per
 * option from the fragment arguments. resetDialog makes the dialog ignore the back key and outside
 * touches, so the event handler has to close it.
 */
package com.rental.theme.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

import java.util.ArrayList;
import java.util.List;

public class ShareCarOptionDialog extends JPopWindow implements View.OnClickListener {

    private ViewGroup content_view;
    private TextView confirmTxt;
    private String title;
    private String explain;
    private String confirm;
    private String cancel;
    private JConfirmEvent event;
    private View cancelBtn;
    private View confirmBtn;
    private View view;
    private List<FragranceData.PayloadBean> datas;
    private Context mContext;
    private int mCurPosition = -1;

    @Override
    public View getContainer() {
        // The view is inflated here and stored in the view field, which initView and initData both
        // read. This means getContainer must run before onCheckedChanged, which touches the
        // buttons.
        view = inflater.inflate(R.layout.dialog_share_car_option, null);
        // initView must run before initData, because initData adds rows to content_view, which
        // initView looks up.
        initView();
        initData();
        return view;
    }

    private void initView() {
        TextView title_tv, explain_tv, cancel_tv;
        title_tv = view.findViewById(R.id.tv_title);
        explain_tv = view.findViewById(R.id.tv_explain);
        cancel_tv = view.findViewById(R.id.cancelBtnText);
        confirmTxt = view.findViewById(R.id.confirmBtnText);
        title_tv.setText(title);
        explain_tv.setText(explain);
        cancel_tv.setText(cancel);
        confirmTxt.setText(confirm);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn.setOnClickListener(this);

        content_view = view.findViewById(R.id.content_view);

        confirmBtn.setEnabled(true);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resetDialog() {
        super.resetDialog();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

    }

    /**
     * Appends one TextView per string under the "shareCarOptionItems" argument key. If the
     * arguments or that list are missing, the loop throws a NullPointerException, and an empty
     * list adds no rows.
     */
    private void initData() {
        ArrayList<String> mOptionList = getArguments().getStringArrayList("shareCarOptionItems");
        for (String title : mOptionList) {
            TextView tv = new TextView(getActivity());
            // For example, the option "Seat" is shown as "•   Seat".
            tv.setText(String.format("•   %s", title));
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.hkr_color_1));
            tv.setGravity(Gravity.LEFT);
            content_view.addView(tv);
        }
    }


    /**
     * Sizes the popup to 70% of the screen width, with content height, centred; on a 1080 px wide
     * screen that gives 756 px.
     */
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        int width = ScreenUtils.getScreenWidth(getContext());
        width = (int) (width * 0.7);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already visible is dismissed first, so the following show starts
        // from a fresh display.
        if (isVisible()) {
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    /**
     * Neither button closes the dialog here; the JConfirmEvent decides what happens. setEvent must
     * have been called before any click, since event is called directly.
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == confirmBtn) {
            event.executeConfirm();
        } else if (v == cancelBtn) {
            event.executeCancel();
        }
    }

    /**
     * Re-enables the confirm button and recolours its text. It does nothing while the fragment has
     * no context, and otherwise needs getContainer to have run, because it uses the bound views.
     */
    public void onCheckedChanged() {
        if (getContext() != null) {
            confirmBtn.setEnabled(true);
            confirmBtn.setOnClickListener(this);
            confirmTxt.setTextColor(getContext().getResources().getColor(R.color.hkr_color_45));

        }
    }

    /**
     * Replaces the held list's contents with the entries of payload. addAll throws a
     * NullPointerException if payload is null.
     */
    public void setDatas(List<FragranceData.PayloadBean> payload) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        datas.addAll(payload);
    }
}
