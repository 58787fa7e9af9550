package com.rental.theme.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.rental.theme.R;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.fragment.H5Fragment;
import com.rental.theme.utils.FragmentUtil;

/**
 * Shows a web page (extra "Intent_Request_Url") in an H5Fragment under the title bar; the title is
 * the page's own title, the bar takes the colour given in "title_bar_color" (#RRGGBB) if any.
 */
@Route("H5Page")
public class H5Activity extends JStructsBase {

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String barColor = extras.getString("title_bar_color");
        if (!TextUtils.isEmpty(barColor)) {
            try {
                titleBar.setBackgroundColor(Color.parseColor(barColor));
            } catch (IllegalArgumentException e) {
                // Not a colour: keep the default bar.
            }
        }
        FragmentUtil.setFragment(this, new H5Fragment(), R.id.container, extras);
    }

    /**
     * Back goes back in the page's history first, and closes the screen at its first page.
     */
    @Override
    public void onBackPressed() {
        View web = findViewById(R.id.webview);
        if (web instanceof IProgressWebView && ((IProgressWebView) web).canGoBack()) {
            ((IProgressWebView) web).goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);
        if (title != null) {
            title.setText(text);
        }
    }
}
