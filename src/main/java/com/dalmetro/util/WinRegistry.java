/*
 * Stand-in: the Windows registry does not exist on this (Linux) machine. This plain replacement
 * reads nothing: every value is absent (null), so callers take their non-registry path.
 */
package com.dalmetro.util;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Reads string values and sub-key names of the Windows registry.
 */
public class WinRegistry {

	/**
	 * The predefined root key handles of the Windows API, passed as hkey.
	 */
	public static final int HKEY_CURRENT_USER = 0x80000001;
	public static final int HKEY_LOCAL_MACHINE = 0x80000002;

	private WinRegistry() {
	}

	/**
	 * The value valueName of the key, or null when there is none.
	 */
	public static String readString(int hkey, String key, String valueName)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Always null here, so callers must take null as "no value".
		return null;
	}

	/**
	 * The names of the sub-keys of the key, or null when the key does not exist.
	 */
	public static List<String> readStringSubKeys(int hkey, String key)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Always null here too; callers must take it as a missing key.
		return null;
	}
}
