package com.zkmm.appoffer;

/** Stand-in for the absent Anwo (zkmm) ad SDK: the wall failed to open (i) or opened (j). */
public interface q {
	void i();

	void j();
}
