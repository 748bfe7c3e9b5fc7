/*
 * Opens AppDetailActivity for the AdItem stored as the tapped view's tag, passing the item as an
 * intent extra. Exceptions, including a tag that is not an AdItem, are caught and printed.
 */
package com.ad.android.sdk.api;

import android.content.Intent;
import android.view.View;

import com.ad.android.sdk.model.AdItem;

class AppDetailClickListener
  implements View.OnClickListener
{
  final AdWallAdapter adapter;

  AppDetailClickListener(AdWallAdapter paramAdWallAdapter)
  {
    this.adapter = paramAdWallAdapter;
  }

  public void onClick(View paramView)
  {
    try
    {
      AdItem localAdItem = (AdItem)paramView.getTag();
      Intent localIntent = new Intent();
      localIntent.setClass(this.adapter.activity, AppDetailActivity.class);
      localIntent.setFlags(268435456);
      localIntent.putExtra("", localAdItem);
      this.adapter.activity.startActivity(localIntent);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
