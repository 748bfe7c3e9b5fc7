/*
 * Receives frame messages from LoadingAnimTask and sets the owner's progress image to one of four
 * asset drawables, reloading the drawable from assets on every tick.
 */
package com.ad.recommend.view;

import android.os.Handler;
import android.os.Message;

import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.text.StringConstants;

class RlodingViewHandler extends Handler {
	final RlodingView owner;

	RlodingViewHandler(RlodingView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x111010:
			if (owner.progressImage != null) {
				// The payload is the Integer from frameIndex % 4; for example, a frameIndex of 6
				// gives frame 2 and the third drawable. Any other value matches no branch and
				// leaves the image as it is.
				int frame = (Integer) msg.obj;
				if (frame == 0) {
					owner.progressImage
							.setBackgroundDrawable(ResourceLoader
									.loadDrawableFromAssets(
											owner.context,
											StringConstants.constant163));
				} else if (frame == 1) {
					owner.progressImage
							.setBackgroundDrawable(ResourceLoader
									.loadDrawableFromAssets(
											owner.context,
											StringConstants.constant164));
				} else if (frame == 2) {
					owner.progressImage
							.setBackgroundDrawable(ResourceLoader
									.loadDrawableFromAssets(
											owner.context,
											StringConstants.constant165));
				} else if (frame == 3) {
					owner.progressImage
							.setBackgroundDrawable(ResourceLoader
									.loadDrawableFromAssets(
											owner.context,
											StringConstants.constant166));
				}
			}
			break;
		}
	}
}
