/*
 * A field-less event whose type alone is the signal.
 */
package com.rental.theme.event;

/**
 * 类描述：关闭当前Activity
 */
public class CloseCurrentActivityEvent {

    public CloseCurrentActivityEvent(){

    }
}
