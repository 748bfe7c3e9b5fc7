/*
 * Shows the views in the owner's pageViews list as ViewPager pages. Each page's key object is the
 * view itself, which is added to the pager when created and removed when destroyed, so
 * isViewFromObject compares by identity.
 */
package cn.dm.android.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PageAdapter extends PagerAdapter
{
	private PageViewHolder owner;

	PageAdapter(PageViewHolder pageViewHolder) {
		super();
		this.owner=pageViewHolder;
	}
	@Override
	public final int getCount()
	{
		return owner.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView(owner.pageViews.get(position));
		return owner.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View v, Object o)
	{
		return v == o;
	}

	@Override
	public final void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}



}
