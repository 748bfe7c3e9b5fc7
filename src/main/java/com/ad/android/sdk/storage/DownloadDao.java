/*
 * Stores download tasks in table t_addownload of database db_download, keeping one row per package
 * name through the lookup in save. Each public method opens the shared connection, runs one query
 * or write, and closes it in finally, so no call leaves the database open; save, findByStatus and
 * deleteByPackageName are synchronized on the single instance. Errors are logged and swallowed:
 * lookups then return null or an empty list.
 */
package com.ad.android.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends BaseDatabase {

    private static final String tableName = "t_addownload";

    private static final String[] columns = new String[] { "id", "packagename", "downloadurl", "md5", "status",
                    "downloadsize", "cpakey", "timestamp" };

    /**
     * Created lazily by getInstance; later calls ignore their Context argument.
     */
    private static DownloadDao instance;

    private DownloadDao(Context context) {
        super(context, "db_download", 1);
    }

    /**
     * Reads columns by name, so their order in columns does not matter; id and timestamp are
     * selected but not copied into the task.
     */
    private DownloadTask cursorToTask(Cursor cursor) {
        String packagename = cursor.getString(cursor.getColumnIndex("packagename"));
        String downloadUrl = cursor.getString(cursor.getColumnIndex("downloadurl"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        String cpaKey = cursor.getString(cursor.getColumnIndex("cpakey"));
        long downloadSize = cursor.getLong(cursor.getColumnIndex("downloadsize"));

        DownloadTask task = new DownloadTask(packagename, downloadUrl, md5, status, downloadSize);
        task.setCpaKey(cpaKey);

        return task;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DownloadDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao(context);
                }
            }
        }

        return instance;
    }

    private ContentValues toContentValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("packagename", task.getPackageName());
        values.put("downloadurl", task.getDownloadUrl());
        values.put("md5", task.getMd5());
        values.put("status", task.getStatus());
        values.put("downloadsize", task.getDownloadSize());
        values.put("cpakey", task.getCpaKey());
        // timestamp is seconds since the epoch, set at write time rather than taken from the task.
        values.put("timestamp", System.currentTimeMillis() / 1000L);

        return values;
    }

    /**
     * Returns the first matching row, or null when none matches or the query fails. It is not
     * synchronized, and its finally calls close(), which shuts the shared connection even when
     * save invoked it.
     */
    public DownloadTask findByPackageName(String packagename) {
        Cursor cursor = null;
        try {
            openReadable();

            cursor = database.query(tableName, columns, " packagename = ? ", new String[] { packagename }, null, null,
                            null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DownloadTask task = cursorToTask(cursor);

                    return task;
                }
            }
        } catch (Exception e) {
            Logger.error("query() error! " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            close();
        }

        return null;
    }

    /**
     * Looks for an existing row first, then inserts a full row or updates url, status, md5, cpa
     * key and timestamp. The lookup closes the database, which is why each branch reopens it
     * writable.
     */
    public synchronized void save(DownloadTask task) {
        try {
            DownloadTask dt = findByPackageName(task.getPackageName());

            if ((null == dt) || (null == task)) {
                openWritable();
                ContentValues values = toContentValues(task);
                database.insert(tableName, null, values);
            } else {
                openWritable();
                ContentValues cv = new ContentValues();
                cv.put("downloadurl", task.getDownloadUrl());
                cv.put("status", task.getStatus());
                cv.put("md5", task.getMd5());
                // An updated task restarts its stored size at 0 whatever downloadSize the task
                // carries.
                cv.put("downloadsize", 0);
                cv.put("cpakey", task.getCpaKey());
                cv.put("timestamp", System.currentTimeMillis() / 1000L);

                database.update(tableName, cv, " packagename = ? ", new String[] { task.getPackageName() });
            }
        } catch (Exception e) {
            Logger.error("insert() error! " + e.getMessage());
        } finally {
            close();
        }
    }

    /**
     * Returns matching rows in id order, oldest insert first; the list is empty when nothing
     * matches or the query fails.
     */
    public synchronized List findByStatus(String status) {
        List<DownloadTask> list = new ArrayList();
        Cursor cursor = null;
        try {
            openReadable();

            cursor = database.query(tableName, columns, " status = ? ", new String[] { status }, null, null,
                            " id asc ");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadTask task = cursorToTask(cursor);

                    list.add(task);
                }
            }

        } catch (Exception e) {
            Logger.error("query() error! " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            close();
        }

        return list;
    }

    /**
     * Removes every row for the package; a package with no rows simply deletes nothing.
     */
    public synchronized void deleteByPackageName(String packagename) {
        try {
            openWritable();
            database.delete(tableName, " packagename = ? ", new String[] { packagename });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("delete() error! " + e.getMessage());
        } finally {
            close();
        }
    }
}
