/*
 * Builds a full-size panel with a horizontally centered row near the top: a 40dp asset icon
 * followed by two lines of grey centered text. Everything is fixed at construction, with no state
 * or update method.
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
import com.ad.view.builder.text.StringConstants;

public class RLoadfailview extends RelativeLayout {

	public RLoadfailview(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// Makes the panel fill its parent, so the CENTER_HORIZONTAL rule below centers the row
		// across the whole width.
		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		LinearLayout container = new LinearLayout(context);
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// This 13.3dp top margin, converted for screen density by DensityUtil.dip2px, is the only
		// vertical placement, so the row sits near the top rather than in the middle.
		containerParams.setMargins(0, DensityUtil.dip2px(context, 13.3f), 0, 0);
		container.setLayoutParams(containerParams);
		container.setOrientation(LinearLayout.HORIZONTAL);
		ImageView bageImage = new ImageView(context);
		bageImage.setLayoutParams(new LayoutParams(DensityUtil.dip2px(context,
				40.0f), DensityUtil.dip2px(context, 40.0f)));
		bageImage.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(
				context, StringConstants.constant168));

		TextView loadingText = new TextView(context);
		LayoutParams loadingTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		loadingTextParams.setMargins(DensityUtil.dip2px(context, 13.3f), 0, 0, 0);
		loadingText.setLayoutParams(loadingTextParams);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		loadingText.setTextSize(16.0f);
		// The two constants are joined with a newline so the text shows as two lines, each
		// centered by the gravity set above.
		loadingText.setText(StringConstants.constant169 + "\n"
				+ StringConstants.constant170);

		container.addView(bageImage);
		container.addView(loadingText);
		this.addView(container);
	}
}
