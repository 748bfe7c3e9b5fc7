package com.draletia.wajin.chukong;

/**
 * One more try at showing the wall: posts ChukongShowAdTask to the owner's main-thread handler.
 */
class ChukongRetryTask implements Runnable
{
	final MyChukongActivity owner;

	ChukongRetryTask(MyChukongActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.handler.post(new ChukongShowAdTask(this));
	}
}
