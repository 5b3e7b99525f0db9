/*
 * Looks up the Common class by name and reflectively calls its static no-argument
 * isInitialization, returning that boolean; lookup or invocation failures are printed and yield
 * false.
 */
package com.android.data.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @Description 通过反射调用Common库中的属性和方法, 避免依赖
 */

public class Reflex {

    public static boolean isInitialization() {
        String className = "com.android.common.common.Common";
        String invoke = "isInitialization";

        boolean result = false;
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(invoke);
            // The receiver is null because the method is static.
            result = (boolean) method.invoke(null);
        } catch (ClassNotFoundException |
                NoSuchMethodException |
                IllegalAccessException |
                InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

}
