/*
 * Holds the two list adapters, the dialog director and the card fill factory that
 * ChargeCardViewImpl creates in its constructor and then uses to draw the card.
 */
package com.rental.chargeorder.view.impl;

import com.rental.chargeorder.adapter.ActionListOrderAdapter;
import com.rental.chargeorder.adapter.ChargeDetailAdapter;
import com.rental.chargeorder.view.CardShowFactory;
import com.rental.chargeorder.view.dialog.DialogDirector;

public class ChargeCardView {

    protected ChargeDetailAdapter chargeDetailAdapter;
    protected ActionListOrderAdapter rentalActionListAdapter;
    protected DialogDirector dialogDirector;
    protected CardShowFactory cardShowFactory;
}
