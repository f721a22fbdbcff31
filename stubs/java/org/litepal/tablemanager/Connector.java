/*
 * Stand-in for LitePal's org.litepal.tablemanager.Connector (LitePal is served by no registry).
 * Opens the app's SQLite database through a SQLiteOpenHelper on LitePalApplication's context.
 * assets/litepal.xml gives the database name (<dbname value="..."/>) and the model classes
 * (<mapping class="..."/>) whose tables are made when the database is created; any other model
 * gets its table on its first use. A model's table is named after its class and has an "id"
 * AUTOINCREMENT row key plus one column per field of a simple type (numbers, boolean, char,
 * String) declared in the class and its superclasses up to DataSupport; static and transient
 * fields are left out.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Connector {

	private static Context helperContext;
	private static SQLiteOpenHelper helper;

	public static synchronized SQLiteDatabase getDatabase() {
		Context context = LitePalApplication.getContext();
		if (helper == null || helperContext != context) {
			helperContext = context;
			final List<String> mappings = new ArrayList<String>();
			String dbName = readConfig(context, mappings);
			// This stub ignores any version in litepal.xml. The database stays at version 1 and
			// onUpgrade does nothing, whereas LitePal changes the tables when that version rises.
			helper = new SQLiteOpenHelper(context, dbName.endsWith(".db") ? dbName : dbName + ".db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					for (String className : mappings) {
						try {
							createTable(db, Class.forName(className));
						} catch (ClassNotFoundException e) {
							throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
						}
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	/** Reads litepal.xml into mappings and returns the database name. */
	private static String readConfig(Context context, List<String> mappings) {
		String dbName = "litepal";
		try {
			InputStream in = context.getAssets().open("litepal.xml");
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event != XmlPullParser.START_TAG) {
						continue;
					}
					if ("dbname".equals(parser.getName())) {
						dbName = parser.getAttributeValue(null, "value");
					} else if ("mapping".equals(parser.getName())) {
						mappings.add(parser.getAttributeValue(null, "class"));
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// no litepal.xml: tables are only made as models are used
		} catch (XmlPullParserException e) {
			throw new IllegalStateException("litepal.xml cannot be read", e);
		}
		return dbName;
	}

	/** Makes the model's table if it does not exist yet. */
	public static void createTable(SQLiteDatabase db, Class<?> modelClass) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(modelClass)) {
			sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
		}
		db.execSQL(sql.append(')').toString());
	}

	/** The fields stored as columns; a field named "id" would clash with the row key and is left out. */
	public static List<Field> columns(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * java.util.Date fields get no column here, unlike LitePal, which stores them.
	 */
	private static String sqlType(Class<?> type) {
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		} else if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class
				|| type == Byte.class || type == Boolean.class) {
			return "INTEGER";
		}
		return null;
	}
}
