package com.ad.view.builder.util.text;

import com.ad.view.builder.util.Base64Codec;

import java.io.UnsupportedEncodingException;

/**
 * Reversible encoding of stored preference names, keys and values: the UTF-8 bytes are XORed with
 * the password and written as Base64 (URL-safe letters, so the result also serves as a file name).
 */
public class PrefsCrypto {

	public static String encode(String text, String password, boolean urlSafe) {
		byte[] data = xor(bytes(text), bytes(password));
		String out = Base64Codec.encodeToString(data, false);
		return urlSafe ? out.replace('+', '-').replace('/', '_') : out;
	}

	public static String decode(String text, String password, boolean urlSafe) {
		String in = urlSafe ? text.replace('-', '+').replace('_', '/') : text;
		byte[] data = xor(Base64Codec.decode(in), bytes(password));
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] bytes(String s) {
		try {
			return (s == null ? "" : s).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] xor(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}
