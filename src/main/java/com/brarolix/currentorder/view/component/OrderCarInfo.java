/*
 * Fills the car section from the view model. It loads the car picture through Glide and writes the
 * model, seats, plate and mileage text, then uses model flags to choose mileage visibility and
 * colour.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.viewmodel.ICurrentRentalOrderViewModel;

public class OrderCarInfo extends OrderBaseInfo {

    public OrderCarInfo(Context context, CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        super(context, viewHolder, varHolder);
    }

    @Override
    public void fillData(ICurrentRentalOrderViewModel model) {
        // Placeholder and error use the same loading drawable, so a failed load still looks like
        // loading; dontAnimate skips Glide's fade-in.
        Glide.with(context)
                .load(model.rentalCarPictureUrl())
                .placeholder(ContextCompat.getDrawable(context, R.drawable.order_car_loading))
                .error(ContextCompat.getDrawable(context, R.drawable.order_car_loading))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(viewHolder.getCarPicture());
        viewHolder.getVehicleMode().setText(model.rentalCarType());
        // Joins the seat count, the seat label, a slash and the model string; for example, 5 seats
        // gives "5", the label, "/" and the model text.
        viewHolder.getCarSeats().setText(model.seatsNumber() +
                context.getResources().getString(R.string.order_card_seat)+
                "/" +model.vehicleModelStr());
        viewHolder.getVno().setText(model.rentalCarVno());
        viewHolder.getVehicleMileage().setText(Integer.toString(model.rentalVehicleMileage()));
        // The two views swap: when mileage is shown, the current-mileage row is visible and the
        // waiting view is GONE. Otherwise the row turns INVISIBLE but keeps its space, and the
        // waiting view appears.
        viewHolder.getLlCurrentMileage().setVisibility(model.isVehicleMileageShow() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.getWaitPayMilleage().setVisibility(model.isVehicleMileageShow() ? View.GONE : View.VISIBLE);
        // The warning flag picks colour 23 over the normal colour 10 for the mileage text.
        if (model.isWaringMileage()) {
            viewHolder.getVehicleMileage().setTextColor(context.getResources().getColor(R.color.hkr_color_23));
        } else {
            viewHolder.getVehicleMileage().setTextColor(context.getResources().getColor(R.color.hkr_color_10));
        }
    }
}
