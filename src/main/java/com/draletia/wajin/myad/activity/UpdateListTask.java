/*
 * Main-thread step after loadOffers. It binds the list view to a new OfferAdapter, makes the
 * activity the item-click listener, hides the progress bar, and shows a toast when no offers came
 * back.
 */
package com.draletia.wajin.myad.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.draletia.wajin.R;

class UpdateListTask implements Runnable
{
	final MyOfferActivity activity;

	UpdateListTask(MyOfferActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.listView = (ListView) activity.findViewById(R.id.list_view);
		activity.adapter = new OfferAdapter(this);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(activity);
		activity.findViewById(R.id.progress_pb).setVisibility(View.GONE);
		if (activity.offers.size() == 0)
			Toast.makeText(activity, "", Toast.LENGTH_LONG)
					.show();
	}
}
