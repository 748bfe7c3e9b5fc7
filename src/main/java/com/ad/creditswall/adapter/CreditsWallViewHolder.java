/*
 * Keeps one row's five views together, so the image callback can reach the icon view after its
 * asynchronous load finishes.
 */
package com.ad.creditswall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 积分墙ListView的ViewHolder
 */
class CreditsWallViewHolder {
    public ImageView iconView; // 广告icon
    public TextView titleView; // 广告名称
    public TextView descriptionView; // 广告描述
    public TextView badgeView; // 广告任务类型
    public TextView rewardView; // 获得积分
}
