package com.og.appmob;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DownloadDbHelper extends SQLiteOpenHelper {
  final DownloadDatabase owner;
  
  public DownloadDbHelper(DownloadDatabase paramDownloadDatabase, Context paramContext, String paramString) {
    super(paramContext, paramString, null, 1);
    this.owner = paramDownloadDatabase;
  }
  
  public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
    StringBuilder builder = (new StringBuilder(1024)).append("CREATE TABLE IF NOT EXISTS app_download (").append("package_name varchar(32) not null default '',").append("app_name varchar(32) not null default '',").append("icon varchar(32) not null default '',").append("url varchar(32) not null default '',").append("status int(1) not null default 0,").append("completed int (11) not null default 0,").append("total int(11) not null default '0',").append("isSdcard int(1) not null default 0,").append("filepath varchar(128) not null default '')");
    paramSQLiteDatabase.execSQL(builder.toString());
  }
  
  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {}
}
