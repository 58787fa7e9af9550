/*
 * A one-button notice popup that shows a drawable instead of a title, built directly on
 * DialogFragment. onCreateView strips the window title and background, inflates a frame layout and
 * adds the content from getContainer inside it using getLayoutParams. The image resource id and
 * the confirm label must be set before the view is created, because getContainer reads them at
 * that point. Tapping confirm runs the optional JConfirmEvent and dismisses.
 */
package com.rental.theme.component;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

public class NoticeImageDialog extends DialogFragment implements View.OnClickListener {
    private View view = null;
    private View dialog;
    private View confirmBtn;
    private int imageId;
    private String confirm;
    private JConfirmEvent event;
    private FrameLayout room;
    protected LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去除title
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated pop_layer visible, with no
        // default dialog frame behind it.
        this.getDialog().getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        // The inflater is stored before getContainer is called two lines below, because
        // getContainer inflates with this field and would otherwise see null.
        this.inflater = inflater;
        dialog = inflater.inflate(R.layout.pop_layer, container, false);
        room = (FrameLayout) dialog.findViewById(R.id.room);
        room.addView(getContainer(), getLayoutParams());
        return dialog;
    }

    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_image_notice, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView confirmContext = (TextView) view.findViewById(R.id.confirmBtnText);
        // imageId must name a valid drawable by this point; it stays 0 unless setImageId was
        // called.
        imageView.setImageDrawable(getResources().getDrawable(imageId));
        confirmContext.setText(confirm);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        return view;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The event runs before dismissing, and with no event set the tap still dismisses.
        if (confirmBtn == v){
            if (event != null) {
                event.executeConfirm();
            }
            dismiss();
        }
    }
}
