package com.ad.view.builder.text;

import android.text.TextUtils;

import com.ad.view.builder.info.StorageKeys;

import java.util.Random;

/**
 * Picks entries: the request host in use, and one image out of a comma-separated list.
 */
public class ChoiceUtil {
	private static final Random random = new Random();

	/** The request host that StorageKeys.hostIndex points at. */
	public static String currentEntry() {
		return StorageKeys.hosts[StorageKeys.hostIndex];
	}

	/** One entry, chosen at random, of a comma-separated list; null for an empty list. */
	public static String pickRandom(String list) {
		if (TextUtils.isEmpty(list)) {
			return null;
		}
		String[] items = list.split(",");
		return items[random.nextInt(items.length)].trim();
	}
}
