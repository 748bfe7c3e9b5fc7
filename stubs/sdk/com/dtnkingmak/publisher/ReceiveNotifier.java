package com.dtnkingmak.publisher;

/** Stand-in for the absent Datouniao (dtnkingmak) ad SDK: a callback of AppConnect. */
public interface ReceiveNotifier {
	void GetReceiveResponse(String type, float a0, float a1, String msg);
}
