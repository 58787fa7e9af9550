/*
 * Shows charge statistics in a layout shared with HkrNotesDetailFragment. The two label views get
 * fixed charge-count and charge-cost strings. The two value views are filled by a
 * RefreshChargeNotesObserver that listens for ChargeNotesEvent on the RxBus singleton. initView
 * must run before initData, because the observer is built from the value views and would otherwise
 * hold nulls. The subscription lives until onDestroyView, and onDestroy clears the bus's sticky
 * events.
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
import com.brarolix.hkrnotes.event.ChargeNotesEvent;
import com.brarolix.hkrnotes.fragment.observer.RefreshChargeNotesObserver;

import rx.Subscription;

public class HkrNotesChargeFragment extends AbstractBaseFragment {
    /**
     *  fragment 布局
     */
    private View view;
    /**
     *  充电次数
     */
    private TextView rentalTime;
    /**
     *  充电次数 值
     */
    private TextView rentalTimeValue;
    /**
     *  充电费用
     */
    private TextView runningMileage;
    /**
     *  充电费用 值
     */
    private TextView runningMileageValue;
    /**
     *  充电统计订阅，写入上面两个值视图
     */
    private Subscription chargeNotesSubscription;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and kept in a field so that initView can look up
        // its children.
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
        // Subscribing before the labels are set is fine, since the observer only touches the two
        // value views.
        refreshChargeNotes();
        rentalTime.setText(view.getContext().getResources().getString(R.string.hkr_notes_charge_times));
        runningMileage.setText(view.getContext().getResources().getString(R.string.hkr_notes_charge_cost));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onDestroyView() {
        if (chargeNotesSubscription != null) {
            // Stops the observer writing into views that are being torn down.
            chargeNotesSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Called on the RxBus singleton, so the call is not limited to the charge event type.
        RxBus.getInstance().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * 接收 事件工具
     * 刷新充电 统计信息
     */
    private void refreshChargeNotes() {
        // Each call adds a new subscription that writes straight into the two value TextViews;
        // onDestroyView ends it along with those views.
        chargeNotesSubscription = RxBus.getInstance().toObserverable(ChargeNotesEvent.class)
                .subscribe(new RefreshChargeNotesObserver(rentalTimeValue, runningMileageValue));
    }
}
