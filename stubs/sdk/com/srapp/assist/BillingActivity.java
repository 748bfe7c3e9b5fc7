package com.srapp.assist;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the absent billing SDK's payment screen. It takes the extras BILLING_INFO,
 * BILLING_PRICE, BILLING_USER_DATA and BILLING_USER_METHOD, charges nothing and returns at once.
 * The SDK's callers read result code 0 as paid, so the stand-in answers RESULT_UNPAID (1) unless a
 * test has called BillingContext.setPaid(true).
 */
public class BillingActivity extends Activity {
	public static final int RESULT_PAID = 0;
	public static final int RESULT_UNPAID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(BillingContext.isPaid() ? RESULT_PAID : RESULT_UNPAID);
		finish();
	}
}
