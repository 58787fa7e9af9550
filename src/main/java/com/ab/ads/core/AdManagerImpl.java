/*
 * Implements the ABAdManager entry point: each call builds a new ABAdFactoryImpl bound to the
 * given context.
 */
package com.ab.ads.core;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdManager;

public class AdManagerImpl implements ABAdManager {

    @Override
    public ABAdFactory createAdFactory(Context context) {
        return new ABAdFactoryImpl(context);
    }
}
