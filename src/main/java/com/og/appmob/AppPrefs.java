/*
 * Static helpers for one private SharedPreferences file named by prefsName; listAppsKey and
 * closeTimeKey are shared key names for callers. Each call opens the preferences anew, and every
 * write is made with commit.
 */
package com.og.appmob;

import android.content.Context;
import android.content.SharedPreferences;

 public final class AppPrefs {
 	 private static String prefsName = "amlist_share";
 	 public static String listAppsKey="list_apps";
 	 public static String closeTimeKey="closetime";

 	public static String getString(Context context, String s , String default_value) {
 		SharedPreferences sharedpreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
 		return sharedpreferences.getString(s, default_value);

 	}
 	/**
 	 * The editor is used only when the key exists, so removing a missing key writes nothing.
 	 */
 	public static void remove(Context context, String key) {
 		SharedPreferences sharedpreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
 		if ( sharedpreferences.contains(key)){
 			sharedpreferences.edit().remove(key).commit();
 		}
 	}
 	/**
 	 * The typed put is chosen from the value's runtime class. Any other type, such as a Double
 	 * 3.5, is stored as its toString text "3.5"; a null value fails at toString.
 	 */
 	public static void putValue(Context context, String key, Object data) {
 		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
 		SharedPreferences.Editor editor = sp.edit();
 		if ( data instanceof String) {
 			editor.putString(key, data.toString());
 		}else if ( data instanceof Boolean){
 			editor.putBoolean(key, Boolean.parseBoolean(data.toString()));
 		}else if ( data instanceof Float){
 			editor.putFloat(key, Float.parseFloat(data.toString()));
 		}else if ( data instanceof Integer){
 			editor.putInt(key, Integer.parseInt(data.toString()));
 		}else if ( data instanceof Long){
 			editor.putLong(key, Long.parseLong(data.toString()));
 		}else {
 			editor.putString(key, data.toString());
 		}
 		editor.commit();
 	}
 	/**
 	 * Returns 0 when the key is absent.
 	 */
 	public static long getLong(Context context, String key) {
 		SharedPreferences sharedpreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
 		return sharedpreferences.getLong(key, 0);
 	}

 }
