/*
 * Shows the wallet screen inside MyWelletActivity and opens the balance screen when its entry row
 * is tapped. onCreateView inflates the layout first; onActivityCreated then takes the click
 * binding from the host activity and wires the row, so the view exists before initView looks it
 * up.
 */
package com.welrimex.personalmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.MyWelletActivity;
import com.welrimex.personalmodule.view.IMyWelletView;
import com.soltevio.framework.session.JSession;
import com.soltevio.framework.view.ViewBinding;

import rx.functions.Action1;

public class MyWelletFragment extends Fragment implements IMyWelletView {

    /**
     * 所在主页
     */
    private MyWelletActivity myWelletActivity;
    /**
     * 根布局
     */
    private View view;
    /**
     * 绑定界面
     */
    private ViewBinding binding;
    /**
     * 跳转余额入口
     */
    private LinearLayout go_to_balance;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_wallet, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to MyWelletActivity; hosted by any other activity it throws
        // ClassCastException here.
        myWelletActivity = (MyWelletActivity) getActivity();
        binding = myWelletActivity.getBinding();
        initView();

    }

    private void initView() {
        go_to_balance = (LinearLayout) view.findViewById(R.id.go_to_balance);
        // On each tap the session starts the action registered as "myBalanceAction".
        binding.clicks(go_to_balance, new Action1<Object>() {
            @Override
            public void call(Object o) {
                try {
                    JSession.getInstance(true).startAction(getActivity(), "myBalanceAction");
                } catch (ClassNotFoundException e) {
                    // If that action's class can't be found, the tap only prints the stack trace
                    // and the screen stays as it is.
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Loading state is not shown on this screen; both methods do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
