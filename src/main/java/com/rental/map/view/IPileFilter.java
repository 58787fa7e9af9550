package com.rental.map.view;

/**
 * Told when the user changed the charging pile filter.
 */
public interface IPileFilter {

    void updatePileFilter();
}
