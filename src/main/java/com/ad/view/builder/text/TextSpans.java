package com.ad.view.builder.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styled text for the detail screens.
 */
public class TextSpans {

	/** The text in the given size in pixels; a size of 0 or less keeps the view's size. */
	public static SpannableString plainSpannable(String text, int sizePx) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		if (sizePx > 0) {
			span.setSpan(new AbsoluteSizeSpan(sizePx), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** The text with its last occurrence of suffix drawn in color. */
	public static SpannableString colorSuffix(String text, int color, String suffix) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		int start = suffix == null ? -1 : span.toString().lastIndexOf(suffix);
		if (start >= 0 && suffix.length() > 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * Three parts, each in its own size (pixels) and color: the first line, the lines
	 * between, and the last line.
	 */
	public static SpannableString colorSuffix(String text, int titleSize, int titleColor, int bodySize, int bodyColor, int footerSize, int footerColor) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		int first = span.toString().indexOf('\n');
		int last = span.toString().lastIndexOf('\n');
		if (first < 0) {
			first = span.length();
			last = span.length();
		}
		setSizeAndColor(span, 0, first, titleSize, titleColor);
		setSizeAndColor(span, first, last, bodySize, bodyColor);
		setSizeAndColor(span, last, span.length(), footerSize, footerColor);
		return span;
	}

	private static void setSizeAndColor(SpannableString span, int start, int end, int size, int color) {
		if (start < end) {
			span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
