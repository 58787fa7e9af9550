/*
 * convertData starts a depth-first walk with an identity map of visited objects, so shared or
 * cyclic references are handled once and the walk ends. Collections and maps are walked item by
 * item. Objects of the bean package have each instance field of their class and superclasses read
 * by reflection. Everything else, including strings and boxed numbers, stops the walk.
 */
package com.soltevio.netmodule.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Fills the defaults of a response bean: every null String field marked with FieldMeta gets its
 * defaultString. Beans of this module nested in fields, lists or maps are filled too.
 */
public class InitDataUtil {

    private static final String BEAN_PACKAGE = "com.soltevio.netmodule.bean";

    private InitDataUtil() {
    }

    public static void convertData(Object data) {
        convert(data, new IdentityHashMap<Object, Boolean>());
    }

    private static void convert(Object data, Map<Object, Boolean> seen) {
        // put returns the previous mark, so a non-null result means the object was already
        // visited.
        if (data == null || seen.put(data, Boolean.TRUE) != null) {
            return;
        }
        if (data instanceof Collection) {
            for (Object item : (Collection<?>) data) {
                convert(item, seen);
            }
            return;
        }
        if (data instanceof Map) {
            // Only values are walked; map keys are never filled.
            for (Object item : ((Map<?, ?>) data).values()) {
                convert(item, seen);
            }
            return;
        }
        if (!data.getClass().getName().startsWith(BEAN_PACKAGE)) {
            return;
        }
        for (Class<?> type = data.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped so the walk stays inside the bean.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(data);
                    FieldMeta meta = field.getAnnotation(FieldMeta.class);
                    // For example, @FieldMeta(defaultString = "0") on a null String field sets it
                    // to "0"; a non-null value is walked instead.
                    if (value == null && meta != null && field.getType() == String.class) {
                        field.set(data, meta.defaultString());
                    } else {
                        convert(value, seen);
                    }
                } catch (IllegalAccessException e) {
                    // a field that cannot be written keeps its value
                }
            }
        }
    }
}
