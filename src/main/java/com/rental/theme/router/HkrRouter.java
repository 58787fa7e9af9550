package com.rental.theme.router;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;

/**
 * Opens an in-app page named by the server (a page code or a router key) with optional extras.
 * The name is looked up in the router's tables as it is.
 */
public class HkrRouter {
    private String page;
    private Bundle extras;

    public HkrRouter build(String page) {
        this.page = page;
        return this;
    }

    public HkrRouter with(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public void go(Context context) {
        if (page == null || page.isEmpty()) {
            return;
        }
        Router.build(page).with(extras == null ? new Bundle() : extras).go(context);
    }
}
