/*
 * Shows credit privilege records in a JRecycleView. initView looks up the recycler in the inflated
 * layout, and showList wraps it in a new CreditPrivilegeViewImpl, so showList needs initView to
 * have run first.
 */
package com.brarolix.userinfomodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.view.impl.CreditPrivilegeViewImpl;

import java.util.List;

public class CreditPrivilegeFragment extends AbstractBaseFragment {
    private View content;

    private JRecycleView recycleView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the container is not used to resolve the root's layout
        // params.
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
     * A new CreditPrivilegeViewImpl is created on every call; what an empty or null list shows is
     * decided there.
     */
    public void showList(List<CreditRecordInfo.CreditPrivilegeDataBean> list) {
        CreditPrivilegeViewImpl creditPrivilegeViewImpl = new CreditPrivilegeViewImpl(getContext(),recycleView);
        creditPrivilegeViewImpl.showList(list);
    }
}
