/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.brarolix.currentorder.model.data;

public class NewPoolCarOrderResultData {
}
