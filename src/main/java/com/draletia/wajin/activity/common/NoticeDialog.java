package com.draletia.wajin.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.util.MyApp;

import java.util.Map;

/**
 * 公告弹窗：标题 notice_dialog_title、内容 notice_layout_content，并记下 notice_id，同一用户不再弹出。
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

	public NoticeDialog(Context context, Map<String, String> notice) {
		super(context);
		setContentView(R.layout.common_notice_dialog);
		((TextView) findViewById(R.id.notice_dialog_title)).setText(notice.get("notice_title"));
		((TextView) findViewById(R.id.notice_layout_content)).setText(notice.get("notice_content"));
		findViewById(R.id.notice_text_bottom_right).setOnClickListener(this);
		((MyApp) context.getApplicationContext()).appendNoticeId(notice.get("notice_id"));
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
