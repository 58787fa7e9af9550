/*
 * Carries no data; subscribers react to the event's type alone.
 */
package com.rental.persistencelib.event;

public class RequestShopHotEvent {
}
