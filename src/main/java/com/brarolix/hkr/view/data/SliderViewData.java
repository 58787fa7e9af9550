/*
 * Plain mutable holder: slider type defaulting to 1, an order flag and an order ID.
 */
package com.brarolix.hkr.view.data;

public class SliderViewData {
    public int type=1;
    public boolean hasOrder;
    public String orderID="";
}
