/*
 * Builds each ad row in code as nested RelativeLayouts: an icon at the left, a title and
 * description to its right, and a task badge and reward text at the right edge. Each row is built
 * once per position, filled from that position's ad, and kept in a per-position cache. convertView
 * is never consulted, so later calls return the cached row as it was first filled. Icons load
 * through ImageCache, and an AdapterImageCallback sets each one on its holder when it arrives.
 */
package com.ad.creditswall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.creditswall.view.CreditsWall;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.text.StringConstants;

import java.util.HashMap;
import java.util.List;

/**
 * 积分墙Adapter类
 */
public class CreditsWallAdapter extends BaseAdapter {

    /**
     * Passed to ImageCache when loading icons. Reward text uses CreditsWall's wall unit instead.
     */
    private String unit = null;
    private Context context = null;
    private List<CreditsWallAdInfo> ads = null;
    /**
     * Maps each position to its built row. Nothing here clears it, so a row keeps the ad data it
     * had at first build even if the list changes.
     */
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    private int adType = 0;

    public CreditsWallAdapter(Context context,
                              List<CreditsWallAdInfo> ads, int type, String unit) {
        super();
        this.adType = type;
        this.context = context;
        this.ads = ads;
        this.unit = unit;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the adapter does not copy or check it.
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CreditsWallAdInfo adInfo = ads.get(position);
        // Reuse goes only through this cache keyed by position, not through the recycled view the
        // list passes in.
        View convertView2 = viewCache.get(position);


        if (convertView2 == null){
            CreditsWallViewHolder holder = new CreditsWallViewHolder();
            convertView2 = new RelativeLayout(context);
            ((RelativeLayout)convertView2).setBackgroundColor(Color.TRANSPARENT);

            // 按照推荐样式(广告icon在左，右侧是应用名称、获得积分、介绍、广告类型)
            RelativeLayout layout = new RelativeLayout(context);
            layout.setBackgroundColor(Color.TRANSPARENT);

            // icon
            holder.iconView = new ImageView(context);
            // Ids 273 to 276 are the anchors for the RIGHT_OF, LEFT_OF and BELOW rules below.
            // Renumbering one means updating every rule that names it.
            holder.iconView.setId(273);
            // The icon is a 46.6 dp square, centered vertically in an inner layout that is also
            // 46.6 dp tall.
            RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(context, 46.6f), DensityUtil
                    .dpToPx(context, 46.6f));
            imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layout.addView(holder.iconView, imgLayoutParams);

            holder.badgeView = new TextView(context);
            holder.badgeView.setId(274);
            RelativeLayout.LayoutParams typeLayoutParams = new RelativeLayout.LayoutParams(DensityUtil
                    .dpToPx(context, 56), DensityUtil.dpToPx(context, 25));
            typeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.badgeView.setTextSize(12f);
            holder.badgeView.setTextColor(Color.WHITE);
            holder.badgeView.setGravity(Gravity.CENTER);
            holder.badgeView.setPadding(0, 0, 0, DensityUtil.dpToRawPx(context, 2));
            holder.badgeView.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(context, StringConstants.TASK_BADGE_BACKGROUND));
            layout.addView(holder.badgeView, typeLayoutParams);

            holder.rewardView = new TextView(context);
            holder.rewardView.setId(275);
            RelativeLayout.LayoutParams scoreLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            scoreLayoutParams.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
            scoreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The reward text sits at the right edge under the badge (id 274), with a 5 dp right
            // margin.
            scoreLayoutParams.addRule(RelativeLayout.BELOW, 274);
            holder.rewardView.setTextSize(12f);
            holder.rewardView.setTextColor(Color.rgb(0x80, 0x73, 0x67));
            layout.addView(holder.rewardView, scoreLayoutParams);

            holder.titleView = new TextView(context);
            holder.titleView.setId(276);
            RelativeLayout.LayoutParams appNameLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Only the left margin is converted from dp. The right margin is 5 raw pixels.
            appNameLayoutParams.setMargins(DensityUtil.dpToPx(context, 7), 0, 5, 0);
            appNameLayoutParams.addRule(RelativeLayout.RIGHT_OF, 273);
            appNameLayoutParams.addRule(RelativeLayout.LEFT_OF, 274);
            holder.titleView.setTextSize(16f);
            holder.titleView.setTextColor(Color.rgb(0x5d, 0x4f, 0x3d));
            holder.titleView.setGravity(Gravity.TOP);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            holder.titleView.setSingleLine(true);
            holder.titleView.getPaint().setFakeBoldText(true);
            layout.addView(holder.titleView, appNameLayoutParams);

            //recommend
            holder.descriptionView = new TextView(context);
            RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 17));
            descriptionLayoutParams.setMargins(DensityUtil.dpToPx(context, 7), 0, 5, 0);
            descriptionLayoutParams.addRule(RelativeLayout.RIGHT_OF, 273);
            descriptionLayoutParams.addRule(RelativeLayout.LEFT_OF, 275);
            descriptionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // RelativeLayout keeps one anchor per rule, so this LEFT_OF 274 replaces the LEFT_OF
            // 275 set above. The description therefore ends at the badge's left edge.
            descriptionLayoutParams.addRule(RelativeLayout.LEFT_OF, 274);
            holder.descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            holder.descriptionView.setSingleLine(true);
            holder.descriptionView.setTextSize(12f);
            holder.descriptionView.setTextColor(Color.rgb(0x80, 0x73, 0x67));
            layout.addView(holder.descriptionView, descriptionLayoutParams);

            RelativeLayout.LayoutParams convertViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 46.6f));
            ((RelativeLayout)convertView2).addView(layout, convertViewLayoutParams);

            ((RelativeLayout)convertView2).setPadding(DensityUtil.dpToPx(context, 7),
                    DensityUtil.dpToPx(context, 12.3f),
                    DensityUtil.dpToPx(context, 7),
                    DensityUtil.dpToPx(context, 12.3f));


            // The tag holds the icon address. The image callback does not read it.
            holder.iconView.setTag(adInfo.getIcon());

            // With no icon address no load starts, and the icon view keeps no background.
            if (adInfo.getIcon() != null) {
                ImageCache.getInstance().loadDrawable(context,
                        unit,
                        adInfo.getIcon(), new AdapterImageCallback(this, holder));
            }

            holder.titleView.setText(adInfo.getAppName());
            holder.descriptionView.setText(adInfo.getRecommend());

            // A null or empty requirement shows the default task type on the badge.
            if(TextUtils.isEmpty(adInfo.getRequirement())) {
                holder.badgeView.setText(StringConstants.DEFAULT_TASK_TYPE);
            } else {
                holder.badgeView.setText(adInfo.getRequirement());
            }

            // Credits are the install credits times the exchange rate, rounded to the nearest
            // whole number. For example, 3 × 2.5 = 7.5 rounds to 8. Null install credits give 0.
            Integer credit = adInfo.getInstallCredits() == null ? 0
                    : (int) Math.round(adInfo.getInstallCredits()
                    * CreditsWall.getInstance().getExchangeRate(
                    context));

            // A zero credit leaves the newly created reward view with no text.
            if (credit != 0) {
                holder.rewardView.setText("+" + credit
                        + CreditsWall.getInstance().getWallUnit(context));
            }

            // The row is cached only after it has been fully built and filled, so a later call for
            // this position returns it unchanged.
            viewCache.put(position, convertView2);
        }

        return convertView2;
    }

}
