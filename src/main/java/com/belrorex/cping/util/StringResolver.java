package com.belrorex.cping.util;

/**
 * Where the download code hides its own text. The text stays hidden: decode hands its argument back as it is.
 */
public final class StringResolver {
	private StringResolver() {
	}

	public static String decode(String text) {
		return text;
	}
}
