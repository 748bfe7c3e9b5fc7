/*
 * Wraps the SQLite database behind DownloadDbHelper, which holds per-package download records in
 * the app_download table. The connection opens eagerly in the constructor and reopens lazily
 * through getDatabase after close() or a failed open. Every operation quietly does nothing, or
 * returns null, when no database can be obtained.
 */
package com.og.appmob;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public final class DownloadDatabase {

	private DownloadDbHelper dbHelper;
	private SQLiteDatabase database = null;
	private final int version  = 1;

	public DownloadDatabase(Context context) {
		// Open failures are swallowed here; getDatabase retries on the next call.
		dbHelper = new DownloadDbHelper(this, context, "appmob_dl.db");
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception exception) {
		}
	}

	private SQLiteDatabase getDatabase() {
		if (database == null)
			try {
				database = dbHelper.getWritableDatabase();
			} catch (Exception exception) {
			}
		return database;
	}

	public final void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	public final void deleteDownload(String pkg) {
		database = getDatabase();
		if (database == null)
			return;
		database.execSQL("delete from app_download where package_name=?",
				new Object[] { String.valueOf(pkg) });
	}

	/**
	 * Returns null when the database is unavailable or no row matches; otherwise it copies the
	 * first matching row into a Bundle by column positions 0 to 8, so it depends on the table's
	 * column order.
	 */
	public final Bundle queryDownload(String pname) {
		String f = "select * from app_download where package_name = ?";
		database = getDatabase();
		if (database == null)
			return null;
		Cursor cursor = database.rawQuery(f, new String[] { String.valueOf(pname) });
		Bundle bundle = null;
		if (cursor.moveToNext()) {
			bundle = new Bundle();
			bundle.putString("package_name", cursor.getString(0));
			bundle.putString("app_name", cursor.getString(1));
			bundle.putString("icon", cursor.getString(2));
			bundle.putString("url", cursor.getString(3));
			bundle.putInt("status", cursor.getInt(4));
			bundle.putInt("completed", cursor.getInt(5));
			bundle.putInt("total", cursor.getInt(6));
			bundle.putInt("isSdcard", cursor.getInt(7));
			bundle.putString("filepath", cursor.getString(8));
		}
		cursor.close();
		return bundle;
	}
	
	
	
	/**
	 * Closes a still-open connection if the object is collected without close() having been
	 * called.
	 */
	@Override
	protected final void finalize() throws Throwable {
		if(database!=null){
			database.close();
			database = null;
		}
		super.finalize();
	}
}
