package cn.talrozo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the offer pages in the web view and hides the progress bar once a page is there. An
 * offer's download link (…/Index/download?id=&pkg=&file=&unit=&minutes=&url=) starts its
 * ApkDownloadTask instead of loading.
 */
class OffersWebViewClient extends WebViewClient
{
    private static int notificationId = 1;
    final TalrozoOffersActivity activity;

    OffersWebViewClient(TalrozoOffersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (!url.contains("/Index/download"))
        {
            view.loadUrl(url);
            return true;
        }
        Uri uri = Uri.parse(url);
        OfferInfo offer = new OfferInfo();
        offer.setOfferId(uri.getQueryParameter("id"));
        offer.setOfferName(uri.getQueryParameter("pkg"));
        offer.setOfferPackage(uri.getQueryParameter("file"));
        offer.setFileName(uri.getQueryParameter("file"));
        offer.setUnit(uri.getQueryParameter("unit"));
        try
        {
            offer.setRunMinutes(Integer.parseInt(uri.getQueryParameter("minutes")));
        }
        catch (Exception e)
        {
            offer.setRunMinutes(0);
        }
        boolean installed = AppUtil.isInstalled(activity, offer.getOfferName());
        ApkDownloadTask task = new ApkDownloadTask(activity, ++notificationId, offer);
        if (!installed)
        {
            // A String[] as the whole argument array: doInBackground casts it to String[].
            task.execute(new String[] {uri.getQueryParameter("url")});
        }
        return true;
    }
}
