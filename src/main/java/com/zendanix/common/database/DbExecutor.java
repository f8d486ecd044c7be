/*
 * Runs CRUD statements against SQLite for annotated classes. SqlBuilder turns a class or object
 * into SQL text, and this class executes it on a handle from the DatabaseManager. Every statement
 * method opens its own handle and calls close() on the manager when done, so callers are never
 * handed an open connection. query maps each cursor row onto a new instance by matching @Column or
 * @PrimaryKey names to cursor columns and converting by the field's declared type.
 */
package com.zendanix.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendanix.common.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbExecutor {
	
	/**
	 * Copies one cursor column into a field, choosing the Cursor getter by the field's type, boxed
	 * or primitive; a field type not listed here leaves the field untouched.
	 */
	public static <T> void setFieldValue(Cursor cursor, Field field, T t, String columnName) throws IllegalAccessException {
		Class<?> clazz = field.getType();
		String typeName = field.getType().getName();
		
		int columnIndex = cursor.getColumnIndex(columnName);
		
		// getColumnIndex gives -1 for a name the result set lacks, so that field keeps its
		// constructor value.
		if(columnIndex!=-1){
		
			if(clazz==String.class){
				field.set(t, cursor.getString(columnIndex));
			}else if(clazz==Integer.class||typeName.equals("int")){
				field.set(t, cursor.getInt(columnIndex));
			}else if(clazz==Double.class||typeName.equals("double")){
				field.set(t, cursor.getDouble(columnIndex));
			}else if(clazz==Long.class||typeName.equals("long")){
				field.set(t, cursor.getLong(columnIndex));
			}else if(clazz==Boolean.class||typeName.equals("boolean")){
				// SqlBuilder writes a boolean as the text 'true' or 'false'.
				field.set(t, Boolean.valueOf(cursor.getString(columnIndex)));
			}else if(clazz==Short.class||typeName.equals("short")){
				field.set(t, cursor.getShort(columnIndex));
			}else if(clazz==Byte.class||typeName.equals("byte")){
				// Cursor has no byte getter, so the value is read as a short and narrowed; for
				// example, 300 becomes 44.
				field.set(t, (byte) cursor.getShort(columnIndex));
			}else if(clazz==Float.class||typeName.equals("float")){
				field.set(t, cursor.getFloat(columnIndex));
			}else if(typeName.equals("char")){
				// Only the first character of the stored text is kept.
				field.set(t, cursor.getString(columnIndex).charAt(0));
			}
		}
		
	}
	
	/**
	 * Builds SELECT * from the optional where, orderBy and limit fragments (a null or empty
	 * fragment is skipped) and returns one instance per row; t needs an accessible no-argument
	 * constructor for newInstance.
	 */
	public static <T> List<T> query(DatabaseManager databaseManager,Class<T> t, String where, String orderBy, String limit){
		SQLiteDatabase db = databaseManager.getReadableDatabase();
		
		String sql = SqlBuilder.selectSql(t, where, orderBy, limit);
		Logger.verbose("select sql:" + sql);
		Cursor cursor = db.rawQuery(sql, new String[]{});
		
		List<T> list = new ArrayList<T>();
		
		// Only fields declared in t itself are seen, so inherited annotated fields stay unfilled.
		Field[] fields = t.getDeclaredFields();
		
		// Any reflection failure ends the row loop, and the rows mapped up to then are still
		// returned.
		try {
			while(cursor.moveToNext()){
				T newInstance = t.newInstance();
				for(Field field:fields){
					
					// Column is checked first, so a field carrying both annotations is read by its
					// Column name.
					if(field.isAnnotationPresent(Column.class)){
						field.setAccessible(true);
						Column column = field.getAnnotation(Column.class);
						setFieldValue(cursor, field, newInstance, column.name());
						
					}else if(field.isAnnotationPresent(PrimaryKey.class)){
						field.setAccessible(true);
						PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
						setFieldValue(cursor, field, newInstance, primaryKey.name());
					}
				}
				
				list.add(newInstance);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Reached whether or not mapping failed, because exceptions inside the loop are caught
		// above.
		cursor.close();
		databaseManager.close();
		
		return list;
	}
	
	public static <T> void insert(DatabaseManager databaseManager, T t){
		SQLiteDatabase db = databaseManager.getWritableDatabase();
		
		String sql = SqlBuilder.insertSql(t);
		Logger.verbose("insert sql:" + sql);
		db.execSQL(sql);
		databaseManager.close();
	}
	
	/**
	 * The existence check and the insert run as one statement, so the row is added only when no
	 * row of the table matches where.
	 */
	public static <T> void insertIfNotExists(DatabaseManager databaseManager, T t, String where){
		SQLiteDatabase db = databaseManager.getWritableDatabase();
		
		String sql = SqlBuilder.insertIfNotExistsSql(t, where);
		Logger.verbose("insert where sql:" + sql);
		db.execSQL(sql);
		databaseManager.close();
	}
	
	public static <T> void update(DatabaseManager databaseManager, T t, String where){
		SQLiteDatabase db = databaseManager.getWritableDatabase();
		
		String sql = SqlBuilder.updateSql(t, where);
		Logger.verbose("update sql:" + sql);
		db.execSQL(sql);
		databaseManager.close();
	}
	
	/**
	 * A null or empty where deletes every row of the table.
	 */
	public static void delete(DatabaseManager databaseManager,Class t, String where){
		SQLiteDatabase db = databaseManager.getWritableDatabase();
		
		String sql = SqlBuilder.deleteSql(t, where);
		Logger.verbose("delete sql:" + sql);
		db.execSQL(sql);
		
		databaseManager.close();
	}
	
	/**
	 * @param word word
	 * @return 'word' 
	 */
	public static String quote(DatabaseManager databaseManager, String word){
		// single quotes are doubled so the value stays a literal
		return "'" + String.valueOf(word).replace("'", "''") + "'";
	}
}
