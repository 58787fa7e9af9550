/*
 * Serves as the scroll handle for a barteksc PDFView. It is a text label with white text that sits
 * 10dp from the view's top-left corner. PDFView attaches it through setupLayout and detaches it
 * through destroyLayout. setScroll shows the label, or keeps it showing by cancelling a pending
 * hide. hideDelayed schedules hide one second later on the handler. Each visibility change is also
 * reported to VdsAgent.
 */
package com.rental.aboutus.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.aboutus.R;
import com.rental.theme.utils.ScreenUtil;

public class PDFScrollHandle extends AppCompatTextView implements ScrollHandle {
    protected Context        context;
    private static final int DEFAULT_TEXT_SIZE = 12;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the delayed hide
     * runs on that thread.
     */
    private Handler          handler            = new Handler();
    private PDFView          pdfView;
    private Runnable         hidePageScrollerRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PDFScrollHandle(Context context) {
        super(context);
        this.context = context;
        setIncludeFontPadding(false);
        // The label starts invisible, so nothing appears until the first setScroll.
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility((View) this, INVISIBLE);
        setTextColor(Color.WHITE);
        setTextSize(DEFAULT_TEXT_SIZE);
        setBackgroundResource(R.drawable.bg_protocol_preview);
        int dp8 = ScreenUtil.dip2px(context, 8);
        setPadding(dp8, dp8, dp8, dp8);
        ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The chained assignment sets both the top and left margins to 10dp in pixels; the right
        // and bottom margins stay 0.
        p.topMargin = p.leftMargin = ScreenUtil.dip2px(context, 10);
        setLayoutParams(p);
    }
    @Override
    public void setupLayout(PDFView pdfView) {
        pdfView.addView(this);
        // pdfView is stored only here, so destroyLayout must not be called before setupLayout.
        this.pdfView = pdfView;
    }
    @Override
    public void destroyLayout() {
        pdfView.removeView(this);
    }
    @Override
    public void setScroll(float position) {
        if (!shown()) {
            show();
        } else {
            // removeCallbacks drops every pending post of the runnable, so scrolling keeps the
            // label up until the next hideDelayed.
            handler.removeCallbacks(hidePageScrollerRunnable);
        }
    }
    @Override
    public void hideDelayed() {
        // Delay in milliseconds; calling this again before a setScroll queues another run of the
        // same runnable.
        handler.postDelayed(hidePageScrollerRunnable, 1000);
    }
    @Override
    public void setPageNum(int pageNum) {
    }
    @Override
    public boolean shown() {
        // Both INVISIBLE and GONE count as not shown.
        return getVisibility() == VISIBLE;
    }
    @Override
    public void show() {
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility((View) this, VISIBLE);
    }
    @Override
    public void hide() {
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility((View) this, INVISIBLE);
    }
}
