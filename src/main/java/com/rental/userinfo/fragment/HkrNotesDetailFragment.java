/*
 * Shows two rental figures, the time count and running mileage, in the shared notes layout.
 * build() can replace the default labels. A sticky RentalNotesEvent, delivered on the main thread,
 * fills the values when its rental flag is set. Registration happens in initView right after the
 * views are found, and onDestroy unregisters.
 */
package com.rental.userinfo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolix.userinfo.R;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.userinfo.event.RentalNotesEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HkrNotesDetailFragment extends AbstractBaseFragment {

    private View view;

    private TextView rentalTime;

    private TextView rentalTimeValue;

    private TextView runningMileage;

    private TextView runningMileageValue;

    private String title1;

    private String title2;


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
        // The views must be found before this line, because a pending sticky event is delivered
        // during register and writes to rentalTimeValue and runningMileageValue. No isRegistered
        // check comes first, so this relies on initView running once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Null or empty titles fall back to the rental label strings.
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
    }

    @Override
    protected void initEvent() {

    }


    /**
     * The titles are read in initData, so call this before the fragment is shown. It returns this
     * for chaining.
     */
    public HkrNotesDetailFragment build(String title1,String title2){
        this.title1=title1;
        this.title2=title2;
        return this;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void rentalNotesEvent(RentalNotesEvent rentalNotesEvent){
        // Only events flagged for rental refresh change the values. Others leave the last shown
        // figures in place.
        if(rentalNotesEvent.isRefreshRental()) {
            rentalTimeValue.setText(rentalNotesEvent.getRentalNotes().getTimeCount());
            runningMileageValue.setText(rentalNotesEvent.getRentalNotes().getRunningMileage());
        }
    }
}
