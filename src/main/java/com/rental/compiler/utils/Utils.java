package com.rental.compiler.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for the processor's options, sets and codes.
 */
public class Utils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
