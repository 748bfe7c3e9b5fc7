/*
 * Builds a full-screen black dialog that, in "web" mode, shows a blue header with a back arrow, a
 * title and a logo, then an orange download button, then a JavaScript-enabled WebView loading a
 * page URL. The constructor measures the display, stores the app strings, sizes the window and
 * calls showWebPage, which clears and refills the body view each time it runs. Back presses step
 * back through the WebView history before falling through to the default dialog handling. The
 * click listeners, web client and handler are each given this dialog instance.
 */
package com.priroren.adwall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppDetailDialog extends Dialog {
	private LinearLayout headerLayout;
	Button downloadButton = null;
	ImageView arrowView = null;
	TextView titleView = null;
	ImageView logoImage = null;
	WebView webView = null;
	String appUrl = null;
	String appPackage = null;
	String appName = null;
	String appIcon = null;
	String appDesc = null;
	String appTag = null;
	/**
	 * Shorter side of the display in pixels; the 480 default is replaced in the constructor, and
	 * header sizes and title text are fractions of it.
	 */
	int screenSize = 480;
	/**
	 * Display density factor, multiplied with fixed sizes to get pixels, e.g. 10 * 1.5 gives 15 px
	 * of header padding.
	 */
	double density = 0f;
	Handler handler = new DialogHandler(this);
	Context context;
	private LinearLayout bodyLayout;
	private ImageButton closeButton;

	/**
	 * The context must be an Activity because it is cast to read the window metrics, and news must
	 * be non-null because equals is called on it.
	 */
	public AppDetailDialog(Context context, String news, String appUrl,
			String pageUrl, String appIcon, String appDesc, String appPackage,
			String appName, String appTag) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Takes the smaller dimension so sizing matches in both orientations, e.g. 1080x1920 and
		// 1920x1080 both give 1080.
		if (dm.widthPixels < dm.heightPixels) {
			screenSize = dm.widthPixels;
		} else {
			screenSize = dm.heightPixels;
		}
		density = dm.density;
		this.context = context;
		this.appUrl = appUrl;
		this.appPackage = appPackage;
		this.appName = appName;
		this.appIcon = appIcon;
		this.appDesc = appDesc;
		this.appTag = appTag;
		this.requestWindowFeature(1);
		RelativeLayout mainLayout = new RelativeLayout(context);
		final RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mainLayout.setBackgroundColor(0xff000000);
		this.setContentView(mainLayout);
		// Window attributes are changed after setContentView so the translucent dialog window
		// fills the screen.
		ViewGroup.LayoutParams l = getWindow().getAttributes();
		l.height = ViewGroup.LayoutParams.FILL_PARENT;
		l.width = ViewGroup.LayoutParams.FILL_PARENT;
		getWindow().setAttributes((WindowManager.LayoutParams) l);
		bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
		bodyLayout.setGravity(Gravity.TOP);
		bodyLayout.setBackgroundColor(0xff000000);
		// Only "web" fills the body; any other value leaves it empty and webView stays null, which
		// onKeyDown checks.
		if (news.equals("web")) {
			showWebPage(pageUrl);
		}
		closeButton = new ImageButton(context);
		final RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
				(int) (31 * density), (int) (31 * density));
		cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cp.rightMargin = (int) (2 * density);
		cp.topMargin = (int) (2 * density);
		closeButton.setLayoutParams(cp);
		closeButton.setBackgroundDrawable(new BitmapDrawable(this.getClass()
				.getResourceAsStream("/com/priroren/adwall/dialogclose0.png")));
		closeButton.setOnClickListener(new CancelClickListener(this));
		// Added last, after showWebPage has put the header, button and web area into it.
		mainLayout.addView(bodyLayout);
	}

	/**
	 * Does nothing when the dialog stops; the superclass version is not called.
	 */
	@Override
	protected void onStop() {

	}

	/**
	 * Any exception while building or loading is caught and ignored, leaving the body with
	 * whatever views were added before the failure.
	 */
	public void showWebPage(String url) {
		try {
			LinearLayout webLayout = null;
			webLayout = new LinearLayout(context);
			// Clearing first lets a second call replace the header, button and web view rather
			// than stacking another set below.
			bodyLayout.removeAllViews();

			arrowView = new ImageView(context);
			titleView = new TextView(context);

			arrowView.setImageDrawable(new BitmapDrawable(this.getClass()
					.getResourceAsStream("/com/priroren/adwall/arrow.png")));
			arrowView.setBackgroundColor(0xff02aeff);
			arrowView.setOnClickListener(new CloseClickListener(this));
			titleView.setText("应用介绍页面");
			titleView.setTextColor(Color.WHITE);
			// Text size in pixels as an integer fraction of the short side, e.g. 1080 / 17 = 63
			// px.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize / 17);
			logoImage = new ImageView(context);
			logoImage.setImageDrawable(new BitmapDrawable(this.getClass()
					.getResourceAsStream("/com/priroren/adwall/logo.png")));
			logoImage.setBackgroundColor(0x00ffffff);
			headerLayout = new LinearLayout(context);
			headerLayout.setMinimumHeight(25);
			headerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			headerLayout.setOrientation(LinearLayout.HORIZONTAL);
			headerLayout.setPadding((int) (10 * density), (int) (10 * density),
					(int) (10 * density), (int) (10 * density));
			headerLayout.setBackgroundColor(0xff02aeff);
			headerLayout
					.addView(arrowView, new LinearLayout.LayoutParams(
							screenSize / 13, screenSize / 13));
			// Weight 1.0 lets the title take the leftover width, which pushes the logo to the
			// right edge of the header.
			LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			titleView.setPadding((int) (15 * density), 0, 0, 0);
			headerLayout.addView(titleView, wrapParams);
			// Integer division runs before the 1.2 factor, e.g. 1080 / 12 = 90, so the logo is 108
			// px wide and 90 px high.
			headerLayout.addView(logoImage, new LinearLayout.LayoutParams(
					(int) (screenSize / 12 * 1.2), screenSize / 12));
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					(int) (40 * density));

			downloadButton = new Button(context);
			downloadButton.setLayoutParams(p);
			downloadButton.setBackgroundDrawable(new OrangeButtonBackground(0f));
			downloadButton.setText("点击下载");
			downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) (18 * density));
			downloadButton.setTextColor(Color.WHITE);
			downloadButton.setOnClickListener(new DownloadClickListener(this));
			webView = new WebView(context);
			webLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			// The client and settings are set before loadUrl so the first page load already uses
			// them.
			webView.setWebViewClient(new LoadUrlWebViewClient(this));
			// 支持javascript
			webSettings.setJavaScriptEnabled(true);
			// Order of addView sets the vertical stack: header on top, download button, then the
			// web area filling the rest.
			bodyLayout.addView(headerLayout);
			bodyLayout.addView(downloadButton);
			bodyLayout.addView(webLayout);
			webLayout.addView(webView, LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);

			webView.loadUrl(url);

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history goes back one page and consumes the key; otherwise, or if no page was
		// built, the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
