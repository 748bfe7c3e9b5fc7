/*
 * Builds every list row in code from the activity's shared state: taskItems supplies the text,
 * appList the icon, and WallManager's JifenPackage list decides whether an item is shown as
 * earned. getView ignores convertView and creates a fresh row each call: an icon, a weighted text
 * column, and a right column holding a status banner and the size. All sizes are density-scaled
 * pixels, rounded by adding 0.5 before the int cast. Items are also marked as earned in taskItems
 * while they are drawn.
 */
package com.priroren.adwall;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class PackageListAdapter extends BaseAdapter {
	/**
	 * Read once from taskItems.size() in the constructor, so getCount does not follow later
	 * changes to taskItems unless this field is updated.
	 */
	int count;
	final JifenqiangActivity activity;

	PackageListAdapter(JifenqiangActivity activity) {
		super();
		this.activity = activity;
		this.count = activity.taskItems.size();
	}

	@Override
    public int getCount() {
		return count;
	}

	/**
	 * Returns the position itself boxed as an Integer, not the PackageItem; the item is found in
	 * taskItems by index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundDrawable(new LightButtonBackground(0.0f));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll
				.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		// At density 1.5, 10.0 * 1.5 + 0.5 = 15.5, which is cast to 15 px. The 12/3 padding set
		// further down replaces this one.
		ll.setPadding((int) (10.0 * activity.density + 0.5), (int) (5.0 * activity.density + 0.5),
				(int) (10.0 * activity.density + 0.5), (int) (5.0 * activity.density + 0.5));
		LinearLayout ll1 = new LinearLayout(activity);
		ll1.setOrientation(LinearLayout.VERTICAL);
		ll1.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ll1.setGravity(Gravity.LEFT);
		ll1.setBackgroundColor(0x00FFFFFF);
		ll1.setPadding((int) (10.0 * activity.density + 0.5), 0, (int) (1.0 * activity.density + 0.5), 0);

		ImageView iv = new ImageView(activity);
		ImageView iv1 = new ImageView(activity);
		// The size check covers rows drawn before LoadPackagesTask has filled appList; a null slot
		// also falls back to defaultIcon.
		if ((activity.appList.size() > position)
				&& (activity.appList.get(position) != null)) {
			iv.setBackgroundDrawable((Drawable) activity.appList.get(position));
		} else {
			iv.setBackgroundDrawable(activity.defaultIcon);
		}
		// The 50-by-50 size set below replaces this one, because only the last setLayoutParams
		// call counts.
		iv
				.setLayoutParams(new AbsListView.LayoutParams(
						(int) (100.0 * activity.density + 0.5), (int) (100.0 * activity.density + 0.5)));
		TextView tv = new TextView(activity);
		tv.setText(activity.taskItems.get(position).getTitle());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (19.0 * activity.density + 0.5));
		tv.setGravity(Gravity.LEFT);
		tv.setTextColor(0xff606366);
		ll1.addView(tv);

		TextView tv1 = new TextView(activity);
		tv1.setText(activity.taskItems.get(position).getDescription());
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (15.0 * activity.density + 0.5));
		tv1.setGravity(Gravity.LEFT);
		tv1.setTextColor(0xffACACAC);
		tv1.setSingleLine(true);
		// Three fifths of the screen width minus 5 px: with screenWidth 480 this is 288 - 5 = 283
		// px, and single-line mode keeps the description to one line.
		tv1.setWidth((3*activity.screenWidth/5) - 5);
		ll1.addView(tv1);

		TextView tv2 = new TextView(activity);
		WallManager instance = WallManager.getInstance();
		List<JifenPackage> packages = instance.getJifenPackages();
		// Marks the item as earned when any JifenPackage has the same cms and activity ids,
		// skipping items already at "1". The change is written to the shared PackageItem, so it
		// persists for later redraws.
		for (JifenPackage p : packages) {
			if (!activity.taskItems.get(position).getStatus().equals("1")) {
				if (p.getCmsID().equals(activity.taskItems.get(position).getCmsId()) && p.getActivityID().equals(activity.taskItems.get(position).getActivityId())) {
					activity.taskItems.get(position).setStatus("1");
					activity.taskItems.get(position).setActionText("已获积分");
				}
			}
		}
		
		String actionText = activity.taskItems.get(position).getActionText();
		String pointsText = activity.taskItems.get(position).getPoints() + "";
		String gainText = activity.taskItems.get(position).getTrailingText();
		
		// An earned item shows only the fixed earned label, with empty points and trailing text;
		// otherwise a fixed suffix is appended to the action text.
		if(activity.taskItems.get(position).getStatus().equals("1")){
			actionText ="已获积分";
			pointsText="";
			gainText="";
		}else{
			actionText = actionText + "获取";
		}
		
		// Spans address the joined parts by length. With an action text of length 4, points "50"
		// and a trailing text of length 2, the first colour covers 0-4, red bold larger text
		// covers 4-6 and the last colour covers 6-8. When earned, the last two ranges are empty.
		SpannableStringBuilder style = new SpannableStringBuilder(actionText + pointsText + gainText);
		style.setSpan(new ForegroundColorSpan(0xffea8503), 0, actionText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(0xffff0000), actionText.length(), actionText.length()+pointsText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new StyleSpan(Typeface.BOLD), actionText.length(), actionText.length()+pointsText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan((int) (20.0 * activity.density + 0.5), false), actionText.length(), actionText.length()+pointsText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(0xffea8503), actionText.length()+pointsText.length(), actionText.length()+pointsText.length()+gainText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv2.setText(style);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (15.0 * activity.density + 0.5));
		tv2.setGravity(Gravity.LEFT);
		ll1.addView(tv2);

		LinearLayout ll2 = new LinearLayout(activity);
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll2.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ll2.setGravity(Gravity.RIGHT);
		ll2.setBackgroundColor(0x00FFFFFF);

		LinearLayout ll3 = new LinearLayout(activity);
		ll3.setOrientation(LinearLayout.HORIZONTAL);
		ll3.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		ll3.setGravity(Gravity.RIGHT);
		ll3.setBackgroundColor(0x00FFFFFF);
		
		TextView tv3 = new TextView(activity);
		tv3.setText(activity.taskItems.get(position).getSizeMb() + "M");
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (14.0 * activity.density + 0.5));
		tv3.setGravity(Gravity.RIGHT);
		tv3.setTextColor(0xff606366);
		// Status "0" gets bannerOne and "1" gets bannerTwo; any other value leaves the banner
		// ImageView without an image.
		if (activity.taskItems.get(position).getStatus().equals("0")) {
			iv1.setImageDrawable(activity.bannerOne);
		}else if(activity.taskItems.get(position).getStatus().equals("1")){
			iv1.setImageDrawable(activity.bannerTwo);
		}
		
		// These are the padding, text sizes and icon size actually used; at density 2.0 the
		// 12-unit padding becomes 24 px and the icon is 100 px square.
		ll.setPadding((int) (12.0 * activity.density + 0.5), (int) (3.0 * activity.density + 0.5),
				(int) (12.0 * activity.density + 0.5), (int) (3.0 * activity.density + 0.5));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (16.0 * activity.density + 0.5));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (14.0 * activity.density + 0.5));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (14.0 * activity.density + 0.5));
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (16.0 * activity.density + 0.5));
		iv1.setLayoutParams(new AbsListView.LayoutParams(
				(int) (50.0 * activity.density + 0.5), (int) (27.0 * activity.density + 0.5)));
		iv
				.setLayoutParams(new AbsListView.LayoutParams(
						(int) (50.0 * activity.density + 0.5), (int) (50.0 * activity.density + 0.5)));
		// Weight 1 lets the text column take all the width the icon and right column leave free,
		// pushing the banner and size to the right edge.
		ll1.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				1.0f));

		ll3.addView(iv1);
		ll2.addView(ll3);
		ll2.addView(tv3);
		ll.addView(iv);
		ll.addView(ll1);
		ll.addView(ll2);
		// The row is its own tag.
		ll.setTag(ll);
		return ll;
	}
}
