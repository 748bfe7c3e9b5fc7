package com.draletia.sdk.codec;

import android.util.Base64;

/**
 * Bytes as text for the properties file (Base64).
 */
public final class ByteCodec {
	private ByteCodec() {
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
