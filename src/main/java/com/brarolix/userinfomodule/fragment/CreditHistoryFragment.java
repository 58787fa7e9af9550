/*
 * Shows a list of credit footprint records in the JRecycleView of its own layout. initView must
 * run before showList, because showList hands the recycler found there to a new
 * CreditHistoryViewImpl.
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
import com.brarolix.userinfomodule.view.impl.CreditHistoryViewImpl;

import java.util.List;

public class CreditHistoryFragment extends AbstractBaseFragment {

    private View content;

    private JRecycleView recycleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container.
        content = inflater.inflate(R.layout.fragment_credit_history, null);
        return content;
    }

    @Override
    protected void initView() {
        recycleView = (JRecycleView) content.findViewById(R.id.creditHistoryList);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Each call builds a fresh CreditHistoryViewImpl around the same recycler and passes the list
     * on; null and empty lists are handled by that class.
     */
    public void showList(List<CreditRecordInfo.CreditFootprintDataBean> list) {
        CreditHistoryViewImpl creditHistoryViewImpl = new CreditHistoryViewImpl(getContext(),recycleView);
        creditHistoryViewImpl.showList(list);
    }

    /**
     * This returns null until onCreateView has run.
     */
    public View getContent() {
        return content;
    }
}
