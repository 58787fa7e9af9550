/*
 * Row holder for a branch that has no vehicles and is not operating; every override is empty, so
 * the row shows its layout exactly as inflated.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.view.View;

import com.rental.currentorder.holder.ContentViewHolder;

public class BranchNoVehicleNonOperationHolder extends ContentViewHolder {
    public BranchNoVehicleNonOperationHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bindClick(int position) {

    }

    @Override
    public void fillViewPage(int position) {

    }

    @Override
    public void finish() {

    }
}
