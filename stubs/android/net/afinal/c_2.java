// Stand-in for afinal's FinalDb (obfuscated name c_2): objects stored in SQLite through the platform's SQLiteDatabase,
// opened for each call, one table per class (class name with '.' -> '_'), one column per instance field; values go in as parameters.
package net.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
	private final Context context;
	private final String dbName;

	private c_2(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	/**
	 * A new object comes back on each call, whereas afinal's FinalDb.create keeps one instance per
	 * database name.
	 */
	public static c_2 a(Context context, String dbName) {
		return new c_2(context, dbName);
	}

	/** 保存 */
	public void a(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) values.putObject(f.getName(), f.get(entity));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		try (SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null)) {
			db.insert(table(db, entity.getClass()), null, values);
		}
	}

	/** 按条件查询，where 为 SQL 条件 */
	public <T> List<T> c(Class<T> clazz, String where) {
		List<T> list = new ArrayList<>();
		try (SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
				Cursor cursor = db.query(table(db, clazz), null, where, null, null, null, null)) {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields(clazz)) {
					int i = cursor.getColumnIndex(f.getName());
					if (cursor.isNull(i)) continue;
					Class<?> t = f.getType();
					f.set(entity, t == int.class || t == Integer.class ? cursor.getInt(i)
							: t == long.class || t == Long.class ? cursor.getLong(i)
							: t == double.class || t == Double.class ? cursor.getDouble(i)
							: t == boolean.class || t == Boolean.class ? cursor.getInt(i) != 0 : cursor.getString(i));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private static String table(SQLiteDatabase db, Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		StringBuilder columns = new StringBuilder();
		for (Field f : fields(clazz)) columns.append(columns.length() > 0 ? "," : "").append(f.getName());
		// Columns get no type, and the table has no primary key. afinal's FinalDb adds an id
		// primary key column and throws for a class with no id field.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
		return name;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<>();
		for (Field f : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}
}
