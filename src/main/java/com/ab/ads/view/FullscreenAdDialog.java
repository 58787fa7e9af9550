/*
 * Lays out a full-screen dialog in code: a background image filling the screen, a 280 dp card
 * centred over it that holds the icon, title, description and button, and a close mark in the top
 * corner. The chained setters fill these views, and the listener from setAdDialogListener receives
 * every click: onItemClick for the card and its parts, onClose for the close mark. Nothing here
 * dismisses the dialog, so the listener has to.
 */
package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.enums.ClickType;
import com.bellalor.commonlib.utils.glide.GlideUtils;

/**
 * The end card of a video ad: the blurred last frame behind the ad's icon, title, description and
 * action button, with a close mark. Each part reports its own ClickType.
 */
public class FullscreenAdDialog extends Dialog {

    public interface AdDialogListener {
        void onItemClick(View adView, ViewGroup viewGroup, ClickType clickType);

        void onClose();
    }

    /**
     * All views are created in the constructor and never replaced, so the setters act on the same
     * views whenever they are called.
     */
    private final ImageView background;
    private final LinearLayout card;
    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final Button button;
    /**
     * Read at click time, so a listener set after show still receives clicks; while it is null,
     * every click does nothing.
     */
    private AdDialogListener listener;

    public FullscreenAdDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * density);
        card.setPadding(pad, pad, pad, pad);
        // An alpha of 0xCC keeps the card about 80% opaque, so the background still shows through
        // it.
        card.setBackgroundColor(0xCC404040);
        icon = new ImageView(context);
        card.addView(icon, new LinearLayout.LayoutParams((int) (64 * density), (int) (64 * density)));
        title = text(context, 18);
        card.addView(title);
        description = text(context, 14);
        card.addView(description);
        button = new Button(context);
        card.addView(button);
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(card, cardLp);

        TextView close = text(context, 22);
        close.setText("×");
        close.setPadding(pad, pad, pad, pad);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close mark reports no ClickType; it reaches only onClose.
                if (listener != null) listener.onClose();
            }
        });

        // The card itself reports ITEM, but its child views have their own listeners and take
        // their own taps, so ITEM comes only from taps on the card's padding or gaps.
        clicks(card, ClickType.ITEM);
        clicks(icon, ClickType.ICON);
        clicks(title, ClickType.TITLE);
        clicks(description, ClickType.DESCRIPTION);
        clicks(button, ClickType.DOWNLOAD);
        setContentView(root);
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Each listener passes on the tapped view and, whichever part was tapped, the card as the
     * ViewGroup.
     */
    private void clicks(final View view, final ClickType type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(view, card, type);
            }
        });
    }

    public FullscreenAdDialog setDescription(String text) {
        description.setText(text);
        return this;
    }

    public FullscreenAdDialog setAdTitle(String text) {
        title.setText(text);
        return this;
    }

    public FullscreenAdDialog setIconUrl(String url) {
        // The icon is loaded through GlideUtils into the 64 dp icon view.
        GlideUtils.getInstance().load(getContext(), url, icon);
        return this;
    }

    public FullscreenAdDialog setButtonText(String text) {
        button.setText(text);
        return this;
    }

    /**
     * null leaves the black background.
     */
    public FullscreenAdDialog setBackgroundBitmap(Bitmap bitmap) {
        background.setImageBitmap(bitmap);
        return this;
    }

    public FullscreenAdDialog setAdDialogListener(AdDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
