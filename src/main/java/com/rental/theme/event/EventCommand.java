/*
 * Groups six public boolean flags that senders set directly; all default to false.
 */
package com.rental.theme.event;

public class EventCommand {
    public boolean askOrderImmediately;
    public boolean showCurrentOrder;
    public boolean showUpdate;
    public boolean hasCityId;
    public boolean isHere;
    public boolean isFistLocal;
}
