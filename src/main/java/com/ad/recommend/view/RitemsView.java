/*
 * Builds one list row 66dp tall: a 40dp logo on the left, a small image on the right, and between
 * them a title over a description, each held to one line. Only ids, sizes and text styles are set;
 * no image or text content is assigned here. The 66dp height matches the per-row height Rview uses
 * when sizing its list.
 */
package com.ad.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.view.builder.drawable.DensityUtil;

public class RitemsView extends RelativeLayout {

	public RitemsView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		RelativeLayout itemView = new RelativeLayout(context);
		itemView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 66.0f)));
		ImageView appLogo = new ImageView(context);
		// The ids 0x9990 to 0x9993 are unique within itemView and are what the RIGHT_OF, LEFT_OF,
		// ALIGN_TOP and BELOW rules below refer to.
		appLogo.setId(0x9990);
		LayoutParams appLogolp = new LayoutParams(
				DensityUtil.dip2px(context, 40.0f),
				DensityUtil.dip2px(context, 40.0f));
		appLogolp.addRule(CENTER_VERTICAL);
		appLogolp.setMargins(DensityUtil.dip2px(context, 13.3f), 0, 0, 0);
		appLogo.setLayoutParams(appLogolp);

		ImageView itemFlable = new ImageView(context);
		itemFlable.setId(0x9991);
		LayoutParams appflablelp = new LayoutParams(
				DensityUtil.dip2px(context, 10.6f),
				DensityUtil.dip2px(context, 18.6f));
		appflablelp.addRule(CENTER_VERTICAL);
		appflablelp.addRule(ALIGN_PARENT_RIGHT);
		appflablelp.setMargins(0, 0, DensityUtil.dip2px(context, 13.3f), 0);
		itemFlable.setLayoutParams(appflablelp);

		TextView itemTitle = new TextView(context);
		itemTitle.setId(0x9992);
		LayoutParams itemtitlelp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Anchored on both sides, the title's width is bounded by the gap between the logo and the
		// right image even though it asks for WRAP_CONTENT.
		itemtitlelp.addRule(LEFT_OF, 0x9991);
		itemtitlelp.addRule(RIGHT_OF, 0x9990);
		itemtitlelp.addRule(ALIGN_TOP, 0x9990);
		itemtitlelp.setMargins(DensityUtil.dip2px(context, 13.3f),
				DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 13.3f), 0);
		itemTitle.setLayoutParams(itemtitlelp);
		// Single-line mode keeps long text from wrapping, so the title and description stay inside
		// the fixed 66dp row.
		itemTitle.setSingleLine();
		itemTitle.setTextColor(Color.rgb(76, 76, 76));
		itemTitle.setTextSize(18.6f);

		TextView itemDescription = new TextView(context);
		itemDescription.setId(0x9993);
		LayoutParams itemDescriptionlp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		itemDescriptionlp.addRule(LEFT_OF, 0x9991);
		itemDescriptionlp.addRule(RIGHT_OF, 0x9990);
		itemDescriptionlp.addRule(BELOW, 0x9992);
		itemDescriptionlp.setMargins(DensityUtil.dip2px(context, 13.3f), 0,
				DensityUtil.dip2px(context, 13.3f), 0);
		itemDescription.setLayoutParams(itemDescriptionlp);
		itemDescription.setSingleLine();
		itemDescription.setTextSize(12f);
		itemDescription.setTextColor(Color.rgb(0x66, 0x66, 0x66));

		itemView.addView(appLogo);
		itemView.addView(itemFlable);
		itemView.addView(itemTitle);
		itemView.addView(itemDescription);
		addView(itemView);
	}

}
