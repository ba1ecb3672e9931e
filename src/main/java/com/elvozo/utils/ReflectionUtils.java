/*
 * Reflection lookups that end in null when a class, method, field, access or constructor fails, so
 * callers test for null instead of catching.
 */
package com.elvozo.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that return null instead of throwing.
 */
public final class ReflectionUtils {

  private ReflectionUtils() {
  }

  public static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
    try {
      // getMethod sees only public methods, inherited ones included.
      return cls.getMethod(name, parameterTypes);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  public static Field findField(Class<?> cls, String name) {
    // Walks up from cls through each superclass, so private fields declared by a parent are found;
    // the match nearest cls wins and is made accessible.
    for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    return null;
  }

  public static Object getFieldValue(Object target, Field field) {
    try {
      return field == null ? null : field.get(target);
    } catch (IllegalAccessException e) {
      return null;
    }
  }

  /**
   * A new instance through the no-argument constructor, or null.
   */
  public static Object newInstance(Class<?> cls) {
    try {
      // ReflectiveOperationException also covers an abstract class, a missing no-argument
      // constructor and an exception thrown by the constructor, each giving null.
      return cls.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }
}
