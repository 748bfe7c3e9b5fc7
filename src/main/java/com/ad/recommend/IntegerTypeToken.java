/*
 * Gson type token whose type lets RLA read a stored Integer.
 */
package com.ad.recommend;

import com.google.gson.reflect.TypeToken;

class IntegerTypeToken extends TypeToken<Integer> {
	
	final RLA activity;

	IntegerTypeToken(RLA activity) {
		this.activity = activity;
	}
}
