/*
 * Declares a context and an order view field; the empty constructor leaves both null.
 */
package com.brarolix.currentorder.presenter;

import android.content.Context;

import com.rental.currentorder.view.IRentalOrderView;

public class FaceTakingPresenter {
    private Context context;
    private IRentalOrderView orderView;
    public FaceTakingPresenter(){

    }



}
