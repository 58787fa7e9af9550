package com.brarolix.flutter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The Flutter page of a host activity: the arguments name the page ("url") and may carry its
 * parameters ("map", a SerializableMap). The page itself is drawn by the Flutter engine inside this
 * fragment's view.
 */
public class FlutterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The Flutter page's name, e.g. "carsaleOrderList".
     */
    public String getContainerUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }

    /**
     * The page's parameters; empty when none were handed on.
     */
    public Map<String, Object> getContainerUrlParams() {
        Serializable map = getArguments() == null ? null : getArguments().getSerializable("map");
        if (map instanceof BoostFlutterActivity.SerializableMap && ((BoostFlutterActivity.SerializableMap) map).getMap() != null) {
            return ((BoostFlutterActivity.SerializableMap) map).getMap();
        }
        return new HashMap<>();
    }
}
