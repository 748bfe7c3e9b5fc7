package com.bi.di.listener;

/** Stand-in for the absent Beiduo (bi.di) ad SDK: answer to a reduction, with the money left. */
public interface IReduceListener {
	void reduceSuccess(Integer balance);

	void reduceFailed(Integer errCode);
}
