/*
 * Declares an empty class with no fields or methods, so an instance carries only its type.
 */
package com.brarolix.hkr.event;

public class AutoRecommendRentalShopEvent {

}
