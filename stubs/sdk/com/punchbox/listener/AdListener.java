package com.punchbox.listener;

import com.punchbox.exception.PBException;

/** Stand-in for the absent Chukong (punchbox) ad SDK: what a wall reports. */
public interface AdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(PBException e);

	void onPresentScreen();

	void onDismissScreen();
}
