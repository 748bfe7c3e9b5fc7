/*
 * Public static entry point; initTalrozo must be called first. It stores the app key and creates
 * the single instance, whose constructor sends the initapp request. Each score call checks for
 * that instance and starts a fresh thread running a task, which first waits in waitForUid for the
 * uid from the init reply. openOffers builds a signed offer-list URL and opens
 * TalrozoOffersActivity. It also stores the callback and a main-thread handler that SubmitTask
 * later relies on.
 */
package cn.talrozo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class TalrozoSdk
{

    private static TalrozoSdk instance = null;
    /**
     * Set to true by ApiResponseHandler on a 200 initapp reply; when it is already true, the
     * constructor skips initApp.
     */
    protected static boolean initialized = false;
    protected static String appKey = "";
    protected static String sdkName = "Talrozo";
    public static ScoreCallback callback = null;
    private static String userId = "";
    /**
     * Created in openOffers, so it binds to the caller's Looper; SubmitTask posts error toasts
     * through it.
     */
    static Handler mainHandler = null;

    private TalrozoSdk(Context context)
    {
        if (initialized)
        {
            return;
        }
        else
        {
            ScoreApi.initApp(context, sdkName);
        }
    }

    public static void consumeScore(Context context, int score, ScoreCallback callback)
    {
        if (instance == null)
        {
            // Errors before init are reported at once, on the caller's thread.
            callback.onError("请初始化，Talrozo.initTalrozo() ");
            return;
        }
        Thread thread = new Thread(new ConsumeTask(context, callback, score));
        thread.start();
    }

    public static void openOffers(Context context, ScoreCallback callback)
    {
        mainHandler = new Handler();
        // Replaces any earlier callback, so offer submissions report to whichever callback was set
        // last.
        TalrozoSdk.callback = callback;
        StringBuilder paramBuilder = new StringBuilder();
        // The signature covers appkey and then uid, e.g. appkey=K&uid=U, and the final URL reads
        // verifier=<hex>&appkey=K&uid=U.
        paramBuilder.append("appkey=").append(appKey).append("&uid=").append(AppUtil.getUid(context));
        String verifier = ApiClient.getInstance(context).buildVerifier(paramBuilder.toString());
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://www.offerwall.example/api.php/Index/applist?").append(verifier).append("&").append(paramBuilder);
        String offerUrl = urlBuilder.toString();
        Intent intent = new Intent(context, TalrozoOffersActivity.class);
        intent.putExtra("Talrozo_offer_url", offerUrl);
        context.startActivity(intent);
    }

    public static void initTalrozo(Context context, String appKey)
    {
        // Later calls are ignored, even with a different app key.
        if (instance == null)
        {
            TalrozoSdk.appKey = appKey;
            instance = new TalrozoSdk(context);
        }
    }

    protected static void submitScore(Context context, String offerId, String fileName, String unit)
    {
        if (instance == null)
        {
            callback.onError("请初始化，Talrozo.initTalrozo() ");
            return;
        }
        Thread thread = new Thread(new SubmitTask(context, offerId, fileName, unit));
        thread.start();
    }

    public static void awardScore(Context context, int score, ScoreCallback callback)
    {
        if (instance == null)
        {
            callback.onError("请初始化，Talrozo.initTalrozo() ");
            return;
        }
        Thread thread = new Thread(new AwardTask(context, callback, score));
        thread.start();
    }

    public static void queryScore(Context context, ScoreCallback callback)
    {
        if (instance == null)
        {
            callback.onError("请初始化，Talrozo.initTalrozo() ");
            return;
        }
        Thread thread = new Thread(new ScoreQueryTask(context, callback));
        thread.start();
    }

    // Waits up to 15 seconds for a uid, retrying initialization once along the way.
    static boolean waitForUid(Context context)
    {
        for (int i = 0; "".equals(AppUtil.getUid(context)) && i < 15; i++)
        {
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // On the ninth pass (i == 8) it checks again and, if the uid is still empty, sends
            // initapp once more. The wait stays capped at 15 one-second sleeps.
            if (i == 8)
            {
                if (!"".equals(AppUtil.getUid(context)))
                {
                    return true;
                }
                ScoreApi.initApp(context, sdkName);
            }
        }
        // Returns true at once if a uid already exists, and false after 15 seconds without one.
        return !"".equals(AppUtil.getUid(context));
    }
}
