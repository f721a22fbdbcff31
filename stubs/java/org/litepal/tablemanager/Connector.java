/*
 * Stand-in for LitePal's org.litepal.tablemanager.Connector (LitePal is served by no registry).
 * Opens the app's SQLite database through a SQLiteOpenHelper on LitePalApplication's context.
 * Tables are not declared here: DataSupport creates each model's table on its first use.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public class Connector {

	static final String DB_NAME = "litepal_models.db";

	private static Context helperContext;
	private static SQLiteOpenHelper helper;

	public static synchronized SQLiteDatabase getDatabase() {
		Context context = LitePalApplication.getContext();
		if (helper == null || helperContext != context) {
			helperContext = context;
			helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}
}
