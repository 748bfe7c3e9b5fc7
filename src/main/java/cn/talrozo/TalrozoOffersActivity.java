/*
 * Full-screen WebView that shows the signed offer-list URL passed in the Talrozo_offer_url extra,
 * with a spinner on top. The page reloads on every resume, and toasts queued through queueToast
 * are shown at the same time. This is how SubmitTask's server errors reach the user after they
 * return from an offer app. The back key steps through web history before leaving the activity.
 */
package cn.talrozo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class TalrozoOffersActivity extends Activity
{
    /**
     * Static queue shared across instances. ErrorReporter adds to it on the main thread and
     * showPendingToasts empties it, so both sides run on the main thread.
     */
    public static ArrayList<String> pendingToasts = null;
    private WebView webView;
    private String offerUrl;
    ProgressBar progressBar;
    Activity activity;

    /**
     * Shows every queued message, then empties the list. Any error is swallowed before the clear,
     * so a failure leaves the whole list queued for the next resume.
     */
    private void showPendingToasts()
    {
        if (pendingToasts == null || pendingToasts.isEmpty())
        {
            return;
        }
        try
        {
            for (int i = 0; i < pendingToasts.size(); i++)
            {
                String text = pendingToasts.get(i);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            pendingToasts.clear();
        }
        catch (Throwable t)
        {
        }
    }

    protected static void queueToast(String text)
    {
        try
        {
            if (pendingToasts == null)
            {
                pendingToasts = new ArrayList<>();
            }
            pendingToasts.add(text);
        }
        catch (Throwable t)
        {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature must be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        offerUrl = intent.getStringExtra("Talrozo_offer_url");
        RelativeLayout containerLayout = new RelativeLayout(this);
        webView = new WebView(this);
        webView.setWebViewClient(new OffersWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setScrollBarStyle(0);
        webView.setFocusable(true);
        // The cache is cleared on create and again on destroy, so each visit fetches the list
        // fresh.
        webView.clearCache(true);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(13);
        progressBar.setLayoutParams(progressParams);
        containerLayout.addView(webView, -1, -1);
        containerLayout.addView(progressBar);
        setContentView(containerLayout);
        LogUtil.debug("offers", offerUrl);
        webView.loadUrl(offerUrl);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (webView != null)
        {
            webView.clearCache(true);
            webView.destroyDrawingCache();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the page history; only on the first page does the activity handle it
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // offerUrl is null if the extra was missing, and then nothing is reloaded; pending toasts
        // are shown either way.
        if (offerUrl != null && webView != null)
        {
            webView.loadUrl(offerUrl);
        }
        showPendingToasts();
    }
}
