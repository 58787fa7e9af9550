package com.rental.theme.fragment;

import android.os.Bundle;

/**
 * Base of the content fragments: once the host activity is created, initView, initData and
 * initEvent run in that order (views first, then data, then the listeners that use both).
 */
public abstract class AbstractBaseFragment extends AppBaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Builds the fragment anew: initView, initData, initEvent.
     */
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }
}
