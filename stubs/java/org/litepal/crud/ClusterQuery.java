/*
 * Stand-in for LitePal's org.litepal.crud.ClusterQuery (LitePal is served by no registry): the
 * query that DataSupport.where/limit start, run on the model's table with its conditions as
 * SQLite parameters.
 */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ClusterQuery {

	String[] conditions;
	private String orderBy;
	private String limit;

	public ClusterQuery limit(int value) {
		limit = String.valueOf(value);
		return this;
	}

	public ClusterQuery order(String column) {
		orderBy = column;
		return this;
	}

	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, conditions, orderBy, limit);
	}

	/** The largest value of the column among the matching rows, read as columnType; 0 when none. */
	@SuppressWarnings("unchecked")
	public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
		SQLiteDatabase db = DataSupport.table(modelClass);
		Cursor cursor = db.query(modelClass.getSimpleName(), new String[] { "MAX(" + columnName + ")" },
				DataSupport.whereClause(conditions), DataSupport.whereArgs(conditions), null, null, null);
		try {
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return (T) DataSupport.read(cursor, 0, columnType);
			}
			return (T) zero(columnType);
		} finally {
			cursor.close();
		}
	}

	private static Object zero(Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return 0;
		} else if (type == long.class || type == Long.class) {
			return 0L;
		} else if (type == float.class || type == Float.class) {
			return 0f;
		} else if (type == double.class || type == Double.class) {
			return 0d;
		}
		return null;
	}
}
