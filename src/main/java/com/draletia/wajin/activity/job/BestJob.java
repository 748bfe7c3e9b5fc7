/*
 * Supplies a job with resource-based header text and an empty placeholder body; its resume opens
 * MyOfferActivity and finishes the host, so JobActivity, which calls resume from onResume, is
 * replaced as soon as it shows.
 */
package com.draletia.wajin.activity.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.draletia.wajin.R;
import com.draletia.wajin.myad.activity.MyOfferActivity;

public class BestJob implements IJobContent {

	private Context context;

	public BestJob(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.zuixinrenwu_icon);
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.best_title);
	}

	@Override
	public String getSubtitle() {
		return context.getResources().getString(R.string.best_subtitle);
	}

	@Override
	public String getDescription() {
		return context.getResources().getString(R.string.best_description);
	}

	@Override
	public View getView() {
		return new View(context);
	}

	@Override
	public void resume() {
		// Needs an Activity context, as JobActivity passes itself; any other context makes this
		// cast throw ClassCastException.
		context.startActivity(new Intent(context, MyOfferActivity.class));
		((Activity) context).finish();
	}

}
