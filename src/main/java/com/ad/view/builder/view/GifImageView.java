/*
 * ImageView that plays an animated GIF decoded into a Movie. Each draw picks the frame from the
 * elapsed time and requests the next draw.
 */
package com.ad.view.builder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

public class GifImageView extends ImageView {
	
	private Movie movie;
    private long startTime;

	public GifImageView(Context context) {
		super(context);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// A zero start time marks the first draw; later frames are timed from it.
		if (startTime == 0)
			startTime = now;
		
		if (movie != null) {
			int duration = movie.duration();
			
			// Falls back to 1000 ms so the modulo below never divides by zero.
			if (duration == 0)
				duration = 1000;
			
			// Loops the clip; for example 2500 ms elapsed with a 1000 ms duration shows the frame
			// at 500 ms.
			int relativeTime = (int) ((now - startTime) % duration);
			movie.setTime(relativeTime);
			movie.draw(canvas, 0, 0);
			// Asks for another draw, so drawing repeats for as long as a movie is set.
			this.invalidate();
		}
	}
	
	public void setGifPath(String filePath) {
		movie = Movie.decodeFile(filePath);
	}	
}
