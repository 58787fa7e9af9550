/*
 * A field-less event; its type alone is the signal.
 */
package com.rental.theme.event;

/**
 * 类描述：拨打客服热线
 */

public class HotLineEvent {

    public HotLineEvent(){

    }
}
