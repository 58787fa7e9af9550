/*
 * Shows a deposit amount with a return-deposit button and hands both to a presenter. initView
 * places the two text views in a ReturnDepositViewHolder. initData copies the deposit value,
 * status and user id from the arguments into a ReturnDepositParam. initEvent connects the button
 * to the presenter's return action and then asks the presenter to check the deposit status with
 * that param.
 */
package com.brarolix.userinfomodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.activity.ReturnDepositActivity;
import com.brarolix.userinfomodule.presenter.ReturnDepositPresenter;
import com.brarolix.userinfomodule.view.data.ReturnDepositParam;
import com.brarolix.userinfomodule.view.holder.ReturnDepositViewHolder;
import com.brarolix.userinfomodule.view.impl.ReturnDepositViewImpl;

public class ReturnDepositFragment extends AbstractBaseFragment {


    private View view;
    private ReturnDepositViewHolder returnDepositViewHolder;
    private ReturnDepositParam returnDepositParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_return_deposi, null);
        return view;
    }

    @Override
    protected void initView() {
        TextView renturnDepositButton = view.findViewById(R.id.renturnDeposi);
        TextView depositView = view.findViewById(R.id.deposi);
        returnDepositViewHolder = new ReturnDepositViewHolder();
        returnDepositViewHolder.setDeposi(depositView);
        returnDepositViewHolder.setRenturnDeposiButton(renturnDepositButton);
    }

    @Override
    protected void initData() {
        returnDepositParam = new ReturnDepositParam();
        returnDepositParam.setDeposi(getArguments().getString("deposi_value"));
        // getInt returns 0 when "deposi_status" is absent, so a missing status is read as 0.
        returnDepositParam.setDeposiStatus(getArguments().getInt("deposi_status"));
        returnDepositParam.setUserId(getArguments().getString("user_Id"));
    }

    @Override
    protected void initEvent() {
        // The cast restricts the host to ReturnDepositActivity, whose binding handles the button
        // clicks.
        ReturnDepositActivity activity = (ReturnDepositActivity)getActivity();
        ReturnDepositViewImpl viewImpl = new ReturnDepositViewImpl(activity, returnDepositViewHolder);
        ReturnDepositPresenter presenter = new ReturnDepositPresenter(activity, viewImpl);
        activity.getBinding().clicks(returnDepositViewHolder.getRenturnDeposiButton(), presenter.getReturnDeposiAction());
        // Uses returnDepositParam from initData, so initData must have run first.
        presenter.checkDeposiStatus(returnDepositParam);
    }
}
