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
}
