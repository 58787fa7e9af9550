/*
 * Shows rental statistics when its arguments carry the rental type under NOTES_TYPE. The label
 * views get rental-count and rental-mileage strings, and a RefreshRentalNotesObserver on the RxBus
 * fills the value views from RentalNotesEvent. For any other type the labels stay as the layout
 * defines them and nothing subscribes. Views are looked up in initView, which must come before
 * initData. The subscription ends in onDestroyView, and onDestroy clears the bus's sticky events.
 */
package com.brarolix.hkrnotes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkrnotes.R;
import com.brarolix.hkrnotes.enu.NOTESTYPE;
import com.brarolix.hkrnotes.event.ChargeNotesEvent;
import com.brarolix.hkrnotes.event.RentalNotesEvent;
import com.brarolix.hkrnotes.fragment.observer.RefreshChargeNotesObserver;
import com.brarolix.hkrnotes.fragment.observer.RefreshRentalNotesObserver;

import rx.Subscription;

public class HkrNotesDetailFragment extends AbstractBaseFragment {
    /**
     *  fragment 布局
     */
    private View view;
    /**
     *  类型 key
     */
    public static final String NOTES_TYPE = "notes_type";
    /**
     *  租用次数
     */
    private TextView rentalTime;
    /**
     *  租用次数 值
     */
    private TextView rentalTimeValue;
    /**
     *  运营公里
     */
    private TextView runningMileage;
    /**
     *  运营公里 值
     */
    private TextView runningMileageValue;
    /**
     *  租用统计订阅，写入上面两个值视图
     */
    private Subscription rentalNotesSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root view is kept for the lookups in initView.
        view = inflater.inflate(R.layout.frag_hkr_notes_content,null);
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
        // Arguments holding a NOTES_TYPE int must be set before this runs; with no arguments,
        // getArguments() returns null and this line throws.
        if (NOTESTYPE.get(getArguments().getInt(NOTES_TYPE)) == NOTESTYPE.RENTAL_NOTES) {
            rentalTime.setText(view.getContext().getResources().getString(R.string.hkr_notes_rental_times));
            runningMileage.setText(view.getContext().getResources().getString(R.string.hkr_notes_rental_cost));
            refreshRentalNotes();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onDestroyView() {
        // Still null when the type was not rental, since only refreshRentalNotes assigns it.
        if (rentalNotesSubscription != null) {
            rentalNotesSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Applies to the RxBus singleton, not just the rental event type.
        RxBus.getInstance().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * 接收 事件工具
     * 刷新租用 统计信息
     */
    private void refreshRentalNotes() {
        // The rental values arrive only through this subscription. Nothing else in the fragment
        // sets them. onDestroyView ends it along with those views.
        rentalNotesSubscription = RxBus.getInstance().toObserverable(RentalNotesEvent.class)
                .subscribe(new RefreshRentalNotesObserver(rentalTimeValue, runningMileageValue));
    }
    /**
     * 接收 事件工具
     * 刷新充电 统计信息
     */
    private void refreshChargeNotes() {
        // Feeds ChargeNotesEvent data into the same two value views through a
        // RefreshChargeNotesObserver; initData never calls this method.
        RxBus.getInstance().toObserverable(ChargeNotesEvent.class)
                .subscribe(new RefreshChargeNotesObserver(rentalTimeValue, runningMileageValue));
    }
}
