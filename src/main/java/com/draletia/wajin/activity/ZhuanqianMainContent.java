/*
 * Builds the "earn" page: an inflated layout with download and browse tab buttons that swap the
 * matching sub-page into one container. The constructor runs initView, which inflates the layout,
 * binds the tabs and shows the download sub-page first. Each sub-page is created on its first
 * display and then reused. onClick swaps the content and restyles both buttons, and refresh only
 * updates the coins on the download sub-page.
 */
package com.draletia.wajin.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.zhuanjinbi.ZhuanqianLiuLanContent;
import com.draletia.wajin.activity.zhuanjinbi.ZhuanqianXiaZaiContent;

/**
 * 主界面的“赚钱”内容，包含下载和浏览两个选项卡。
 *
 */
public class ZhuanqianMainContent implements View.OnClickListener, IMainContent{
	private Context context;
	private Button downloadTab;
	private Button browseTab;

	private ZhuanqianXiaZaiContent downloadContent;
	private ZhuanqianLiuLanContent browseContent;

	private LinearLayout contentContainer;
	private View view;

	private Handler handler;

	public ZhuanqianMainContent(Context context) {
		this.context = context;
		this.handler = new Handler();
		initView();
	}
	

	@Override
	public View getView() {
		return view;
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.strZhuanqian);
	}


	private void initView() {
		// The null checks let initView run again without inflating the layout a second time.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.zhuanqian_mainpage, null);
		}
		if (contentContainer == null) {
			contentContainer = (LinearLayout) view
					.findViewById(R.id.zhuanqian_content_container);
		}

		bindTabs();

		// Showing the download sub-page here creates it, so refresh has coins to update from the
		// start.
		showDownloadContent();

	}

	public void bindTabs() {
		downloadTab = (Button) view.findViewById(R.id.zhuanqian_tab_xiaZai);
		browseTab = (Button) view.findViewById(R.id.zhuanqian_tab_liuLan);
		
		downloadTab.setOnClickListener(this);
		browseTab.setOnClickListener(this);
	}

	public void showDownloadContent() {
		if (downloadContent == null) {
			downloadContent = new ZhuanqianXiaZaiContent(context);
		}
		// Clearing first keeps exactly one sub-page attached; because views are reused, the old
		// one must be detached before it can be added again.
		contentContainer.removeAllViews();
		contentContainer.addView(downloadContent.getView());
	}

	public void showBrowseContent() {
		if (browseContent == null) {
			browseContent = new ZhuanqianLiuLanContent(context);
		}
		contentContainer.removeAllViews();
		contentContainer.addView(browseContent.getView());
	}


	@Override
	public void refresh() {
		// 刷新赚钱页面的金币显示
		if (downloadContent != null) {
			downloadContent.refreshCoins();
		}
		
	}


	@Override
	public boolean isRefreshable() {
		return true;
	}


	@Override
	public void onClick(View v) {
		// Colours are looked up on every click; both buttons are restyled each time, so exactly
		// one has the btn_short colour and the left_green background.
		Resources r = context.getResources();
		ColorStateList unselectedColor = r.getColorStateList(R.color.matter_durations_btn);
		ColorStateList selectedColor = r.getColorStateList(R.color.btn_short);
		switch (v.getId()) {
		case R.id.zhuanqian_tab_xiaZai:
			showDownloadContent();
			downloadTab.setTextColor(selectedColor);
			browseTab.setTextColor(unselectedColor);

			downloadTab.setBackgroundResource(R.drawable.left_green);
			browseTab.setBackgroundResource(R.drawable.right_white);
			
			break;

		case R.id.zhuanqian_tab_liuLan:
			showBrowseContent();
			
			downloadTab.setTextColor(unselectedColor);
			browseTab.setTextColor(selectedColor);

			downloadTab.setBackgroundResource(R.drawable.right_white);
			browseTab.setBackgroundResource(R.drawable.left_green);
			// There is no default branch, so clicks from any other view change nothing.
			break;
		}

	}
}
