package com.zd.ys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zd.ys.util.CloseButton;
import com.zd.ys.util.DeviceInfo;

public class OfferWallDialog extends Dialog implements View.OnClickListener {
	private float density = 1;
	private Window window;
	private OfferWallWebView webView;
	private CloseButton closeButton;

	@SuppressWarnings({ "deprecation" })
	public OfferWallDialog(final Context context, String url) {
		super(context);

		// remove the dialog's title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set dialog attributes to make the dialog's background dimmed
		window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		View decor = window.getDecorView();
		decor.setBackgroundResource(android.R.color.transparent);
		decor.setPadding(0, 0, 0, 0);
		setCanceledOnTouchOutside(true);

		// outerLayout is the root layout for the dialog
		final RelativeLayout outerLayout = new RelativeLayout(context);
		final RelativeLayout dialLayout = new RelativeLayout(context);

		// construct background shape
		density = DeviceInfo.getDensity(context);
		float bkRadius = 8 * density;
		RoundRectShape rr = new RoundRectShape(new float[] { bkRadius, bkRadius,
				bkRadius, bkRadius, bkRadius, bkRadius, bkRadius, bkRadius },
				null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(Color.parseColor("#cc999999"));
		dialLayout.setBackgroundDrawable(drawable);
		int bkPadding = Math.round(8 * density);
		dialLayout.setPadding(bkPadding, bkPadding, bkPadding, bkPadding);
		outerLayout.setPadding(bkPadding, bkPadding, bkPadding, bkPadding);

		// set outerLayout as the dialog's root view
		ViewGroup.LayoutParams wrapFill = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setContentView(outerLayout, wrapFill);

		// create webView
		webView = new OfferWallWebView(((Activity) context));
		dialLayout.addView(webView, wrapFill);

		// create OfferWall close button
		closeButton = new CloseButton(context);
		closeButton.setOnClickListener(this);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rp.leftMargin = (int) (-9 * density);
		rp.topMargin = (int) (-8 * density);
		closeButton.bringToFront();

		// make the close button still display, cause it is out of bounds
		outerLayout.setClipChildren(false);
		outerLayout.setClipToPadding(false);

		// add background and the close button to the outerLayout
		outerLayout.addView(dialLayout, wrapFill);
		outerLayout.addView(closeButton, rp);

		// load the url for the webView
		webView.loadUrl(url);
	}

	private void applyWindowAttributes() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		lp.dimAmount = 0.7f;

		window.setAttributes(lp);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.isDetailShown()) {
				webView.evaluateJs("Easou.util.hideDetail()");
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void show() {
		super.show();
		applyWindowAttributes();
	}
}
