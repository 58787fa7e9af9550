/*
 * Screen for returning a deposit. initView wraps the deposit text and the return button in a
 * ReturnDepositViewHolder, and initData builds a ReturnDepositParam from the arguments. initEvent
 * then creates the view implementation and the presenter, binds the button's clicks to the
 * presenter's return action, and checks the deposit status at once. That check uses the param, so
 * initData has to run before initEvent.
 */
package com.rental.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolix.userinfo.R;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.userinfo.activity.ReturnDepositActivity;
import com.rental.userinfo.presenter.ReturnDepositPresenter;
import com.rental.userinfo.view.data.ReturnDepositParam;
import com.rental.userinfo.view.holder.ReturnDepositViewHolder;
import com.rental.userinfo.view.impl.ReturnDepositViewImpl;

public class ReturnDepositFragment extends AbstractBaseFragment {

    private ReturnDepositViewHolder returnDepositViewHolder;
    private ReturnDepositParam returnDepositParam;
    private View view;

    @Override
    protected void initEvent() {
        ReturnDepositActivity returnDepositActivity = (ReturnDepositActivity) getActivity();
        ReturnDepositViewImpl returnDepositViewImpl = new ReturnDepositViewImpl(returnDepositActivity, returnDepositViewHolder);
        ReturnDepositPresenter returnDepositPresenter = new ReturnDepositPresenter(returnDepositActivity, returnDepositViewImpl);
        // Clicks go through the host activity's ViewBinding rather than a plain listener.
        returnDepositActivity.getBinding().clicks(returnDepositViewHolder.getRenturnDeposiButton(), returnDepositPresenter.getReturnDeposiAction());
        // Runs right away, using the values copied in initData.
        returnDepositPresenter.checkDeposiStatus(returnDepositParam);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_return_deposi, null);
        return view;
    }

    @Override
    protected void initView() {
        TextView renturnDeposiButton = (TextView) view.findViewById(R.id.renturnDeposi);
        TextView deposi = (TextView) view.findViewById(R.id.deposi);
        returnDepositViewHolder = new ReturnDepositViewHolder();
        returnDepositViewHolder.setDeposi(deposi);
        returnDepositViewHolder.setRenturnDeposiButton(renturnDeposiButton);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The keys must match the sender; a missing status reads as 0, since that is
        // Bundle.getInt's default.
        String deposi_value = bundle.getString("deposi_value");
        int deposi_status = bundle.getInt("deposi_status");
        String userId = bundle.getString("user_Id");

        returnDepositParam = new ReturnDepositParam();
        returnDepositParam.setDeposi(deposi_value);
        returnDepositParam.setDeposiStatus(deposi_status);
        returnDepositParam.setUserId(userId);

    }
}
