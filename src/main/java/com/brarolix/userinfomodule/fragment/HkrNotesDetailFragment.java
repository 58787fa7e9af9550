/*
 * Shows two labelled rental figures in the monthly notes. build() may supply the labels, and
 * default rental string resources are used otherwise. A RefreshRentalNotesObserver subscribed to
 * RentalNotesEvent on the RxBus fills the values. The subscription lives from initData until
 * onDestroyView, and onDestroy clears every sticky event on the shared bus.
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
import com.brarolix.userinfomodule.event.RentalNotesEvent;
import com.brarolix.userinfomodule.model.observer.RefreshRentalNotesObserver;

import rx.Subscription;

/**
 * 汉客月账单租车
 */
public class HkrNotesDetailFragment extends AbstractBaseFragment {

    private View view;
    private TextView rentalTime;
    private TextView rentalTimeValue;
    private TextView runningMileage;
    private TextView runningMileageValue;
    private String title1,title2;
    private Subscription rentalNotesSubscription;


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

        // When no title was given through build, or it is empty, the rental times resource is
        // shown; the second label works the same way with the rental cost resource.
        if(TextUtils.isEmpty(title1)){
            rentalTime.setText(view.getContext().getResources().getString(R.string.hkr_notes_rental_times));
        }else{
            rentalTime.setText(title1);
        }
        if(TextUtils.isEmpty(title2)){
            runningMileage.setText(view.getContext().getResources().getString(R.string.hkr_notes_rental_cost));
        }else{
            runningMileage.setText(title2);
        }
        // Unlike the charge screen, the subscription here is made after both labels are set. It
        // still relies on initView having found the value TextViews.
        refreshRentalNotes();

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Chainable setter for the labels. Calling it after initData leaves the labels already shown
     * unchanged.
     */
    public HkrNotesDetailFragment build(String title1, String title2) {
        this.title1 = title1;
        this.title2 = title2;
        return this;
    }

    @Override
    public void onDestroyView() {
        // This stays null when initData never ran, so it is only cancelled if it exists.
        if (rentalNotesSubscription != null) {
            rentalNotesSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The clear is bus-wide, dropping sticky events of every type and not just rental ones.
        RxBus.getInstance().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * 获取租车概览信息
     * */
    private void refreshRentalNotes() {
        rentalNotesSubscription = RxBus.getInstance().toObserverable(RentalNotesEvent.class).subscribe(new RefreshRentalNotesObserver(rentalTimeValue, runningMileageValue));
    }
}
