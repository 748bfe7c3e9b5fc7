/*
 * Runnable that calls loadOffers away from the main thread; onCreate starts it.
 */
package com.draletia.wajin.myad.activity;

class LoadOffersTask implements Runnable
{
	final MyOfferActivity activity;

	LoadOffersTask(MyOfferActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.loadOffers();
	}
}
