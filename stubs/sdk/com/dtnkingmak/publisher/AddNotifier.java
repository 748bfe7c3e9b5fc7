package com.dtnkingmak.publisher;

/** Stand-in for the absent Datouniao (dtnkingmak) ad SDK: a callback of AppConnect. */
public interface AddNotifier {
	void GetAddResponse(String response, float amount);

	void GetAddResponseFailed(String error);
}
