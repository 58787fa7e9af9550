/*
 * Shows RechargeProtocolFragment under the recharge-protocol title, with a back arrow and a hidden
 * right button. onCreate sets base_layout itself, then calls init to look up the views and create
 * the fragment, then replaceFragment to put it in the container. init has to run first because it
 * is where currentFragment is created.
 */
package com.rental.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.fragment.RechargeProtocolFragment;
import com.rental.theme.activity.JStructsBase;

import rx.functions.Action1;

@Route("protocolAction")
public class RechargeProtocolActivity extends JStructsBase {

    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        init();
        replaceFragment();
    }

    @Override
    protected void init() {
        // Views are looked up from base_layout and assigned to the base class's fields room,
        // title, backBtn, rightBtn and container.
        room = (FrameLayout) findViewById(R.id.room);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.recharge_protocol));
        backBtn = findViewById(R.id.ivBackArrow);
        // Back-arrow clicks go through binding.clicks and only finish, without any tracking event.
        binding.clicks(backBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        currentFragment = new RechargeProtocolFragment();
        rightBtn = (FrameLayout) findViewById(R.id.rightBtn);
        // INVISIBLE rather than GONE, so the button still keeps its space in the title bar.
        rightBtn.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rightBtn, View.INVISIBLE);
        container = (FrameLayout) findViewById(R.id.container);
    }

    private void replaceFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Back stack entries are popped before the replace, so earlier entries don't stay behind
        // the protocol fragment.
        hideAllFragment();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, currentFragment,
                transaction.replace(R.id.container, currentFragment));
        // commitAllowingStateLoss lets the commit proceed even after state has been saved,
        // accepting that the change may not survive a state restore.
        transaction.commitAllowingStateLoss();

    }

    private void hideAllFragment() {
        if (fragmentManager != null) {
            // The count is read once and popBackStack is called that many times, each call
            // removing the top entry.
            int count = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStack();
            }
        }
    }
}
