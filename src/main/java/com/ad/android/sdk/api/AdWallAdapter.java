/*
 * Binds the activity's list of ad items to rows of the ad wall list view. For each row, getView
 * reuses or inflates a layout found by resource name and splits the ad's present text into two
 * lines. It recomputes the item's status with refreshStatus, then wires the icon loader and two
 * click listeners, which read the ad back from the view tags. Status is derived in this order: is
 * the package installed, does its APK file exist in the download directory, is a download in
 * progress.
 */
package com.ad.android.sdk.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.android.sdk.banner.AdDirs;
import com.ad.android.sdk.banner.PackageUtils;
import com.ad.android.sdk.image.DisplayUtils;
import com.ad.android.sdk.image.ImageLoader;
import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.banner.image.ResourceUtils;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdStatus;

import java.io.File;
import java.io.IOException;

class AdWallAdapter extends BaseAdapter {

    final AdWallActivity activity;

    public AdWallAdapter(AdWallActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Builds the expected APK path as downloadDir/<host package name><ad package name>.apk, with
     * both paths made canonical. The file is returned only when its canonical parent is exactly
     * the download directory, so a package name with path segments such as "../" gives null.
     * IOException also gives null.
     */
    private File getApkFile(AdItem adv) {
        try {
            File dir = new File(AdDirs.downloadDir + "/").getCanonicalFile();
            File file = new File(dir, activity.getPackageName() + ""
                    + adv.getPackageName() + ".apk").getCanonicalFile();
            if (dir.equals(file.getParentFile())) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets adv.status as a side effect; the returned string is always empty. Order matters: an APK
     * on disk for a package that is not installed gives DOWNLOADED, even if the item was marked
     * DOWNLOADING.
     */
    public String refreshStatus(AdItem adv) {
        if (PackageUtils.isInstalled(activity.getApplicationContext(), adv.getPackageName())) {
            adv.status = AdStatus.INSTALLED;
            return "";
        }
        File file1 = getApkFile(adv);
        if (file1 != null && file1.exists()) {
            adv.status = AdStatus.DOWNLOADED;
            return "";
        }
        // A DOWNLOADING status set elsewhere, such as by the download broadcast, is kept.
        // Otherwise the activity is asked whether this item is downloading.
        if ((adv.status == AdStatus.DOWNLOADING)
                || (activity.isDownloading(adv))) {
            adv.status = AdStatus.DOWNLOADING;
        } else {
            adv.status = AdStatus.UN_DOWNLOAD;
        }
        return "";
    }

    @Override
    public int getCount() {
        return activity.list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return activity.list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdItem ad = activity.list.get(position);
        AdItemHolder holder = null;
        // New rows get a fresh holder. Recycled rows reuse the holder stored in their tag, which
        // is why setTag(holder) runs at the end of every call.
        if (convertView == null) {
            holder = new AdItemHolder(this);

            convertView = activity.mInflater.inflate(
                    ResourceUtils.getLayoutId(activity, "adwall_item"), null);
            holder.nameView = (TextView) convertView.findViewById(ResourceUtils
                    .getId(activity, "title"));
            holder.sizeView = (TextView) convertView.findViewById(ResourceUtils
                    .getId(activity, "desc1"));
            holder.descView = (TextView) convertView.findViewById(ResourceUtils
                    .getId(activity, "desc2"));
            holder.image = (ImageView) convertView.findViewById(ResourceUtils
                    .getId(activity, "icon"));
            holder.ratingView = (TextView) convertView
                    .findViewById(ResourceUtils.getId(activity, "value"));
            holder.clickArea = convertView.findViewById(ResourceUtils.getId(
                    activity, "addetail"));
            holder.maskView = convertView.findViewById(ResourceUtils.getId(
                    activity, "down_layout"));
            holder.buttonView = (TextView) convertView
                    .findViewById(ResourceUtils.getId(activity, "download"));
        } else {
            holder = (AdItemHolder) convertView.getTag();
        }

        Logger.debug(ad.toString());

        holder.nameView.setText(ad.getName());

        // The first "|" segment goes to the size line and the second, if present, to the
        // description line. For example, "10MB|Free" shows both, while "10MB" alone hides the
        // description. Later segments are ignored.
        String[] p = ad.getPresent().trim().split("\\|");
        holder.sizeView.setText(p[0]);
        if (p.length < 2) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setText(p[1]);
            holder.descView.setVisibility(View.VISIBLE);
        }

        holder.buttonView.setText(refreshStatus(ad));

        holder.buttonView.setBackgroundDrawable(DisplayUtils.getStateDrawable(
                activity.getApplicationContext(), "ad_download_normal.png",
                "ad_download_click.png"));

        // Tapping the action area is disabled while a download runs, so it cannot be started again
        // from this row.
        if (ad.status == AdStatus.DOWNLOADING) {
            holder.maskView.setClickable(false);
        } else {
            holder.maskView.setClickable(true);
        }

        // Installed apps show "0" in place of the ad's score.
        if (ad.status == AdStatus.INSTALLED) {
            holder.ratingView.setText("0");
        } else {
            holder.ratingView.setText(ad.getScore() + "");
        }

        ImageLoader.getInstance(activity).display(holder.image, ad.getIconUrl(), new AdWallIconLoadListener(this));

        // Both listeners recover the ad from these tags, so the tags must be reset on every bind
        // as rows are recycled.
        holder.maskView.setTag(ad);
        holder.clickArea.setTag(ad);
        holder.clickArea.setOnClickListener(new AppDetailClickListener(this));
        holder.maskView.setOnClickListener(new AppActionClickListener(this));
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
