/*
 * Persists three ad unit identifiers, for wall, banner and insert ads, under separate keys in the
 * private preferences file ad_pref_values. Each getter returns an empty string until its matching
 * setter has run.
 */
package com.ad.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs
{
  /**
   * Returns "" rather than null when nothing is stored, so a caller can pass the value to
   * URLEncoder.encode, which throws on null.
   */
  public static String getWallAdu(Context context)
  {
    SharedPreferences sp = context.getSharedPreferences("ad_pref_values", Context.MODE_PRIVATE);
    String adu_value = sp.getString("ad_wall_adu", "");
    return adu_value;
  }

  /**
   * commit writes before returning, so a get issued right after sees the new value.
   */
  public static void setWallAdu(Context context, String adu_value) {
    SharedPreferences sp = context.getSharedPreferences("ad_pref_values", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("ad_wall_adu", adu_value);

    editor.commit();
  }

  public static String getBannerAdu(Context context) {
    SharedPreferences sp = context.getSharedPreferences("ad_pref_values", Context.MODE_PRIVATE);
    String adu_value = sp.getString("banner_adu", "");
    return adu_value;
  }

  public static void setBannerAdu(Context context, String adu_value) {
    SharedPreferences sp = context.getSharedPreferences("ad_pref_values", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("banner_adu", adu_value);

    editor.commit();
  }

  public static String getInsertAdu(Context context) {
    SharedPreferences sp = context.getSharedPreferences("ad_pref_values", Context.MODE_PRIVATE);
    String adu_value = sp.getString("insert_adu", "");
    return adu_value;
  }

  public static void setInsertAdu(Context context, String adu_value) {
    SharedPreferences sp = context.getSharedPreferences("ad_pref_values", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("insert_adu", adu_value);

    editor.commit();
  }
}
