package com.rental.theme;

/**
 * Define theme view
 */
public interface ILayerView {
    /**
     * show loading anim
     */
    void showLoading();

    /**
     * hide loading anim
     */
    void hideLoading();

    /**
     * show no data layer when data is null or empty
     */
    void emptyData();

}
