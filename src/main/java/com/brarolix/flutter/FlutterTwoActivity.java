package com.brarolix.flutter;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

/**
 * A second plain Flutter host reached by the route "flutterTwo": the "title" extra is its title,
 * "url" names the Flutter page and "map" carries the page's parameters.
 */
@Route("flutterTwo")
public class FlutterTwoActivity extends JStructsBase {

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        title.setText(extras.getString("title"));
        Bundle bundle = new Bundle();
        bundle.putString("url", extras.getString("url"));
        if (extras.getSerializable("map") != null) {
            bundle.putSerializable("map", extras.getSerializable("map"));
        }
        FragmentUtil.setFragment(this, new FlutterFragment(), R.id.container, bundle);
    }
}
