/*
 * ListView with a "load more" footer. setCanLoadMore adds or removes the footer. A load starts
 * when the user scrolls to the last row and stops, or clicks the footer. Either way loadState
 * becomes 1, the listener is told, the dots appear and a 400 ms Timer posts animation messages.
 * All view changes go through LoadMoreHandler because the Timer runs on its own thread. The caller
 * ends a load with onLoadComplete, which hides the dots and stops the timer.
 */
package com.ad.view.builder.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ResourceLoader;

import java.util.Timer;
import java.util.TimerTask;

public class LV extends ListView implements AbsListView.OnScrollListener {

	private Context context;
	/**
	 * Gates the scroll trigger and handleLoadState; it only changes through setCanLoadMore.
	 */
	private boolean canLoadMore = false;
	/**
	 * Selects state 3 rather than 2 in onLoadComplete and is required for the scroll trigger.
	 */
	private boolean autoLoadMore = true;

	TextView loadingText;
	TextView dot1;
	TextView dot2;
	TextView dot3;
	LoadMoreListener loadMoreListener;
	private RelativeLayout footerView;
	/**
	 * Increases by one for each animation message; LoadMoreHandler uses it modulo 3 to pick the
	 * red dot.
	 */
	int animationStep = 0;
	/**
	 * 0 at start, 1 while a load runs, then 2 or 3 once onLoadComplete is called.
	 */
	int loadState;
	private Timer timer;
	private TimerTask timerTask;
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItems;
	
	// Message codes handled by LoadMoreHandler
	private final int animateMessage = 123;
	/**
	 * LoadMoreHandler compares raw literals (123, 234, 345, 444, 555, 666), so any value changed
	 * here must also change there.
	 */
	private final int showDotsMessage = 234;
	private final int hideDotsMessage = 345;
	private final int loadMessage = 444;
	private final int reservedMessage = 555;
	private final int spareMessage = 666;
	
	/**
	 * Created during field initialization, so it binds to the looper of the thread that constructs
	 * this view.
	 */
	Handler handler = new LoadMoreHandler(this);

	public LV(Context context) {
		super(context);
		this.context = context;
		this.registerScrollListener();
	}
	
	private void registerScrollListener() {
		this.setOnScrollListener(this);
	}
	
	private void addFooter() {
		footerView = new RelativeLayout(context);
		footerView.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(context, StringConstants.loadMoreFooterBackground));
		
