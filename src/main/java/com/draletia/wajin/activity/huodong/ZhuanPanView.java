/*
 * Draws a seven-sector prize wheel with labels, a shaded rim, a centre disc with a pointer, and a
 * hub. It animates the pointer by having each onDraw call invalidate while the pointer still needs
 * to move. startSpinning turns the pointer 4 degrees per frame without end. stopAtPrize picks a
 * target inside the chosen sector; the pointer then moves 2 degrees per frame until one full turn
 * and 1 degree per frame until the target, after which the message is toasted once.
 */
package com.draletia.wajin.activity.huodong;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

public class ZhuanPanView extends View {
	/**
	 * Degrees per sector in drawing order, clockwise from three o'clock; they sum to 360, and
	 * prizeLabels and sectorColors use the same indices.
	 */
	private int[] sectorSweeps = new int[] { 68, 64, 26, 62, 59, 49, 32 };
	private String[] prizeLabels = new String[] { "金币50", "金币100", "支付宝10元",
			"金币300", "金币500", "金币700", "Q币1个" };
	private RectF wheelBounds;
	private int[] sectorColors = new int[] {
	-19281568,/* 50g */-27801400,/* 100g */-23075496,/* 支付宝 */
			-17387520,/* 300G */-17538542,/* 500G */-19977967,/* 700G */
			-23252975,
	};

