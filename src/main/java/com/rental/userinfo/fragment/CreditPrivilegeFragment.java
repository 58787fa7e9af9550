/*
 * Inflates the privilege layout, finds its JRecycleView in initView, and on each showList builds a
 * CreditPrivilegeViewImpl for that view to render the privilege items. showList has to come after
 * initView, because recycleView is only set there. The fragment keeps no data of its own between
 * calls.
 */
package com.rental.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.brarolix.userinfo.R;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.userinfo.view.impl.CreditPrivilegeViewImpl;

import java.util.List;

/**
 * 信用权益
 */
public class CreditPrivilegeFragment extends AbstractBaseFragment {

    private JRecycleView recycleView;

    private View content;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the XML root's layout params are dropped.
        content = inflater.inflate(R.layout.fragment_credit_privilege, null);
        return content;
    }

    @Override
    protected void initView() {
        recycleView = (JRecycleView) content.findViewById(R.id.recycler_view_credit_privilege);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * A new view impl is built for each list, so callers pass the full list each time, not a
     * delta.
     */
    public void showList(List<CreditRecordInfo.CreditPrivilegeDataBean> list) {
        new CreditPrivilegeViewImpl(getContext(), recycleView).showList(list);
    }
}
