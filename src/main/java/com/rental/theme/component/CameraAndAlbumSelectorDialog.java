/*
 * Bottom-anchored popup offering take photo, choose photo and cancel. These map to JConfirmEvent's
 * confirm, middle and cancel callbacks. getContainer inflates the layout and binds all three
 * buttons. Clicks only forward to the event and never dismiss the popup themselves.
 */
package com.rental.theme.component;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

public class CameraAndAlbumSelectorDialog extends JPopWindow implements View.OnClickListener {

    private View view;
    private FrameLayout takePhoto;
    private FrameLayout selectPhoto;
    private FrameLayout cancelBtn;

    private JConfirmEvent event;

    @Override
    public View getContainer() {
        // The button fields are reassigned on each inflation, and onClick compares against them by
        // identity.
        view = inflater.inflate(R.layout.bottom_select_picture_layout, null);

        takePhoto = (FrameLayout) view.findViewById(R.id.bt_take_photo);
        selectPhoto = (FrameLayout) view.findViewById(R.id.bt_select_photo);
        cancelBtn = (FrameLayout) view.findViewById(R.id.cancelBtn);
        takePhoto.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // Width is 80% of the screen, for example 864 px on a 1080 px screen. Height wraps the
        // content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        return params;
    }


    public void setEvent(JConfirmEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The event is not null-checked, so setEvent must be called before any button can be
        // tapped.
        if (v == takePhoto) {
            event.executeConfirm();
        } else if (v == selectPhoto) {
            event.executeMiddle();
        } else if (v == cancelBtn) {
            event.executeCancel();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A visible instance is dismissed first, so showing again restarts it rather than stacking
        // it.
        if (isVisible()) {
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }
}
