/*
 * Renders each AdInfo in the activity's offers list as one row. The button label and background
 * depend on install status, state and the 24-hour timer. getView also has a side effect: for an
 * installed ad still at state 0 that was never tapped, it sets state to -1 and reports the ad
 * through reportAdById. Because state then leaves 0, each AdInfo is reported at most once.
 */
package com.draletia.wajin.myad.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.myad.model.AdInfo;

class OfferAdapter extends BaseAdapter
{
	final UpdateListTask task;

	OfferAdapter(UpdateListTask task)
	{
		this.task = task;
	}

	@Override
	public int getCount()
	{
		return task.activity.offers.size();
	}

	@Override
	public Object getItem(final int position)
	{
		return null;
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent)
	{
		final AdInfo info = task.activity.offers.get(position);
		// Rows are recycled, so every field below is set on each call; otherwise values from
		// another offer would remain.
		if (convertView == null)
			convertView = LayoutInflater.from(task.activity).inflate(
					R.layout.list_template_offer, parent,
					false);
		convertView.findViewById(R.id.pic_iv).setBackgroundDrawable(
				info.getPicDrawable());
		((TextView) convertView.findViewById(R.id.name_tv)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.info_tv)).setText("" + info.getInfo());
		if (task.activity.isPackageInstalled(info.getPackageName()))
		{
			// The app is installed, the ad is partway through its steps, and more than 24 hours
			// have passed since adTime, so the next step is open.
			if (info.getState() > 0
					&& info.getState() < info.getUnlockMoney().length
					&& System.currentTimeMillis() - info.getAdTime() > 86400000)
			{
				((TextView) convertView.findViewById(R.id.btn_tv)).setText("");
				((TextView) convertView.findViewById(R.id.btn_tv)).setBackgroundResource(R.drawable.sj_btnbg_2);
			} else
			{
				((TextView) convertView.findViewById(R.id.btn_tv))
						.setText("");
				if (info.getState() == 0
						&& !task.activity.prefs.getBoolean("" + info.getAdId(),
								false))
				{
					// -1 marks the ad as reported so later redraws skip it. It also falls outside
					// startOfferService's valid range.
					info.setState(-1);
					task.activity.reportAdById(info.getAdId());
				}
			}
		} else
		{
			((TextView) convertView.findViewById(R.id.btn_tv)).setText(info.getAction() == AdInfo.TYPE_SPECIAL ? ""
					: "");
			((TextView) convertView.findViewById(R.id.btn_tv))
					.setBackgroundResource(info.getAction() == AdInfo.TYPE_SPECIAL ? R.drawable.sj_btnbg
							: R.drawable.sj_btnbg_1);
		}
		int[] money = info.getUnlockMoney();
		int score = 0;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < money.length; i++)
		{
			// Only steps at or after the current state are counted: money {10, 5, 5} with state 1
			// gives a score of 10.
			if (i >= info.getState())
				score += money[i];
			if (i == 0)
			{
				builder.append("1. 首次下载安装并完成任务要求可获得<font color='red'>").append(money[i])
						.append("");
			} else
			{
				// Each step after the first is described at i*24 hours; for example, i=2 produces
				// item 3 at 48 hours.
				builder.append(i + 1).append(". ")
						.append(i * 24).append(
								"小时后再次打开并完成任务要求获得<font color='red'>")
						.append(money[i]).append("");
			}
		}
		((TextView) convertView.findViewById(R.id.unlockmoney_tv)).setText(Html.fromHtml(builder.toString()));
		// States outside the step range, such as -1 or past the last step, show an empty score.
		if (info.getState() >= 0
				&& info.getState() < info.getUnlockMoney().length)
		{
			if (info.getState() == 0)
				((TextView) convertView.findViewById(R.id.score_tv)).setText(score
						+ "");
			else
				((TextView) convertView.findViewById(R.id.score_tv)).setText(score
						+ "");
		} else
			((TextView) convertView.findViewById(R.id.score_tv)).setText("");
		((TextView) convertView.findViewById(R.id.size_tv)).setText(info.getSize());
		return convertView;
	}
}
