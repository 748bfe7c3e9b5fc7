package com.og.appmob;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * One slide of the interstitial: the ad's image (141972483) filling it and its download button
 * (141972485) at the bottom; the caller places the button across and gives it its background.
 */
public final class ExperienceView extends RelativeLayout {
	public ExperienceView(Context context) {
		super(context);
		GifImageView image = new GifImageView(context);
		image.setId(141972483);
		addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		Button button = new Button(context);
		button.setId(141972485);
		button.setText("免费下载");
		button.setTextColor(Color.WHITE);
		button.setPadding(1, 1, 1, 1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AdNotification.dipToPx(context, 96),
				AdNotification.dipToPx(context, 32));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = AdNotification.dipToPx(context, 10);
		addView(button, params);
	}
}
