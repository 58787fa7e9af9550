/*
 * Shows two stacked text rows, save and cancel, both built by item; a tap on either one dismisses
 * the dialog first and then calls the matching ActionListener method.
 */
package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offered on a long press on an image of a landing page: save it, or cancel.
 */
public class ABLongClickDialog extends Dialog {

    public interface ActionListener {
        void onDownload();

        void onCancel();
    }

    private ActionListener actionListener;

    public ABLongClickDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item(context, "保存图片", true));
        root.addView(item(context, "取消", false));
        setContentView(root);
    }

    /**
     * download picks which callback the row fires: true for the save row, false for the cancel
     * row.
     */
    private TextView item(Context context, String text, final boolean download) {
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, a tap only closes the dialog. Closing the dialog any other
                // way, such as with the back key, calls neither method, because only these rows
                // call the listener.
                if (actionListener == null) return;
                if (download) {
                    actionListener.onDownload();
                } else {
                    actionListener.onCancel();
                }
            }
        });
        return view;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }
}