	private float textSize;
	private int textColor;
	private Paint paint;
	private float wheelRadius, textRadius, pointerOffset;
	private float centerX, centerY;
	private float currentAngle = 0f;
	private int viewWidth, viewHeight;
	private MaskFilter mask = new EmbossMaskFilter(new float[] { 1, 1, 1 },
			0.4f, 6, 3.5f);
	private MaskFilter circleMask = new BlurMaskFilter(10,
			BlurMaskFilter.Blur.OUTER);
	private MaskFilter circleMask2 = new BlurMaskFilter(10,
			BlurMaskFilter.Blur.INNER);
	private Path path = new Path();
	private RadialGradient centerGradient;
	private Context context;
	// keeps RGB and inverts alpha
	private ColorMatrixColorFilter alphaInvertFilter = new ColorMatrixColorFilter(
			new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
					-1, 255 }

	);

	public ZhuanPanView(Context context) {
		super(context);
		this.context=context;
		init(context);
	}

	private boolean spinning = false;
	private boolean stopping = false;
	/**
	 * Starts at 90 because the pointer is drawn pointing up, which is 270 degrees in canvas terms.
	 * After a final rotation of 360 + targetAngle it points at targetAngle - 90, the sector offset
	 * added in stopAtPrize.
	 */
	private int targetAngle = 90;
	/**
	 * Keeps the toast to one showing even if the view is drawn again after stopping.
	 */
	private boolean resultShown=false;
	private String resultText="";

	private void init(Context context) {
		this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				15, getResources().getDisplayMetrics());
		this.textColor = Color.WHITE;
		this.wheelRadius = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 150, getResources()
						.getDisplayMetrics());
		this.textRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				130, getResources().getDisplayMetrics());

		this.pointerOffset = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 10, getResources()
						.getDisplayMetrics());

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		// The drawing area comes from the display, not the measured view size: full width, and
		// half the height plus 90 pixels.
		viewWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		viewHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight() / 2 + 90;
		int[] centerColor = new int[] { Color.rgb(255, 153, 0),
				Color.rgb(255, 255, 0), Color.rgb(255, 153, 0) };
		float[] centerPos = new float[] { 0f, 0.5f, 1f };
		centerGradient = new RadialGradient(centerX, centerY, wheelRadius / 5,
				centerColor, centerPos, Shader.TileMode.CLAMP);
	}

	public void startSpinning() {
		spinning = true;
		invalidate();
	}

	/**
	 * prize must be 0 to 6, or sectorSweeps is read past its end. Example for prize 2: 90 + 68 +
	 * 64 = 222, plus a random 3 to 22, so the pointer stops 135 to 154 degrees round, at least 3
	 * inside the sector's 132 to 158 span.
	 */
	public void stopAtPrize(int prize, String msg) {
		resultText=msg;
		for (int i = 0; i <= prize; i++) {
			if (i == prize) {
				targetAngle += (int) (Math.random() * (sectorSweeps[i] - 6) + 3);
			} else {
				targetAngle += sectorSweeps[i];
			}
		}
		stopping = true;
		spinning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		wheelBounds = new RectF(centerX - wheelRadius, centerY - wheelRadius,
				centerX + wheelRadius, centerY + wheelRadius);

		float currentPosition = 0;
		paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		paint.setAlpha(0x7F);
		canvas.drawCircle(centerX, centerY, wheelRadius + 10, paint);
		paint.setAlpha(0xFF);
		paint.setAntiAlias(true);
		for (int i = 0; i < sectorSweeps.length; i++) {
			float sweepAngle = sectorSweeps[i];
			paint.setColor(sectorColors[i % sectorColors.length]);
			canvas.drawArc(wheelBounds, currentPosition, sweepAngle, true,
					paint);
			currentPosition += sectorSweeps[i];
		}

		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		float labelAngle = 0;
		for (int i = 0; i < sectorSweeps.length; i++) {
			canvas.save();
			// Rotates each right-aligned label to its sector's middle so it ends at textRadius, 20
			// sp inside the rim. The half sweep is integer division, e.g. sector 2 sits at 68 + 64
			// + 13 = 145 degrees.
			canvas.rotate(labelAngle + (sectorSweeps[i]) / 2, centerX,
					centerY);
			canvas.drawText(prizeLabels[i], centerX + textRadius, centerY, paint);
			canvas.restore();
			labelAngle += sectorSweeps[i];
		}

		// 转盘内圈
		int id = canvas.save();
		// The layer is composited back through this alpha-inverting filter, so the opaque black
		// outside the rim disappears and what remains is shading from the inner blur near the rim.
		paint.setColorFilter(alphaInvertFilter);
		canvas.saveLayer(wheelBounds, paint, Canvas.ALL_SAVE_FLAG);
		paint.setColorFilter(null);
		canvas.drawARGB(0xFF, 0, 0, 0);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawCircle(centerX, centerY, wheelRadius, paint);
		paint.setXfermode(null);
		paint.setMaskFilter(circleMask2);
		paint.setColor(Color.argb(0xFF, 0, 0, 0));
		canvas.drawCircle(centerX, centerY, wheelRadius, paint);
		paint.setMaskFilter(null);
		canvas.restoreToCount(id);

		// 转盘中心
		canvas.save();
		paint.setColor(Color.argb(0xFF, 0, 0, 0));
		paint.setAntiAlias(true);
		paint.setMaskFilter(circleMask);
		// Only the disc and pointer are under this rotation; the sectors and labels were drawn
		// unrotated, so the pointer turns over a fixed wheel.
		canvas.rotate(currentAngle, centerX, centerY);
		canvas.drawCircle(centerX, centerY, (wheelRadius / 3), paint);
		paint.setMaskFilter(null);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(centerX, centerY, (wheelRadius / 3), paint);

		// 转盘指针
		path.moveTo(centerX - (wheelRadius / 3), centerY);
		path.lineTo(centerX, centerY - (wheelRadius / 3) - pointerOffset);
		path.lineTo(centerX + (wheelRadius / 3), centerY);
		path.close();
		canvas.drawPath(path, paint);
		canvas.restore();

		// 圆心
		paint.setMaskFilter(mask);
		paint.setColor(Color.GREEN);
		paint.setShader(centerGradient);
		canvas.drawCircle(centerX, centerY, (wheelRadius / 5), paint);
		paint.setMaskFilter(null);
		paint.setShader(null);

		if (spinning) {
			if (currentAngle >= 360)
				currentAngle = 0;
			currentAngle += 4;
			invalidate();
		}
		// Spinning leaves currentAngle a multiple of 4, so the 2-degree steps first pass 360 at
		// 362. Since targetAngle is at least 93, the 1-degree steps then end exactly at 360 +
		// targetAngle, e.g. 510 for a target of 150.
		if (stopping) {
			if (currentAngle <= 360) {
				currentAngle += 2;
				invalidate();
			} else {
				if((currentAngle - 360)<targetAngle){
					currentAngle += 1;
					invalidate();
				}else if(!resultShown){
					resultShown=true;
					Toast.makeText(context, resultText, 1000).show();
				}
			}
		}
	}
}
