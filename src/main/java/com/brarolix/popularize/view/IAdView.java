/*
 * An ad view contract with no methods, so it asks nothing of implementers.
 */
package com.brarolix.popularize.view;

public interface IAdView {
}
