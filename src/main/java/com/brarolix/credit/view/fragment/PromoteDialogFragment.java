/*
 * Shows a promote dialog without a title. A wrapper layout is inflated, and the promote content is
 * added into its room frame, centered and sized to 85% of the screen width. The confirm button
 * closes the dialog. Showing it again while it is visible dismisses the current one first.
 */
package com.brarolix.credit.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.soltevio.framework.utils.ScreenUtils;
import com.brarolix.credit.R;

public class PromoteDialogFragment extends DialogFragment {

    private View dialog;
    private LayoutInflater inflater;
    private FrameLayout confirmBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The title feature must be requested before the dialog's content is set, which is why
        // this comes before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = inflater.inflate(R.layout.pop_layer, container, false);

        initView();
        return dialog;
    }

    private void initView() {
        FrameLayout room = dialog.findViewById(R.id.room);
        // Inflated without a parent, because the layout parameters are set below when it is added
        // to room.
        View view = inflater.inflate(R.layout.dialog_promote, null);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Width is 85% of the screen, truncated to an int; a 1080 pixel screen gives 918 pixels,
        // with the height wrapping the content.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams((int)(ScreenUtils.getScreenWidth(getContext()) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER;
        room.addView(view, layoutParam);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Dismissing first keeps a visible dialog from being shown a second time on top of itself.
        if (isVisible()) {
            dismiss();
        }

        super.show(manager, tag);
    }
}
