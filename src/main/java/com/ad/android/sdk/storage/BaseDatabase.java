/*
 * Wraps a DbOpenHelper so subclasses open the database for a single operation and close it
 * afterwards, keeping the handle in the shared database field.
 */
package com.ad.android.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDatabase {
	protected SQLiteDatabase database;
	protected DbOpenHelper helper;	
	
	public BaseDatabase(Context context,String dbName,int version){
		helper = new DbOpenHelper(context, dbName, version);
	}
	
	/**
	 * If opening fails, the exception is only printed and database keeps its previous value, which
	 * may be null or closed.
	 */
	protected synchronized void openWritable(){
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected synchronized void openReadable(){
		try {
			database = helper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void close(){
		if(null != database && database.isOpen()){
			try {
			database.close();
			} catch (Exception e) {
			}
		}
	}
}
