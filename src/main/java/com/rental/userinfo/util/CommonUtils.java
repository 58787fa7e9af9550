package com.rental.userinfo.util;

import java.util.List;

/**
 * Checks shared by the user-info screens and the order screens.
 */
public final class CommonUtils {

    private CommonUtils() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 校验字符串是否为空
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * 校验List对象是否为空
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
