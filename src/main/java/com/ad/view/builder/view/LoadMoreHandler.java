/*
 * Runs LV's view updates on this handler's thread: dot highlighting, showing and hiding the dots,
 * and calling the load listener. Messages come from LV and from LoadMoreTimerTask. Every view
 * field is null-checked because the dots and text exist only after the footer is built.
 */
package com.ad.view.builder.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ad.view.builder.text.StringConstants;

class LoadMoreHandler extends Handler {
	final LV loadMoreView;
	
	LoadMoreHandler(LV loadMoreView) {
		this.loadMoreView = loadMoreView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Step modulo 3 picks the red dot and greys the others. For example, step 4 gives 1, so
		// dot2 turns red.
		if (msg.what == 123) {
			// Highlight the next dot of the loading animation
			if (loadMoreView.animationStep % 3 == 0) {
				if (loadMoreView.dot1 != null)
					loadMoreView.dot1.setBackgroundColor(Color.RED);
				if (loadMoreView.dot2 != null)
					loadMoreView.dot2.setBackgroundColor(Color.rgb(174, 165, 154));
				if (loadMoreView.dot3 != null)
					loadMoreView.dot3.setBackgroundColor(Color.rgb(174, 165, 154));
			} else if (loadMoreView.animationStep % 3 == 1) {
				if (loadMoreView.dot1 != null)
					loadMoreView.dot1.setBackgroundColor(Color.rgb(174, 165, 154));
				if (loadMoreView.dot2 != null)
					loadMoreView.dot2.setBackgroundColor(Color.RED);
				if (loadMoreView.dot3 != null)
					loadMoreView.dot3.setBackgroundColor(Color.rgb(174, 165, 154));
			} else if (loadMoreView.animationStep % 3 == 2) {
				if (loadMoreView.dot1 != null)
					loadMoreView.dot1.setBackgroundColor(Color.rgb(174, 165, 154));
				if (loadMoreView.dot2 != null)
					loadMoreView.dot2.setBackgroundColor(Color.rgb(174, 165, 154));
				if (loadMoreView.dot3 != null)
					loadMoreView.dot3.setBackgroundColor(Color.RED);
			}
			
			loadMoreView.animationStep++;
		} else if (msg.what == 234) {
			if (loadMoreView.dot1 != null)
				loadMoreView.dot1.setVisibility(View.VISIBLE);
			if (loadMoreView.dot2 != null)
				loadMoreView.dot2.setVisibility(View.VISIBLE);
			if (loadMoreView.dot3 != null)
				loadMoreView.dot3.setVisibility(View.VISIBLE);
		} else if (msg.what == 345) {
			if (loadMoreView.dot1 != null)
				loadMoreView.dot1.setVisibility(View.GONE);
			if (loadMoreView.dot2 != null)
				loadMoreView.dot2.setVisibility(View.GONE);
			if (loadMoreView.dot3 != null)
				loadMoreView.dot3.setVisibility(View.GONE);
			if (loadMoreView.loadingText != null)
				loadMoreView.loadingText.setText(StringConstants.loadMoreText);
		} else if (msg.what == 444) {
			if (loadMoreView.loadMoreListener != null)
				loadMoreView.loadMoreListener.onLoadMore();
		} else if (msg.what == 666) {
			
		} else if (msg.what == 555) {
			
		}
	}
}
