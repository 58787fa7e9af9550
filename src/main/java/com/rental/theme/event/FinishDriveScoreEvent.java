/*
 * A field-less event; its type alone is the message.
 */
package com.rental.theme.event;

public class FinishDriveScoreEvent {

    public FinishDriveScoreEvent(){

    }
}
