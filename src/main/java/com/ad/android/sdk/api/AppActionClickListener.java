/*
 * Handles a tap on an ad's action button by reading the AdItem stored as the view's tag and acting
 * on its status. A downloaded package goes to the system installer, an installed one is launched,
 * and one not yet downloaded is marked as downloading and passed to ApkDownloader. Other statuses
 * do nothing, and exceptions are caught and printed rather than thrown to the caller.
 */
package com.ad.android.sdk.api;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ad.android.sdk.banner.ApkDownloader;
import com.ad.android.sdk.banner.AdDirs;
import com.ad.android.sdk.banner.image.ResourceUtils;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdStatus;

import java.io.File;
import java.io.IOException;

class AppActionClickListener
  implements View.OnClickListener
{
  final AdWallAdapter adapter;

  AppActionClickListener(AdWallAdapter paramAdWallAdapter)
  {
    this.adapter = paramAdWallAdapter;
  }

  public void onClick(View paramView)
  {
    try
    {
      AdItem localAdItem = (AdItem)paramView.getTag();
      switch (localAdItem.status)
      {
      case DOWNLOADED:
        // install the downloaded apk
        try
        {
          // The file name joins the activity's package name and the ad's package name with no
          // separator, e.g. com.host and com.game give com.hostcom.game.apk in the download
          // folder.
          String str = AdDirs.downloadDir + "/" + this.adapter.activity.getPackageName() + localAdItem.getPackageName() + ".apk";
          File localBase = new File(AdDirs.downloadDir);
          // Canonical paths resolve .. and links, so a name that would lead outside the download
          // folder makes the tap do nothing.
          if (!isInsideFolder(localBase, new File(str)))
          {
            break;
          }
          Intent localIntent = new Intent();
          localIntent.setFlags(268435456);
          localIntent.setAction("android.intent.action.VIEW");
          localIntent.setDataAndType(Uri.fromFile(new File(str)), "application/vnd.android.package-archive");
          this.adapter.activity.startActivity(localIntent);
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
        break;
      case INSTALLED:
        // launch the installed app
        try
        {
          Intent localIntent = this.adapter.activity.context.getPackageManager().getLaunchIntentForPackage(localAdItem.getPackageName());
          // A package without a launch intent gets a MAIN intent in the HOME category, restricted
          // to that package.
          if (localIntent == null)
          {
            localIntent = new Intent("android.intent.action.MAIN", null);
            localIntent.addCategory("android.intent.category.HOME");
            localIntent.addFlags(270532608);
            localIntent.setPackage(localAdItem.getPackageName());
          }
          this.adapter.activity.startActivity(localIntent);
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
        break;
      case UN_DOWNLOAD:
        ((TextView)paramView.findViewById(ResourceUtils.getId(this.adapter.activity, "download"))).setText("下载中");
        // Both the unclickable view and the DOWNLOADING status, which falls to the default branch,
        // keep a second tap from starting another download.
        paramView.setClickable(false);
        localAdItem.status = AdStatus.DOWNLOADING;
        ApkDownloader.download(this.adapter.activity.getApplicationContext(), localAdItem.getPackageName(), localAdItem.getClickUrl(), "", localAdItem.getCpaPostKey());
        break;
      default:
        break;
      }
    }
    catch (Exception localException3)
    {
      localException3.printStackTrace();
    }
  }

  private static boolean isInsideFolder(File base, File file)
    throws IOException
  {
    // Requires a strict child: the file path must start with the base path plus a separator, so
    // the base folder itself, or /dl2/x for base /dl, does not pass.
    String basePath = base.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    return filePath.startsWith(basePath + File.separator);
  }
}
