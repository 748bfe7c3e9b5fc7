/*
 * ProgressBar that draws its progress as a red percentage centred over the bar. setProgress
 * computes the text first, and onDraw paints it after the bar. All three constructors share one
 * paint setup.
 */
package com.ad.view.builder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
	
	private Paint paint;
	private String progressText;

	public TextProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
	}
	
	private void updateText(int progress) {
		// The cast truncates. For example, progress 45 with max 200 gives 22.5, shown as "22%".
		int progressPercent = (int) (progress * 1.0f / getMax() * 100);
		progressText = String.valueOf(progressPercent) + "%";
	}
		
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		paint.getTextBounds(progressText, 0, progressText.length(), bounds);
		// Subtracting the text bounds' centre from the view's centre puts the text's middle, not
		// its baseline, at the centre of the bar.
		int x = getWidth()/2 - bounds.centerX();
		int y = getHeight()/2 - bounds.centerY();
		
		canvas.drawText(progressText, x, y, paint);
	}
	
	@Override
	public void setProgress(int progress) {
		// The text is updated before super, so any redraw that super triggers already shows the
		// new percentage.
		updateText(progress);
		super.setProgress(progress);
	}
}
