package com.ad.android.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SDK's download database and creates table t_addownload, with the columns DownloadDao
 * reads and writes.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	public DbOpenHelper(Context context, String dbName, int version) {
		super(context, dbName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS t_addownload (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "packagename TEXT, downloadurl TEXT, md5 TEXT, status TEXT, downloadsize INTEGER, "
				+ "cpakey TEXT, timestamp INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
