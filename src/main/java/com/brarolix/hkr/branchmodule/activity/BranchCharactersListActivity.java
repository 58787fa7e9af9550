/*
 * Shows a branch's rental or charging list under a two-button title switch. init builds both list
 * fragments once and picks the first tab from the "bizType" extra. switchFragment restyles the
 * buttons, records the business type in AppContext and swaps the fragment into R.id.container. The
 * right title button opens a pile filter dialog, which calls back into afterPileFilter to refresh
 * the charging list. The activity finishes itself when a CloseCharacterListEvent arrives on the
 * RxBus.
 */
package com.brarolix.hkr.branchmodule.activity;

import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.soltevio.framework.annotation.JAction;
import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JPileFilterDialog;
import com.prilanex.theme.event.JPileFilterCallback;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.event.CloseCharacterListEvent;
import com.brarolix.hkr.branchmodule.fragment.ChargeCharacterList;
import com.brarolix.hkr.branchmodule.fragment.RentalCharactersList;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

@JAction("branchCharactersList")
public class BranchCharactersListActivity extends PrilaNexBase implements JPileFilterCallback {

    private FrameLayout titleCenterContainer;
    private View titleGuide;
    private RentalCharactersList rentalList;
    private ChargeCharacterList chargeList;

    /**
     * Starts as rentalList; switchFragment reassigns it before each replaceFragment call.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private Button rental,charge;
    private ColorStateList norColor;
    private ColorStateList pressColor;

    private JPileFilterDialog pileFilterDialog;
    private Subscription closeSubscription;

    @Override
    protected void init() {
        norColor = getResources().getColorStateList(R.color.hkr_color_4);
        pressColor = getResources().getColorStateList(R.color.hkr_color_6);
        rentalList = new RentalCharactersList();
        chargeList = new ChargeCharacterList();
        // Both fragment instances are kept for the activity's whole life, so switching tabs reuses
        // them instead of recreating them.
        currentFragment = rentalList;
        titleCenterContainer = (FrameLayout) findViewById(R.id.titleCenterContainer);
        titleGuide = getLayoutInflater().inflate(R.layout.comp_title_guide, null);
        titleCenterContainer.addView(titleGuide);
        rental = (Button) titleGuide.findViewById(R.id.rental);
        charge = (Button) titleGuide.findViewById(R.id.charge);

        // The filter button only applies to charging, so it is hidden until the charging tab is
        // chosen.
        rightBtn.setVisibility(View.INVISIBLE);
        findViewById(R.id.listPic).setVisibility(View.GONE);
        findViewById(R.id.filterPic).setVisibility(View.VISIBLE);

        pileFilterDialog = new JPileFilterDialog();
        pileFilterDialog.setOnConfirm(this);

        binding.clicks(rental, new Action1<Object>() {
            @Override
            public void call(Object o) {
                switchFragment(STEP.RENTAL);
                rightBtn.setVisibility(View.INVISIBLE);
            }
        });

        binding.clicks(charge, new Action1<Object>() {
            @Override
            public void call(Object o) {
                switchFragment(STEP.CHARGE);
                rightBtn.setVisibility(View.VISIBLE);
            }
        });

        binding.clicks(rightBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The filter dialog is shown only when both AppContext lists are loaded; if either
                // is still null, the user sees a network error notice instead.
                if(AppContext.operators != null&&AppContext.pile_interface != null) {
                    pileFilterDialog.show(getSupportFragmentManager(), "layer");
                } else {
                    new JMessageNotice(getApplicationContext(), getResources().getString(R.string.net_error)).show();
                }
            }
        });

        // A bizType of 0 or 1 opens the rental tab; any other value, for example 2, opens the
        // charging tab with the filter button shown.
        int flag = getIntent().getExtras().getInt("bizType");
        rightBtn.setVisibility(View.INVISIBLE);
        switch (flag) {
            case 0:
            case 1:
                this.switchFragment(STEP.RENTAL);
                break;
            default:
                this.switchFragment(STEP.CHARGE);
                rightBtn.setVisibility(View.VISIBLE);
                break;
        }

        // Kept so onDestroy can unsubscribe; otherwise the observer would hold this activity after
        // it is gone.
        closeSubscription = RxBus.getInstance().toObserverable(CloseCharacterListEvent.class).subscribe(new Observer<CloseCharacterListEvent>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CloseCharacterListEvent o) {
                    BranchCharactersListActivity.this.finish();
                }
            });
    }

    /**
     * Writes the chosen business type into the global AppContext.SWITCH_BIZ_TYPE (1 for rental, 2
     * for charging), so other code reading that field follows the selected tab.
     */
    public void switchFragment(STEP step){

        if (step == STEP.RENTAL){
            AppContext.SWITCH_BIZ_TYPE= 1;
            currentFragment = rentalList;
            rental.setTextColor(pressColor);
            rental.setBackgroundResource(R.drawable.titlebtn_rental_press);
            charge.setTextColor(norColor);
            charge.setBackgroundResource(R.drawable.titlebtn_charge_nor);
        } else if (step == STEP.CHARGE){
            AppContext.SWITCH_BIZ_TYPE= 2;
            rental.setTextColor(norColor);
            rental.setBackgroundResource(R.drawable.titlebtn_rental_nor);
            charge.setTextColor(pressColor);
            charge.setBackgroundResource(R.drawable.titlebtn_charge_press);
            currentFragment = chargeList;
        }
        replaceFragment();
    }

    /**
     * commitAllowingStateLoss lets the swap happen even after the activity's state has been saved,
     * at the cost of losing it if the state is restored.
     */
    private void replaceFragment(){
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragment();
        transaction.replace(R.id.container, currentFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Calls popBackStack once for each back-stack entry counted at entry, so a stack of 3 receives
     * 3 pop requests. On the first call fragmentManager is still null, and nothing is popped.
     */
    private void hideAllFragment(){
        if (fragmentManager!=null){
            int backStackCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++){
                        fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void afterPileFilter() {
        // Runs after the user confirms the pile filter dialog, so the charging list redraws with
        // the new filter.
        chargeList.forceShow();
    }

    public static enum STEP {RENTAL,CHARGE};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeSubscription != null) {
            closeSubscription.unsubscribe();
        }
        // Clears every sticky event on the shared bus, not only the ones this screen used.
        RxBus.getInstance().removeAllStickyEvents();
    }
}
