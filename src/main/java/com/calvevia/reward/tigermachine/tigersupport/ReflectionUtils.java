/*
 * Reads a named field of an object through reflection, including private fields, and returns null
 * instead of throwing when the field is missing or unreadable.
 */
package com.calvevia.reward.tigermachine.tigersupport;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */

public class ReflectionUtils {
    public static Field findField(Class<?> originClazz, String name) {
        if (originClazz == null) {
            return null;
        }

        try {
            // getDeclaredField searches only this exact class, not its superclasses.
            return originClazz.getDeclaredField(name);

        } catch (Throwable ex) {
            return null;
        }
    }

    public static Object getFieldValue(Object origin, String name) {
        Field field = findField(origin.getClass(), name);
        if (field == null) {
            return null;
        }

        field.setAccessible(true);
        try {
            return field.get(origin);

        } catch (Throwable ex) {
            return null;
        }
    }
}
