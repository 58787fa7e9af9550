/*
 * Event object with no fields; only its type carries the Bluetooth cancel signal.
 */
package com.rental.currentorder.event;

public class BLECancelEvent {
}
