package cn.talrozo;

import android.util.Log;

class LogUtil
{
    static void debug(String tag, String msg)
    {
        Log.d(tag, String.valueOf(msg));
    }
}
