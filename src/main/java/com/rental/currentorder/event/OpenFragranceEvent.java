/*
 * Event object that carries the data for opening a fragrance: the order ID, the name of the
 * current fragrance and its number. Each setter returns this, so the event can be filled in one
 * chained expression before it is posted; the number defaults to 0 and both strings to null.
 */
package com.rental.currentorder.event;

//打开香气Event
public class OpenFragranceEvent {
    private String orderId;
    private String curtFragranceName;
    private int curtFragranceNumber;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the same instance, which lets calls such as
     * setOrderId(id).setCurtFragranceName(name) be chained.
     */
    public OpenFragranceEvent setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public int getCurtFragranceNumber() {
        return curtFragranceNumber;
    }

    public OpenFragranceEvent setCurtFragranceNumber(int curtFragranceNumber) {
        this.curtFragranceNumber = curtFragranceNumber;
        return this;
    }

    public String getCurtFragranceName() {
        return curtFragranceName;
    }

    public OpenFragranceEvent setCurtFragranceName(String curtFragranceName) {
        this.curtFragranceName = curtFragranceName;
        return this;
    }
}
