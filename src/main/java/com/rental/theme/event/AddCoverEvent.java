/*
 * An event with no fields; its type alone is the signal.
 */
package com.rental.theme.event;

public class AddCoverEvent {

    public AddCoverEvent(){

    }
}
