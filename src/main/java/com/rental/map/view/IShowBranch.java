package com.rental.map.view;

/**
 * The map shows the branches of one business line: rental or charging.
 */
public interface IShowBranch {

    void showRental();

    void showCharge();
}
