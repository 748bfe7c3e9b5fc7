package com.ad.view.builder.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * ReflectionUtils class.
 * 
 */
public class ReflectionUtils {

	/**
	 * find {@link Field} in class.
	 * 
	 * @param clazz
	 *            class to be find
	 */
	protected static Field findDeclaredField(Class clazz, String name) {
		while (clazz != Object.class) {
			try {
				return clazz.getDeclaredField(name);
			} catch (NoSuchFieldException ex) {
				clazz = clazz.getSuperclass();
			}
		}
		return null;
	}

	/**
	 * find {@link Field} in object.
	 */
	protected static Field findField(Object target, String name) {
		return findDeclaredField(target.getClass(), name);
	}

	/**
	 * set filed value
	 * 
	 * @param target
	 *            target of reflected object
	 * @param name
	 *            name of field
	 * @param value
	 *            new value
	 */
	public static void setFieldValue(Object target, String name, Object value) {
		Field field = findField(target, name);
		if (field == null) {
			throw new IllegalArgumentException("Could not find field [" + name
					+ "] on target [" + target + "]");
		}
		makeAccessible(field);
		try {
			field.set(target, value);
		} catch (IllegalAccessException e) {
			Log.e("", "", e);
		}
	}

	/**
	 * make field accessible.
	 */
	protected static void makeAccessible(Field field) {
		if (!Modifier.isPublic(field.getModifiers())
				|| !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
	}
}
