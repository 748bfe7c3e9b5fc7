package cn.talrozo;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences (the uid that the server gave). */
class PrefsStore
{
    private static PrefsStore instance;
    private final SharedPreferences prefs;

    private PrefsStore(Context context)
    {
        prefs = context.getApplicationContext().getSharedPreferences("talrozo", Context.MODE_PRIVATE);
    }

    static synchronized PrefsStore getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    void putString(String key, String value)
    {
        prefs.edit().putString(key, value).commit();
    }

    String getString(String key)
    {
        return prefs.getString(key, "");
    }
}
