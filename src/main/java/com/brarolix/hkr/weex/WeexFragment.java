package com.brarolix.hkr.weex;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarolix.hkr.weex.module.DriveReportModule;
import com.brarolix.hkr.weex.module.InvoiceOrderListWeexModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

/**
 * Hosts one Weex page: the page named by the "page" argument, rendered with the "params" map as
 * its options, in a page host bound to the hosting activity. The page's scripts reach the app
 * through the native modules registered here.
 */
public class WeexFragment extends Fragment {

    static {
        WXSDKEngine.registerModule("driveReport", DriveReportModule.class);
        WXSDKEngine.registerModule("invoiceOrderList", InvoiceOrderListWeexModule.class);
    }

    private WXSDKInstance instance;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = new WXSDKInstance(getActivity());
        Bundle arguments = getArguments();
        String page = arguments == null ? null : arguments.getString("page");
        HashMap<String, Object> params = arguments == null ? null : (HashMap<String, Object>) arguments.getSerializable("params");
        instance.renderByUrl(page, page, params, null, WXRenderStrategy.APPEND_ASYNC);
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance.onActivityDestroy();
        }
    }
}
