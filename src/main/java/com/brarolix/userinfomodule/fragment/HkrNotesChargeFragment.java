/*
 * Shows two labelled charging figures in the monthly notes. Labels come from build() or from
 * default string resources, and the values are written by a RefreshChargeNotesObserver subscribed
 * to ChargeNotesEvent on the RxBus. The subscription is made in initData, once initView has found
 * the value TextViews, and it is cancelled in onDestroyView. onDestroy clears every sticky event
 * on the bus, not only charge events.
 */
package com.brarolix.userinfomodule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.event.ChargeNotesEvent;
import com.brarolix.userinfomodule.model.observer.RefreshChargeNotesObserver;

import rx.Subscription;

/**
 * 汉客月账单充电
 */
public class HkrNotesChargeFragment extends AbstractBaseFragment {

    private View view;
    private TextView rentalTime;
    private TextView rentalTimeValue;
    private TextView runningMileage;
    private TextView runningMileageValue;
    private String title1,title2;
    private Subscription chargeNotesSubscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_hkr_notes_content, null);
        return view;
    }

    @Override
    protected void initView() {
        rentalTime = (TextView) view.findViewById(R.id.noteTimes);
        rentalTimeValue = (TextView) view.findViewById(R.id.noteTimesValue);
        runningMileage = (TextView) view.findViewById(R.id.notesDetail);
        runningMileageValue = (TextView) view.findViewById(R.id.notesDetailValue);
    }

    @Override
    protected void initData() {
        // The observer receives the value TextViews, so initView must already have looked them up;
        // here the subscription is made before the labels are set.
        refreshChargeNotes();
        // A null or empty custom title falls back to the charge times string; the same rule
        // applies to the second label with the charge cost string.
        if(TextUtils.isEmpty(title1)){
            rentalTime.setText(view.getContext().getResources().getString(R.string.hkr_notes_charge_times));
        }else{
            rentalTime.setText(title1);
        }
        if(TextUtils.isEmpty(title2)){
            runningMileage.setText(view.getContext().getResources().getString(R.string.hkr_notes_charge_cost));
        }else{
            runningMileage.setText(title2);
        }

    }

    @Override
    protected void initEvent() {

    }

    /**
     * This returns this so it can be chained on creation. Titles only take effect if set before
     * initData runs.
     */
    public HkrNotesChargeFragment build(String title1, String title2) {
        this.title1 = title1;
        this.title2 = title2;
        return this;
    }

    @Override
    public void onDestroyView() {
        // The subscription is null if initData never ran, hence the check.
        if (chargeNotesSubscription != null) {
            chargeNotesSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This removes sticky events of all types from the shared bus, so other screens waiting on
        // sticky events lose them too.
        RxBus.getInstance().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * 获取充电概览信息
     * */
    private void refreshChargeNotes() {
        chargeNotesSubscription = RxBus.getInstance().toObserverable(ChargeNotesEvent.class).subscribe(new RefreshChargeNotesObserver(rentalTimeValue, runningMileageValue));
    }
}
