/*
 * Holds one process-wide SharedPreferences handle and its editor under a fixed preference name,
 * next to separate static helpers for dp/px conversion, centred toasts and storage paths.
 * getInstance creates the instance lazily and tries to open the handle on every call. The instance
 * get and save methods expect getInstance to have set both fields: the public no-argument
 * constructor leaves them null. Each save commits at once, so writes are synchronous.
 */
package cn.dm.android.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

public class PreferenceHelper {
	private static PreferenceHelper instance;
	private static String PREFERENCE_NAME = "PREFERENCE_DUOMENG";
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;


	public PreferenceHelper() {
	}
	
	private PreferenceHelper(Context context) {
		initPreferences(context);
	}


	public static int dpToPx(Context context, float dp) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, which becomes 5.
		int px = (int) (dp * displayMetrics.density + 0.5f);
		return px;
	}

	private static int pxToDp(Context context, float px) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int dp = (int) (px / displayMetrics.density + 0.5f);
		return dp;
	}

	public static void showToast(Context context, String msg) {
		// The message is wrapped in a font tag and parsed as HTML, so any markup inside msg is
		// interpreted too.
		Toast toast = Toast.makeText(context, Html
				.fromHtml("<font color='#ff522a'>" + msg + "</font>"),
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context);
		}
		// This runs even for an existing instance, so a handle that failed to open before is tried
		// again with the new context. When both fields are already set, it does nothing.
		instance.initPreferences(context);
		return instance;
	}
	
	private void initPreferences(Context context){
		// Any failure while opening is swallowed, which can leave the editor, or both fields,
		// null.
		if (null == preferences || null == editor) {
			try {
				preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
				editor = preferences.edit();
			} catch (Exception e) {
			}
		}
	}
	
	private void destroy() {
		preferences = null;
		editor = null;
		instance = null;
	}

	private String readString(Context context, String key, String defaultValue) {
		if (null == preferences || null == editor) {
			preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			editor = preferences.edit();
		}

		return null != preferences ? preferences.getString(key, defaultValue)
				: defaultValue;
	}


	private void saveLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	private void saveBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}


	private boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	private long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	private void remove(String key) {
		editor.remove(key);
		editor.commit();
	}


	public static String getStoragePath(Context context) {
		// Prefers the external storage root when it is mounted, and otherwise falls back to the
		// app's internal files directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else {
			return context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
		}
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public final void saveInt(String key, int value) {
		// Unlike saveString, this skips the write without error when there is no editor.
		if (null != editor) {
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public final void saveString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	
	public final int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public final String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
