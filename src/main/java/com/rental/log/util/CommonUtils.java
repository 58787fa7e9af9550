package com.rental.log.util;

import java.util.UUID;

public class CommonUtils {

    /**
     * A random id without dashes, used as an uploaded file's name.
     */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
