package com.wild.pasnzi.powder;

/** Stand-in for the absent ShouXin (pasnzi) ad SDK: the wall opened or closed. */
public interface ShuPepperInterface {
	void onPepperOpen();

	void onPepperClose();
}
