package com.rental.popularize.utils;

import java.util.Collection;
import java.util.UUID;

/**
 * Small checks and ids of the feedback screen.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /** A new random id without dashes, e.g. the name of an uploaded photo. */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for null, "" and the texts "null" or "none" that stand for no value. */
    public static boolean isEmptyAndNone(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim()) || "none".equalsIgnoreCase(str.trim());
    }
}
