package com.dtnkingmak.publisher;

/** Stand-in for the absent Datouniao (dtnkingmak) ad SDK: a callback of AppConnect. */
public interface SpendNotifier {
	void GetSpendResponse(String response, float amount);

	void GetSpendResponseFailed(String error);
}
