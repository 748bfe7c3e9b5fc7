package com.bi.di.listener;

/** Stand-in for the absent Beiduo (bi.di) ad SDK: answer to a money query. */
public interface IGetListener {
	void getSuccess(Integer amount, String msg);

	void getFailed(Integer errCode);
}
