/*
 * Shows the credit footprint list. onCreateView inflates the layout and keeps it in content,
 * initView finds the JRecycleView in it, and showList hands each list to a new
 * CreditHistoryViewImpl bound to that view. showList depends on initView having run, or
 * recycleView is still null.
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
import com.rental.userinfo.view.impl.CreditHistoryViewImpl;

import java.util.List;

public class CreditHistoryFragment extends AbstractBaseFragment {

    private JRecycleView recycleView;
    private View content;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        content =inflater.inflate(R.layout.fragment_credit_history, null);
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
     * A new view impl is built on every call, so no adapter state is kept here between lists.
     */
    public void showList(List<CreditRecordInfo.CreditFootprintDataBean> list){
        new CreditHistoryViewImpl(getContext(),recycleView).showList(list);
    }

    public View getContent() {
        return content;
    }
}
