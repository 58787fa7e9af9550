/*
 * Rx observer that turns each BleDistanceEvent into the Bluetooth-range flag on an order card's
 * seek bar, gated by the order status saved in shared preferences.
 */
package com.brarolix.currentorder.event;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.enu.RentalOrderStatus;
import com.prilanex.theme.event.BleDistanceEvent;
import com.brarolix.currentorder.view.holder.OrderCardViewHolder;

import rx.Observer;

public class BleDistanceObserver implements Observer<BleDistanceEvent> {

    private OrderCardViewHolder viewHolder;
    private Context context ;

    public BleDistanceObserver(Context context, OrderCardViewHolder viewHolder) {
        this.context = context;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(BleDistanceEvent event) {
        // The order card status is read fresh on every event, with 0 when nothing has been saved.
        int orderCardStatus = (int)SharePreferencesUtil.get(context,"order_card_status",0);
        // Only the STOP_COST and RENTALING statuses update the seek bar; in any other status the
        // flag keeps whatever value it last had.
        if(orderCardStatus == RentalOrderStatus.STOP_COST.getCode() || orderCardStatus == RentalOrderStatus.RENTALING.getCode()){
            // Any nonzero distance, whatever its sign or size, counts as in range, and only
            // exactly 0 counts as out of range.
            if(event.distance != 0){
                viewHolder.getSeekBar().setInBlueScope(true);
            } else {
                 viewHolder.getSeekBar().setInBlueScope(false);
            }
        }
    }
}
