package com.zd.ys.util;

import com.zd.ys.OfferWalls;

/**
 * Splits the publisher id ("digits_digits") into the two numbers the server takes.
 */
public class PublisherIdUtils {

	public static String getPublisherPrefix() {
		String id = OfferWalls.getPublisherId();
		return id == null ? "" : id.substring(0, id.indexOf('_') < 0 ? id.length() : id.indexOf('_'));
	}

	public static String getPublisherSuffix() {
		String id = OfferWalls.getPublisherId();
		return id == null || id.indexOf('_') < 0 ? "" : id.substring(id.indexOf('_') + 1);
	}
}
