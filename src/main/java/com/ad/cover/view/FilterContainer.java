/*
 * Hosts a FilterView in a full-size FrameLayout and controls its auto-slide. show builds the
 * container and the view, then plays a 500 ms scale-in. getView and getFilterView return null
 * until show has run. pause and resume stop and start auto-slide, and do nothing before show.
 */
package com.ad.cover.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class FilterContainer {
	/**
	 * Length of the scale-in, in milliseconds.
	 */
	private final int animationDuration = 500;

	private FilterView filterView;
	public View getView()
	{
		return container;
	}

	private FrameLayout container;
	
	
	/**
	 * Builds the container holding the filter view and scales the filter view in.
	 * 
	 * @param context
	 *            context
	 * @param width
	 *            not used
	 * @param height
	 *            not used
	 */
	public void show(Context context, int width, int height) {
		container = new FrameLayout(context);

		FrameLayout.LayoutParams style = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		container.setLayoutParams(style);
		// style is the same object already set on the container, so assigning gravity afterwards
		// still reaches it.
		style.gravity = Gravity.CENTER;

		filterView = new FilterView(context, container);
		container.addView(filterView);

		// Grows from zero to full size in both axes about the top-left corner, the default pivot;
		// fillAfter keeps the full-size end state after the run.
		ScaleAnimation an = new ScaleAnimation(0, 1, 0, 1);
		an.setFillAfter(true);
		an.setDuration(animationDuration);
		filterView.startAnimation(an);
	}
	
	public View getFilterView()
	{
		return filterView;
	}
	
	 
	/**
	 * Stops auto-slide; before show there is no view and nothing happens.
	 */
	public void pause()
	{
		if(filterView != null)
		{
			filterView.stopAutoSlide();
		}
	}
	
	/**
	 * Restarts auto-slide; like pause, it does nothing before show.
	 */
	public void resume()
	{
		if(filterView != null)
		{
			filterView.startAutoSlide();
		}
	}

}