		loadingText = new TextView(context);
		// Ids 1 to 4 chain the row: each dot's RIGHT_OF rule names the id of the view before it.
		loadingText.setId(1);
		loadingText.setText(StringConstants.loadMoreText);
		loadingText.setTextColor(Color.rgb(174, 165, 154));
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setTextSize(16.0F);
		loadingText.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams loadingTextLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.toPx(context, 34));
		loadingTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		loadingTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		dot1 = new TextView(context);
		dot1.setId(2);
		dot1.setBackgroundColor(Color.rgb(174, 165, 154));
		RelativeLayout.LayoutParams viewLayout1 = new RelativeLayout.LayoutParams(DensityUtil.toPx(context, 8), DensityUtil.toPx(context, 8));
		viewLayout1.addRule(RelativeLayout.RIGHT_OF, 1);
		// The 10 px gap is raw pixels, while the dot size goes through toPx.
		viewLayout1.setMargins(10, 0, 0, 0);
		viewLayout1.addRule(RelativeLayout.CENTER_VERTICAL);
		
		dot2 = new TextView(context);
		dot2.setId(3);
		dot2.setBackgroundColor(Color.rgb(174, 165, 154));
		RelativeLayout.LayoutParams viewLayout2 = new RelativeLayout.LayoutParams(DensityUtil.toPx(context, 8), DensityUtil.toPx(context, 8));
		viewLayout2.addRule(RelativeLayout.RIGHT_OF, 2);
		viewLayout2.setMargins(10, 0, 0, 0);
		viewLayout2.addRule(RelativeLayout.CENTER_VERTICAL);
		
		dot3 = new TextView(context);
		dot3.setId(4);
		dot3.setBackgroundColor(Color.rgb(174, 165, 154));
		RelativeLayout.LayoutParams viewLayout3 = new RelativeLayout.LayoutParams(DensityUtil.toPx(context, 8), DensityUtil.toPx(context, 8));
		viewLayout3.addRule(RelativeLayout.RIGHT_OF, 3);
		viewLayout3.setMargins(10, 0, 0, 0);
		viewLayout3.addRule(RelativeLayout.CENTER_VERTICAL);
		
		footerView.addView(loadingText, loadingTextLayout);
		footerView.addView(dot1, viewLayout1);
		footerView.addView(dot2, viewLayout2);
		footerView.addView(dot3, viewLayout3);
		footerView.setOnClickListener(new FooterClickListener(this));
		// Starts with the dots hidden and the default text set, before any load.
		sendHideDotsMessage();
		// The count check stops a second footer from being added.
		if (footerView != null && getFooterViewsCount() == 0)
			this.addFooterView(footerView);
	}	
	
	private void removeFooter() {
		stopAnimationTimer();
		// Removal needs exactly one footer and an adapter already set; otherwise the footer stays,
		// though the timer is still stopped.
		if (footerView != null && getFooterViewsCount() == 1 && getAdapter() != null)
			this.removeFooterView(footerView);
	}
	
	final void startAnimationTimer() {
		// A new Timer is made on every start; the task runs at once and then every 400 ms.
		timer = new Timer();
		timerTask = new LoadMoreTimerTask(this);
		timer.schedule(timerTask, 0, 400);
	}
	
	/**
	 * Cancels both the timer and the task, then nulls them so a repeated call does nothing.
	 */
	private void stopAnimationTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	final void handleLoadState() {
		// Does nothing unless loading is enabled. State 1 shows the dots; states 2 and 3 both hide
		// them and stop the timer; any other value is ignored.
		if (canLoadMore) {
			switch (loadState) {
				case 1:
					sendShowDotsMessage();
					break;
				case 2:
					sendHideDotsMessage();
					stopAnimationTimer();
					break;
				case 3:
					sendHideDotsMessage();
					stopAnimationTimer();
					break;
			}
		}
	}

	private void sendShowDotsMessage() {
		// The message goes to the handler's queue, so this can be called from any thread.
		Message message = handler.obtainMessage();
		message.what = showDotsMessage;
		handler.sendMessage(message);
	}

	private void sendHideDotsMessage() {
		Message message = handler.obtainMessage(hideDotsMessage);
		handler.sendMessage(message);
	}

	public void pauseAnimation() {
		stopAnimationTimer();
	}
	
	public void onLoadComplete() {
		if (autoLoadMore) {
			loadState = 3;
		} else {
			loadState = 2;
		}
		
		handleLoadState();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer so it no longer posts messages for a view that has left the window.
		stopAnimationTimer();
	}
	
	@Override
	public void onScroll(AbsListView view, int startIndex, int visibleRows, int totalRows) {
		this.firstVisibleItem = startIndex;
		this.lastVisibleItem = startIndex + visibleRows - 2;
		this.totalItems = totalRows - 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Triggers only when the user stops scrolling at the end. The state check prevents a
		// second load while one is running.
		if (canLoadMore
			&& lastVisibleItem == totalItems
			&& scrollState == SCROLL_STATE_IDLE 
			&& autoLoadMore
			&& loadState != 1) {
				
			loadState = 1; 
			// Unlike a footer click, the listener is called later by the handler, not here.
			Message message = handler.obtainMessage(loadMessage);
			handler.sendMessage(message);
			
			handleLoadState();
			startAnimationTimer();
		}
	}

	/**
	 * Enabling adds the footer only if none exists; disabling removes it only if exactly one is
	 * attached.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		
		if (canLoadMore) {
			if (this.getFooterViewsCount() == 0) {
				addFooter();
			}
		} else {
			if (this.getFooterViewsCount() == 1) {
				removeFooter();
			}
		}
	}
	
	public void setLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}
}
