package cn.dm.android.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dm.android.model.AOWObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wall's two pages (offers to install, follow-up tasks of installed offers), each a list, in a pager.
 */
public final class PageViewHolder {
	final List<View> pageViews = new ArrayList<View>();
	final ViewPager pager;
	final ListView[] lists = new ListView[2];
	final List<List<AOWObject>> items = new ArrayList<List<AOWObject>>();
	final List<ArrayAdapter<String>> adapters = new ArrayList<ArrayAdapter<String>>();

	PageViewHolder(Context context) {
		for (int i = 0; i < 2; i++) {
			lists[i] = new ListView(context);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
			lists[i].setAdapter(adapter);
			adapters.add(adapter);
			items.add(new ArrayList<AOWObject>());
			pageViews.add(lists[i]);
		}
		pager = new ViewPager(context);
		pager.setAdapter(new PageAdapter(this));
	}

	/** Adds a page of offers to page 0 (offers) or 1 (tasks). */
	void add(int page, List<AOWObject> offers) {
		for (AOWObject o : offers) {
			items.get(page).add(o);
			adapters.get(page).add(o.name + "  +" + o.point);
		}
	}
}
