/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is served by no registry): the
 * superclass of the app's models, saving and finding them in their table of the database of
 * org.litepal.tablemanager.Connector (which describes the tables). Condition values go to SQLite
 * as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

	/**
	 * Row id once saved, 0 before. Transient so that Gson and Java serialization of the beans
	 * never see it.
	 */
	transient long baseObjId;

	public static ClusterQuery where(String... conditions) {
		ClusterQuery query = new ClusterQuery();
		query.conditions = conditions;
		return query;
	}

	public static ClusterQuery limit(int value) {
		return new ClusterQuery().limit(value);
	}

	public static <T> T findLast(Class<T> modelClass) {
		List<T> list = query(modelClass, null, "id DESC", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** Deletes the rows matching the conditions (all rows without any); returns how many. */
	public static int deleteAll(Class<?> modelClass, String... conditions) {
		SQLiteDatabase db = table(modelClass);
		return db.delete(modelClass.getSimpleName(), whereClause(conditions), whereArgs(conditions));
	}

	/** Inserts the model, or updates its row when it was saved before. */
	public synchronized boolean save() {
		try {
			SQLiteDatabase db = table(getClass());
			// Fields holding other models or lists get no column, so this stub saves no
			// associations, unlike LitePal, which keeps them in foreign-key columns or join
			// tables.
			ContentValues values = values(this, false);
			if (baseObjId > 0) {
				return db.update(getClass().getSimpleName(), values, "id = ?",
						new String[] { String.valueOf(baseObjId) }) > 0;
			}
			long id = db.insert(getClass().getSimpleName(), null, values);
			if (id == -1) {
				return false;
			}
			baseObjId = id;
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes this model's fields into every row matching the conditions; fields holding their
	 * default value (0, false, null) are not written. Returns the number of rows changed.
	 */
	public synchronized int updateAll(String... conditions) {
		// LitePal's setToDefault, which lets updateAll write a field back to 0, false or null, has
		// no counterpart here.
		SQLiteDatabase db = table(getClass());
		ContentValues values = values(this, true);
		if (values.size() == 0) {
			return 0;
		}
		return db.update(getClass().getSimpleName(), values, whereClause(conditions), whereArgs(conditions));
	}

	/** Deletes this model's row if it was saved; returns the number of rows deleted. */
	public synchronized int delete() {
		if (baseObjId <= 0) {
			return 0;
		}
		SQLiteDatabase db = table(getClass());
		int rows = db.delete(getClass().getSimpleName(), "id = ?", new String[] { String.valueOf(baseObjId) });
		baseObjId = 0;
		return rows;
	}

	// ---- shared with ClusterQuery ----

	static String whereClause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	static String[] whereArgs(String[] conditions) {
		return conditions == null || conditions.length < 2 ? null
				: Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
		SQLiteDatabase db = table(modelClass);
		Cursor cursor = db.query(modelClass.getSimpleName(), null, whereClause(conditions), whereArgs(conditions),
				null, null, orderBy, limit);
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fields = Connector.columns(modelClass);
			while (cursor.moveToNext()) {
				T model = modelClass.getDeclaredConstructor().newInstance();
				((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(model, read(cursor, index, field.getType()));
					}
				}
				list.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot build " + modelClass.getName(), e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Reads a column as the given Java type (primitive or boxed number, boolean, char, String). */
	static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			return s.isEmpty() ? '\0' : s.charAt(0);
		}
		return cursor.getString(index);
	}

	/** Makes the model's table if it does not exist yet and returns the database. */
	static SQLiteDatabase table(Class<?> modelClass) {
		SQLiteDatabase db = Connector.getDatabase();
		Connector.createTable(db, modelClass);
		return db;
	}

	/** The model's field values; with skipDefaults, fields at 0, false or null are left out. */
	private static ContentValues values(DataSupport model, boolean skipDefaults) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : Connector.columns(model.getClass())) {
				Object value = field.get(model);
				String name = field.getName();
				if (value == null) {
					if (!skipDefaults) {
						values.putNull(name);
					}
				} else if (skipDefaults && isDefault(value)) {
					continue;
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value ? 1 : 0);
				} else if (value instanceof Float || value instanceof Double) {
					values.put(name, ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(name, ((Number) value).longValue());
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static boolean isDefault(Object value) {
		if (value instanceof Boolean) {
			return !(Boolean) value;
		} else if (value instanceof Character) {
			return (Character) value == '\0';
		} else if (value instanceof Number) {
			return ((Number) value).doubleValue() == 0;
		}
		return false;
	}
}
