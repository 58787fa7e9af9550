/*
 * Shows a pull-to-refresh list of branches for business type 2 and opens a branch's detail screen
 * when one is tapped. onActivityCreated finds the views and calls init, which starts a refresh and
 * wires a CharacterListViewImpl and CharacterListPresenter. Each refresh asks the presenter for
 * type 2 data, which the list view then displays. A tap copies the item's fields into a BranchInfo
 * and starts the "branchDetailList" action with biz_type 2.
 */
package com.brarolix.hkr.branchmodule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.session.JSession;
import com.soltevio.framework.utils.L;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.model.BranchInfo;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.presenter.CharacterListPresenter;
import com.brarolix.hkr.branchmodule.view.ICharacterListView;
import com.brarolix.hkr.branchmodule.view.data.CharacterListViewData;
import com.brarolix.hkr.branchmodule.view.impl.CharacterListViewImpl;

public class ChargeCharacterList extends Fragment implements PullToRefreshLayout.OnRefreshListener,
        OnRecycleViewItemClickListener {
    private View view;
    private JRecycleView recycleView;
    private PullToRefreshLayout refreshLayout;
    private CharacterListPresenter presenter;
    private ICharacterListView characterListView;
    /**
     * Logger built with the app's debug flag.
     */
    private L l = L.getInstance(AppContext.isDebug);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.character_list,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has stored the root in view.
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setShowRefreshResultEnable(true);
        recycleView = (JRecycleView) view.findViewById(R.id.recycleView);
        init();
    }

    private void init() {
        // Triggers the refresh, whose onRefresh callback asks the presenter for type 2 data. The
        // list view and presenter are created on the next lines.
        refreshLayout.autoRefresh();
        // The 2 here matches presenter.show(2) and the biz_type put in the bundle.
        characterListView = new CharacterListViewImpl(getContext(),refreshLayout,recycleView, 2);
        presenter=new CharacterListPresenter(getContext(), characterListView);
        characterListView.setOnItemClickListener(this);
    }

    /**
     * Lets a host reload the list. refreshLayout exists only after onActivityCreated has run.
     */
    public void forceShow(){
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.show(2);
    }

    /**
     * Left empty; the list only reloads as a whole.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void click(Object object) {
        // Only ClassNotFoundException is caught, so a tapped object that is not a
        // CharacterListViewData throws ClassCastException.
        try {
            Bundle bundle=new Bundle();
            BranchInfo branchInfo=new BranchInfo();
            CharacterListViewData viewData= ((CharacterListViewData) object);
            branchInfo.branchId=viewData.branchId;
            branchInfo.name=viewData.title;
            branchInfo.address=viewData.address;
            branchInfo.distance=viewData.distance;
            branchInfo.lat=viewData.lat;
            branchInfo.lng=viewData.lng;
            branchInfo.car=viewData.car;
            branchInfo.pile=viewData.pile;
            branchInfo.returnFlag=viewData.returnFlag;
            branchInfo.lineType=viewData.lineType;
            // type is stored through getValue() rather than as the object itself.
            branchInfo.type = viewData.type.getValue();
            // The detail screen receives the branch under "branch_info" and the list type under
            // "biz_type".
            bundle.putSerializable("branch_info", branchInfo);
            bundle.putInt("biz_type",2);
            // If no target matches the action, the exception is only logged and no screen opens.
            JSession.getInstance(true).startAction(getActivity(), "branchDetailList",bundle);
        } catch (ClassNotFoundException e) {
            l.e("could not find target activity.");
        }
    }
}
