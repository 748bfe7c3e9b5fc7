package com.og.appmob;

import android.graphics.BitmapFactory;

/** Plays a decoded GIF on its GifImageView: each frame in turn, for the frame's delay. */
final class AnimationThread extends Thread {
	final GifImageView view;

	AnimationThread(GifImageView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		while (view.autoPlay && view.decoder != null) {
			if (view.paused) {
				sleepFor(50);
				continue;
			}
			GifFrame frame = view.decoder.nextFrame();
			if (frame == null) {
				return;
			}
			view.currentBitmap = frame.bitmap != null ? frame.bitmap : BitmapFactory.decodeFile(frame.filePath);
			view.sendUpdate();
			sleepFor(frame.delay > 0 ? frame.delay : 100);
		}
	}

	private static void sleepFor(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
