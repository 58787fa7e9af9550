/*
 * A field-less event; its type alone is the signal.
 */
package com.rental.theme.event;

public class HideSlideEvent {
    public HideSlideEvent(){

    }
}
