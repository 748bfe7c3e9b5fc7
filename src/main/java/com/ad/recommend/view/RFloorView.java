/*
 * Builds a white row with an asset image pinned to the right edge and, to its left, a vertical
 * stack of a large title over a smaller blue label. Rview adds it as the list footer at 72dp tall.
 */
package com.ad.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;

public class RFloorView extends RelativeLayout {
	public RFloorView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.setBackgroundColor(Color.WHITE);

		ImageView handView = new ImageView(context);
		// The id 1001 is what the text container's LEFT_OF rule refers to, so the two must change
		// together.
		handView.setId(1001);
		LayoutParams handLayoutParams = new LayoutParams(DensityUtil.dip2px(context, 65.3f), DensityUtil.dip2px(context, 64));
		handLayoutParams.addRule(ALIGN_PARENT_RIGHT);
		handLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(context, 3.3f));
		handLayoutParams.addRule(CENTER_VERTICAL);
		handView.setLayoutParams(handLayoutParams);
		handView.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(context, "by_surprise.png"));

		LinearLayout moreContainer = new LinearLayout(context);
		LayoutParams moreContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 44));
		moreContainerParams.addRule(CENTER_VERTICAL);
		// Keeps the text block from overlapping the image; with MATCH_PARENT width it fills the
		// space between its left margin and the image.
		moreContainerParams.addRule(RelativeLayout.LEFT_OF, 1001);
		moreContainerParams.setMargins(DensityUtil.dip2px(context, 26.6f), 0, DensityUtil.dip2px(context, 13.3f), 0);
		moreContainer.setLayoutParams(moreContainerParams);
		moreContainer.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		LayoutParams top = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		title.setGravity(Gravity.TOP);
		title.setText("发现更多好应用");
		// setTextSize takes sp by default, so this 20 and the 12 below scale with the user's font
		// setting.
		title.setTextSize(20);
		title.setTextColor(Color.rgb(128, 53, 0));
		TextView adLabel = new TextView(context);
		adLabel.setText("立即进入  >");
		adLabel.setTextSize(12);
		adLabel.setTextColor(Color.rgb(0x43, 0x8e, 0xd6));

		moreContainer.addView(title);
		moreContainer.addView(adLabel);

		this.addView(handView);
		this.addView(moreContainer);
	}
}
