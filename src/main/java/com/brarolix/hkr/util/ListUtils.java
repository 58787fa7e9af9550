/*
 * Decides whether two lists hold the same elements regardless of order. It checks identity first,
 * then nulls, then size, then runs a contains pass in each direction using equals. Each contains
 * call may walk the whole other list.
 */
package com.brarolix.hkr.util;

import java.util.List;

public class ListUtils {
    /**
     * 判断两个List长度是否相等，且是否互相包含对方的所有元素
     */
    public static boolean isListEqual(List<?> list1, List<?> list2) {

        if (list1 == list2) {
            return true;
        }
        if (list1 == null && list2 == null) {
            return true;
        } else if ((list1 == null && list2 != null) || (list1 != null && list2 == null)) {
            return false;
        } else {
            // Both lists are not null
            if (list1.size() != list2.size()) {
                return false;
            } else {
                //先判断list2是否包含list1的所有元素
                for (Object obj1 : list1) {
                    if (!list2.contains(obj1)) {
                        return false;
                    }
                }
                // 再判断list1是否包含list2的所有元素
                for (Object obj2 : list2) {
                    if (!list1.contains(obj2)) {
                        return false;
                    }
                }
                // Reached only when the sizes match and each list contains every element of the
                // other. Duplicates are not counted, so [a, a, b] and [a, b, b] compare as equal.
                return true;
            }
        }
    }
}
