/*
 * Shows a Weex page in a WeexFragment, taking the page name and title from intent extras; unlike
 * WeexActivity, it sets up no buttons or dialogs and never passes params.
 */
package com.brarolix.hkr.weex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.brarolix.hkr.R;
import com.brarolix.hkr.weex.WeexFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

@Route(value = {"deepAndDriveActivityAction"})
public class DeepAndDriveActivity extends JStructsBase {
    @Override
    protected void init() {
        View parent = findViewById(R.id.container);
        View.inflate(DeepAndDriveActivity.this, R.layout.activity_weex, (ViewGroup) parent);
        String page = getIntent().getStringExtra("page");
        title.setText(getIntent().getStringExtra("title"));
        WeexFragment fragment = new WeexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        // Null is stored explicitly, so the bundle still holds a "params" key, with a null value.
        bundle.putSerializable("params", null);
        FragmentUtil.setFragment(this, fragment, R.id.container,bundle);
    }


}
