/*
 * Wraps a single Button in a RelativeLayout and routes id and click handling to that button.
 * setImages gives the button a state drawable built from two asset image names, makes it the only
 * child, then sizes it from the first image's bitmap. The layout itself serves only as a
 * container.
 */
package com.ad.view.builder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.drawable.StateDrawables;

/**
 * A layout wrapping a button whose background shows the given state images.
 */
public class DMCustomView extends RelativeLayout {
	
	@SuppressWarnings("unused")
	private final String tag = DMCustomView.class.getSimpleName();

	/**
	 * Field initializers run after super(context), so getContext() already returns the
	 * constructor's context here.
	 */
	private Button button = new Button(getContext());
	
	public DMCustomView(Context context) {
		super(context);
	}
	
	/**
	 * Reads the press image from assets and converts its bitmap width and height with
	 * DensityUtil.toPx, so the button takes that image's size rather than wrapping its content.
	 */
	private void sizeButtonToImage(String pressImage, String selectImage) {
		Bitmap bitmap = ResourceLoader.loadBitmapFromAssets(getContext().getApplicationContext(), pressImage);
		int widthPx = DensityUtil.toPx(getContext().getApplicationContext(), bitmap.getWidth());
		int heightPx = DensityUtil.toPx(getContext().getApplicationContext(), bitmap.getHeight());
		button.setLayoutParams(new RelativeLayout.LayoutParams(widthPx, heightPx));
	}
	
	public void refreshImages(String pressImage, String selectImage) {
		sizeButtonToImage(pressImage, selectImage);
	}
	
	@Override
	public void setId(int value) {
		button.setId(value);
	}
	
	/**
	 * Clearing the children before adding means repeated calls leave exactly one button. Sizing
	 * comes last because it sets layout params on the button after it is attached.
	 */
	public void setImages(String pressImage, String selectImage) {
		button.setBackgroundDrawable(StateDrawables.buildStateDrawable(getContext(), pressImage, selectImage, null, null));
		this.removeAllViews();
		this.addView(button);
		refreshImages(pressImage, selectImage);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}
}
