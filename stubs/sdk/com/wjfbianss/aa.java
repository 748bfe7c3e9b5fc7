package com.wjfbianss;

/** Stand-in for the absent Dianle (wjfbianss) ad SDK: answer to setting the user's total (a(String) failed). */
public interface aa {
	void a(String msg);

	void a(String msg, long money);
}
