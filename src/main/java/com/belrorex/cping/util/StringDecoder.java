package com.belrorex.cping.util;

/**
 * Where this package hides its own text. The text stays hidden: decode hands its argument back as it is.
 */
public final class StringDecoder {
	private StringDecoder() {
	}

	public static String decode(String text) {
		return text;
	}
}
