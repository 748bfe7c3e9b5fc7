/*
 * Presents a share panel built around a per-user link. The constructor fixes the link, subject and
 * message text from the current user id. initView fills the inflated layout with HTML-formatted
 * resource strings and the link. Its four buttons copy the link, open ErWerMaActivity with it,
 * hand the link, subject, text and an image address to ShareActivity, or open JiluActivity with a
 * YaoqingJiluTable.
 */
package com.draletia.wajin.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.jilu.JiluActivity;
import com.draletia.wajin.activity.jilu.YaoqingJiluTable;
import com.draletia.wajin.activity.share.ErWerMaActivity;
import com.draletia.wajin.activity.share.ShareActivity;
import com.draletia.wajin.util.MyApp;

public class ShareJob implements OnClickListener, IJobContent {

	private View contentView;
	private Context context;
	
	/** 分享链接 */
	private final String shareLink;
	/**
	 * shareUrl and shareLink are built the same way. shareUrl is what the panel shows, copies and
	 * passes on, while shareLink appears only inside shareText.
	 */
	private final String shareSubject;
	private final String shareText;
	private final String shareUrl;
	
	/**
	 * Needs a logged-in user, since getCurrentUser() is dereferenced here. The id is read once,
	 * so a later account switch needs a new instance.
	 */
	public ShareJob(Context context) {
		this.context = context;
		shareUrl = "http://www.share-site.example/t/" + ((MyApp)context.getApplicationContext()).getCurrentUser().getUserId();
		shareLink = "http://www.share-site.example/t/" + ((MyApp)context.getApplicationContext()).getCurrentUser().getUserId();
		// The link is appended last, so the message ends with it.
		shareText = "动动小手，话费到手！手机赚钱工具《挖金》将成为2014最火热移动应用！让您在玩游戏、玩应用的同时还能赚到零花钱，小伙伴们还不赶快来试试！\n点击标题立即体验或者直接下载：" + shareLink;
		shareSubject = "动动小手，话费到手~大家一起来《挖金》";
	}

	private void copyToClipboard(String str) {
		// Writes to the system clipboard through the text-only ClipboardManager and confirms with
		// a short toast.
		ClipboardManager cbm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cbm.setText(str);
		Toast.makeText(context, "地址已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}

	private void initView() {
		// Called only from getView when no view exists. The Html.fromHtml calls turn markup in the
		// string resources into styled text.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.share_job_layout, null);
		((TextView) contentView.findViewById(R.id.tv_share_content))
		.setText(Html.fromHtml(context.getResources().getString(
				R.string.share_content)));
		((TextView) contentView.findViewById(R.id.tv_protocol))
		.setText(Html.fromHtml(context.getResources().getString(
				R.string.share_protocol)));
		((TextView)contentView.findViewById(R.id.tv_url)).setText(shareUrl);
		((TextView)contentView.findViewById(R.id.tv_joblist_description))
		.setText(Html.fromHtml(context.getResources().getString(R.string.share_joblist_description)));
		contentView.findViewById(R.id.btn_copy).setOnClickListener(this);
		contentView.findViewById(R.id.btn_weima).setOnClickListener(this);
		contentView.findViewById(R.id.btn_share).setOnClickListener(this);
		contentView.findViewById(R.id.btn_record).setOnClickListener(this);
	}

	private void share() {
		Intent intent = new Intent(context, ShareActivity.class);
		// Packs the share data as four string extras for ShareActivity.
		intent.putExtra("shareTargetURL", shareUrl);
		intent.putExtra("shareSubject", shareSubject);
		intent.putExtra("shareText", shareText);
		intent.putExtra("shareImgURL",
				"http://www.share-site.example/log.png");
		context.startActivity(intent);
	}
	
	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.share_icon);
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.share_title);
	}

	@Override
	public String getSubtitle() {
		return context.getResources().getString(R.string.share_subtitle);
	}

	@Override
	public String getDescription() {
		return context.getResources().getString(R.string.share_description);
	}

	@Override
	public View getView() {
		if (contentView == null) {
			initView();
		}
		return contentView;
	}

	/**
	 * Nothing to refresh: the link is fixed at construction and the view is built once.
	 */
	@Override
	public void resume() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_copy:
			copyToClipboard(shareUrl);
			break;
		case R.id.btn_weima:
			context.startActivity(new Intent(context, ErWerMaActivity.class)
					.putExtra("downapk", shareUrl));
			break;
		case R.id.btn_share:
			share();
			break;
		case R.id.btn_record:
			context.startActivity(new Intent(context, JiluActivity.class)
					.putExtra("jilutype", new YaoqingJiluTable()));
			break;
		default:
			break;
		}
	}

}
