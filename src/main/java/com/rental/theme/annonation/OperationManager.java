/*
 * Reads the OperationStamp annotation from a method of a class and turns its page and operation
 * codes into integers. Both methods scan only the class's own declared methods and stop at the
 * first one whose name matches, even if that one has no annotation. An annotation value of -1
 * counts as unset and leaves the code at 0. getOperationCode merges the page and action codes into
 * one number, and getPageCode returns the page code alone.
 */
package com.rental.theme.annonation;

import java.lang.reflect.Method;

public class OperationManager {
    /**
     * 获取操作代码
     */
    public static int getOperationCode(String methodName, Class clazz) {
        Method[] methods = clazz.getDeclaredMethods();
        int pageCode = 0;
        int actionCode = 0;
        OperationStamp annotation = null;
        // getDeclaredMethods gives no set order, so with overloads the method that matches first,
        // and so its annotation, is not fixed.
        OUT:
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                annotation = method.getAnnotation(OperationStamp.class);
                if (annotation != null) {
                    if (annotation.pageCode() != -1) {
                        pageCode = annotation.pageCode();
                    }
                    if (annotation.operationCode() != -1) {
                        actionCode = annotation.operationCode();
                    }
                }
                break OUT;
            }
        }
        // With no action code, the result is just the page code, for example 3.
        if (actionCode == 0) {
            return pageCode;
        }
        //超过一位数字的处理
        int actionLength = (actionCode + "").length() - 1;
        int factor = (int) Math.pow(10, actionLength);
        return pageCode * factor + actionCode;
    }

    /**
     * 获取页面代码
     */
    public static int getPageCode(String methodName, Class clazz) {
        Method[] methods = clazz.getDeclaredMethods();
        int pageCode = 0;
        OperationStamp annotation = null;
        OUT:
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                annotation = method.getAnnotation(OperationStamp.class);
                if (annotation != null) {
                    if (annotation.pageCode() != -1) {
                        pageCode = annotation.pageCode();
                    }
                }
                break OUT;
            }
        }
        return pageCode;
    }

}
