/*
 * Standard Base64 with the A–Z, a–z, 0–9, +, / alphabet and = padding. encode packs every 3 input
 * bytes into a 24-bit int and emits four 6-bit alphabet characters, optionally adding CRLF after
 * each 76 characters. decode first strips characters outside the alphabet, sizes its output from
 * the padding, decodes full quartets in a loop and handles the last quartet separately.
 */
package com.ad.view.builder.util;

import java.util.Arrays;

public final class Base64Codec {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	private static final int[] DECODE_TABLE = new int[256];

	static {
		// Characters outside the alphabet map to -1, and '=' maps to 0.
		Arrays.fill(DECODE_TABLE, -1);

		for (int i = 0, iS = ALPHABET.length; i < iS; i++) {
			DECODE_TABLE[ALPHABET[i]] = i;
		}

		DECODE_TABLE['='] = 0;
	}

	private static final byte[] EMPTY_BYTES = new byte[] {};

	private static final byte[] DECODE_BYTES = new byte[128];

	static {
		for (int i = 0; i < 128; i++) {
			DECODE_BYTES[i] = -1;
		}

		// A - Z
		for (int i = 65; i <= 90; i++) {
			// For example, 'A' (65) maps to 0, 'a' (97) to 26 and '0' (48) to 52; '+' and '/' take
			// 62 and 63.
			DECODE_BYTES[i] = (byte) (i - 65);
		}

		// a - z
		for (int i = 97; i <= 122; i++) {
			DECODE_BYTES[i] = (byte) (i - 97 + 26);
		}

		// 0 - 9
		for (int i = 48; i <= 57; i++) {
			DECODE_BYTES[i] = (byte) (i - 48 + 52);
		}

		// +
		DECODE_BYTES[43] = 62;

		// /
		DECODE_BYTES[47] = 63;
	}

	private static boolean isBase64Char(final byte b) {
		if (b == '=') {
			return true;
		}
		if (b < 0 || b >= 128) {
			return false;
		}
		return DECODE_BYTES[b] != -1;
	}

	public static final byte[] decode(final String base64) {
		final String newBase64 = stripInvalidChars(base64);
		final byte[] bytes;
		// The output holds 3 bytes per 4 characters, less 2 for "==" and 1 for "=". For example,
		// "TQ==" gives 1 byte, "TWE=" gives 2 and "TWFu" gives 3. The stripped input must have at
		// least two characters and a length that is a multiple of 4.
		if (newBase64.charAt(newBase64.length() - 2) == '=') {
			bytes = new byte[(newBase64.length() / 4 - 1) * 3 + 1];
		} else if (newBase64.charAt(newBase64.length() - 1) == '=') {
			bytes = new byte[(newBase64.length() / 4 - 1) * 3 + 2];
		} else {
			bytes = new byte[(newBase64.length() / 4) * 3];
		}

		int offset1 = 0, offset2 = 0;
		// The loop stops before the last four characters so the final quartet, which may hold
		// padding, is handled below. With 8 characters the loop runs once.
		while (offset2 < newBase64.length() - 4) {
			byte b0 = DECODE_BYTES[newBase64.charAt(offset2++)];
			byte b1 = DECODE_BYTES[newBase64.charAt(offset2++)];
			byte b2 = DECODE_BYTES[newBase64.charAt(offset2++)];
			byte b3 = DECODE_BYTES[newBase64.charAt(offset2++)];

			// The byte casts drop the higher bits. For "TWFu" (19, 22, 5, 46): (19<<2)|(22>>4) =
			// 77 'M', (352|1)&0xff = 97 'a', and 366&0xff = 110 'n'.
			bytes[offset1++] = (byte) ((b0 << 2) | (b1 >> 4));
			bytes[offset1++] = (byte) ((b1 << 4) | (b2 >> 2));
			bytes[offset1++] = (byte) ((b2 << 6) | b3);
		}

		// Only the characters before the padding are read, because '=' is -1 in DECODE_BYTES.
		if (newBase64.charAt(newBase64.length() - 2) == '=') {
			byte b0 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 4)];
			byte b1 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 3)];
			bytes[bytes.length - 1] = (byte) ((b0 << 2) | (b1 >> 4));
		} else if (newBase64.charAt(newBase64.length() - 1) == '=') {
			byte b0 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 4)];
			byte b1 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 3)];
			byte b2 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 2)];
			bytes[bytes.length - 2] = (byte) ((b0 << 2) | (b1 >> 4));
			bytes[bytes.length - 1] = (byte) ((b1 << 4) | (b2 >> 2));
		} else {
			byte b0 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 4)];
			byte b1 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 3)];
			byte b2 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 2)];
			byte b3 = DECODE_BYTES[newBase64.charAt(newBase64.length() - 1)];

			bytes[bytes.length - 3] = (byte) ((b0 << 2) | (b1 >> 4));
			bytes[bytes.length - 2] = (byte) ((b1 << 4) | (b2 >> 2));
			bytes[bytes.length - 1] = (byte) ((b2 << 6) | b3);
		}

		return bytes;
	}

	public static final char[] encode(final byte[] in, boolean insertLineBreaks) {
		int iLen = (in != null) ? in.length : 0;
		if (iLen == 0) {
			return new char[0];
		}

		// The length is ceil(n/3)*4, plus 2 for each full 76-character line before the last. For
		// example, 57 bytes give 76 characters with no break, and 58 bytes give 80 + 2 = 82.
		int oLen = ((iLen + 2) / 3) * 4;
		oLen += insertLineBreaks ? 2 * ((oLen - 1) / 76) : 0;
		char[] out = new char[oLen];

		int d = 0;
		for (int s = 0, lineSnag = 0; s < (iLen / 3) * 3;) {
			int i = ((in[s++] & 0xff) << 16) | ((in[s++] & 0xff) << 8)
					| (in[s++] & 0xff);

			out[d++] = ALPHABET[(i >>> 18) & 0x3f];
			out[d++] = ALPHABET[(i >>> 12) & 0x3f];
			out[d++] = ALPHABET[(i >>> 6) & 0x3f];
			out[d++] = ALPHABET[i & 0x3f];

			// Add optional line breaks.
			if (insertLineBreaks && ++lineSnag == 76 / 4
					&& d + 2 < out.length) {
				out[d++] = '\r';
				out[d++] = '\n';
				lineSnag = 0;
			}
		}

		int left = iLen - (iLen / 3) * 3;
		if (left > 0) {
			// The 1 or 2 leftover bytes are placed at bits 17–10 and 9–2 and read out as 6-bit
			// groups. For one byte 'M' (77), snag is 78848, which gives 19 'T', then 16 'Q', then
			// "==".
			int snag = (in[(iLen / 3) * 3] & 0xff) << 10
					| (left == 2 ? (in[iLen - 1] & 0xff) << 2 : 0);
			out[oLen - 4] = ALPHABET[snag >> 12];
			out[oLen - 3] = ALPHABET[(snag >>> 6) & 0x3f];
			out[oLen - 2] = left == 2 ? ALPHABET[snag & 0x3f] : '=';
			out[oLen - 1] = '=';
		}

		return out;
	}

	private static String stripInvalidChars(final String base64) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0, length = base64.length(); i < length; i++) {
			// Whitespace and line breaks fail this test and are dropped before decoding.
			if (isBase64Char((byte) base64.charAt(i))) {
				sb.append(base64.charAt(i));
			}
		}
		return sb.toString();
	}

	public static final String encodeToString(final byte[] in,
			boolean insertLineBreaks) {
		return new String(encode(in, insertLineBreaks));
	}

}
