/*
 * Supplies the SQLite handles that DbExecutor opens for each statement, and the close it calls
 * afterwards.
 */
package com.zendanix.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface DatabaseManager {
	public Context getContext();
	
	public void close();
	
	public SQLiteDatabase getWritableDatabase();
	
	public SQLiteDatabase getReadableDatabase();
}
