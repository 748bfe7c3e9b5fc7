package com.ad.android.sdk.image;

/**
 * Null-or-empty test for the ad unit ids and image addresses.
 */
public final class ValueChecker {

	private ValueChecker() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
