/*
 * An empty implementation of the ad view contract, with no behaviour of its own.
 */
package com.brarolix.popularize.view.impl;

import com.brarolix.popularize.view.IAdView;

public class AdViewImpl implements IAdView {
}
