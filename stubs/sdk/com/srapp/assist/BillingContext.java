package com.srapp.assist;

import android.content.Context;

/**
 * Stand-in for the absent com.srapp.assist billing SDK (called members only). It charges nobody:
 * every purchase answers unpaid, and only a test's own call to setPaid changes that.
 */
public class BillingContext {
	private static BillingContext instance;
	private static boolean paid = false;
	private BillingContext(Context context) {
	}

	public static synchronized BillingContext getInstance(Context context) {
		if (instance == null) {
			instance = new BillingContext(context);
		}
		return instance;
	}

	/** Nothing to set up: the stand-in talks to no billing service. */
	public void init() {
	}

	/** For tests only: no code of the program calls it. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	static boolean isPaid() {
		return paid;
	}
}
