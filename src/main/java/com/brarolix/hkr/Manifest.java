/*
 * Holds the app's custom permission name strings as constants, grouped in a nested permission
 * class.
 */
package com.brarolix.hkr;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brarolix.hkr.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.brarolix.hkr.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.brarolix.hkr.permission.MIPUSH_RECEIVE";
    }
}
