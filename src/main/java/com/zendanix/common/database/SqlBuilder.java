/*
 * Generates SQLite statement text from annotated classes. @TableName gives the table, and @Column
 * or @PrimaryKey fields give column names, with SQL types derived from the Java field type by
 * columnDefinition. Object values are read by reflection and written as single-quoted literals
 * with embedded quotes doubled; null fields are skipped. The where, orderBy and limit arguments
 * are appended as given. Builders given a class without @TableName return null instead of SQL.
 */
package com.zendanix.common.database;

import java.lang.reflect.Field;
import java.util.Map;

public class SqlBuilder {	
	/**
	 * Each definition is followed by a comma, and the last comma is cut before the closing
	 * parenthesis; for example, an int key id and a String name give CREATE TABLE IF NOT EXISTS t
	 * ( id INTEGER  PRIMARY KEY AUTOINCREMENT,name VARCHAR(255) ).
	 */
	public static String createTableSql(Class t){
		System.out.println(t);
		if(!t.isAnnotationPresent(TableName.class)){
			return null;
		}
		
		TableName tableName = (TableName)t.getAnnotation(TableName.class);
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("CREATE TABLE IF NOT EXISTS " + tableName.name() + " ( ");
		
		Field[] fields = t.getDeclaredFields();
		for(Field field:fields){
			
			if(field.isAnnotationPresent(PrimaryKey.class)){
				PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
				
				// A key field of a type columnDefinition does not map gets no definition and is
				// skipped.
				String definition = columnDefinition(field, primaryKey.name());
				if(definition!=null){
					sb.append(definition + " PRIMARY KEY AUTOINCREMENT,");
				}
			} else if(field.isAnnotationPresent(Column.class)){
				// A key field that is also a Column is defined once, as the key.
				Column column = field.getAnnotation(Column.class);
				
				String columnDefinition;
				String type = column.type();
				// An empty type falls back to the type derived from the Java field.
				if(type.equals(DbConstants.EMPTY)){
					columnDefinition = columnDefinition(field, column.name());
				}else{
					// An explicit type is used as written; for example, type TEXT on column note
					// gives note TEXT.
					columnDefinition = column.name() + " " + type + " ";
				}

				if(columnDefinition!=null){
					sb.append(columnDefinition + ",");
				}
			}
		}
		sb.delete(sb.lastIndexOf(","), sb.length());
		sb.append(")");
		return sb.toString();
	}
	
	public static String dropTableSql(Class t){
		System.out.println(t);
		if(!t.isAnnotationPresent(TableName.class)){
			return null;
		}
		
		TableName tableName = (TableName)t.getAnnotation(TableName.class);
		
		return "DROP TABLE IF EXISTS " + tableName.name();
	}
	
	/**
	 * Puts the SQL type after the column name, treating boxed and primitive types alike; int,
	 * long, short and byte all map to INTEGER, and any other type returns null.
	 */
	public static String columnDefinition(Field field, String columnName){
		Class<?> clazz = field.getType();
		String typeName = field.getType().getName();
		
		if(clazz==String.class){
			return columnName + " VARCHAR(255) ";
		}else if(clazz==Integer.class||typeName.equals("int")){
			return columnName + " INTEGER ";
		}else if(clazz==Double.class||typeName.equals("double")){
			return columnName + " DOUBLE ";
		}else if(clazz==Long.class||typeName.equals("long")){
			return columnName + " INTEGER ";
		}else if(clazz==Boolean.class||typeName.equals("boolean")){
			return columnName + " BOOLEAN ";
		}else if(clazz==Short.class||typeName.equals("short")){
			return columnName + " INTEGER ";
		}else if(clazz==Byte.class||typeName.equals("byte")){
			return columnName + " INTEGER ";
		}else if(clazz==Float.class||typeName.equals("float")){
			return columnName + " FLOAT ";
		}else if(typeName.equals("char")){
			return columnName + " CHAR(10) ";
		}
			
		return null;
	}
	
	/**
	 * Null and the empty string both count as absent; a string of spaces does not.
	 */
	private static boolean isBlank(String value){
		return value==null||value.equals(DbConstants.EMPTY);
	}
	
	/**
	 * Clauses are appended in SQL order; for example, where id=1, a null orderBy and limit 5 give
	 * SELECT * FROM t WHERE id=1 LIMIT 5.
	 */
	public static String selectSql(Class t, String where, String orderBy, String limit){
		if(!t.isAnnotationPresent(TableName.class)){
			return null;
		}
		
		TableName tableName = (TableName)t.getAnnotation(TableName.class);
		
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM " + tableName.name());
		if (!isBlank(where)){
			sb.append(" WHERE " + where);
		}
		if (!isBlank(orderBy)){
			sb.append(" ORDER BY "+ orderBy);
		}
		if (!isBlank(limit)) {
			sb.append(" LIMIT " + limit);
		}

		return sb.toString();
	}
	
	/**
	 * The name and value lists grow in step from the same non-null fields, so positions match; a
	 * value such as O'Brien is written as 'O''Brien', and numbers are quoted too, so 5 becomes
	 * '5'.
	 */
	public static <T> String insertSql(T t){
		Class<? extends Object> clazz = t.getClass();
		if(!clazz.isAnnotationPresent(TableName.class)){
			return null;
		}
		
		TableName tableName = t.getClass().getAnnotation(TableName.class);
		
		StringBuffer sbName = new StringBuffer();
		StringBuffer sbValue = new StringBuffer();
		
		try {
			
			Field[] fields = clazz.getDeclaredFields();
			for(Field field:fields){
				if(field.isAnnotationPresent(Column.class)){
					field.setAccessible(true);
					Column column = field.getAnnotation(Column.class);
					String name = column.name();
					
					// A null field is omitted, so that column gets the table's default; primitive
					// fields are never null and are always written.
					if(field.get(t)!=null){
						sbName.append(name + ",");
						sbValue.append("'" + String.valueOf(field.get(t)).replace("'", "''") + "',");
					}
				}
			}
			
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		
		// Drops the comma that follows the last name and the last value.
		sbName.delete(sbName.lastIndexOf(","), sbName.length());
		sbValue.delete(sbValue.lastIndexOf(","), sbValue.length());
		
		return "INSERT INTO " + tableName.name() +  "(" + sbName + ")VALUES(" + sbValue + ")";
	}
	
	/**
	 * Selects the literals as a one-row result, guarded by a NOT EXISTS subquery on the same
	 * table; for example, INSERT INTO t(name) SELECT  'a'  WHERE NOT EXISTS ( SELECT * FROM t
	 * WHERE name='a').
	 */
	public static <T> String insertIfNotExistsSql(T t, String where){
		Class<? extends Object> clazz = t.getClass();
		if(!clazz.isAnnotationPresent(TableName.class)){
			return null;
		}
		
		TableName tableName = t.getClass().getAnnotation(TableName.class);
		
		StringBuffer sbName = new StringBuffer();
		StringBuffer sbValue = new StringBuffer();
		
		try {
			
			Field[] fields = clazz.getDeclaredFields();
			for(Field field:fields){
				if(field.isAnnotationPresent(Column.class)){
					field.setAccessible(true);
					Column column = field.getAnnotation(Column.class);
					String name = column.name();
					
					if(field.get(t)!=null){
						sbName.append(name + ",");
						sbValue.append("'" + String.valueOf(field.get(t)).replace("'", "''") + "',");
					}
				}
			}
			
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		
		sbName.delete(sbName.lastIndexOf(","), sbName.length());
		sbValue.delete(sbValue.lastIndexOf(","), sbValue.length());
		
		return "INSERT INTO "+ tableName.name() + "(" + sbName +") SELECT  " + sbValue +"  WHERE NOT EXISTS ( SELECT * FROM "+ tableName.name() + " WHERE "+ where +")";
	}
	
	public static <T> String updateSql(T t, String where){
		Class<? extends Object> clazz = t.getClass();
		if(!clazz.isAnnotationPresent(TableName.class)){
			return null;
		}
		
		TableName tableName = t.getClass().getAnnotation(TableName.class);
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("UPDATE " + tableName.name() + " SET ");
		
		try {
			
			Field[] fields = clazz.getDeclaredFields();
			for(Field field:fields){
				if(field.isAnnotationPresent(Column.class)){
					field.setAccessible(true);
					Column column = field.getAnnotation(Column.class);
					String name = column.name();
					
					if(field.get(t)!=null){
						sb.append(name + "='" + String.valueOf(field.get(t)).replace("'", "''") + "',");
					}
				}
			}
			
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		
		// Removes the comma after the last assignment, before any WHERE is added.
		sb.delete(sb.lastIndexOf(","), sb.length());
		
		if(!isBlank(where)){
			sb.append(" WHERE " + where);
		}
		
		return sb.toString();
	}
	
	/**
	 * Same table check and optional WHERE handling as selectSql.
	 */
	public static String deleteSql(Class t, String where){
		if(!t.isAnnotationPresent(TableName.class)){
			return null;
		}
		
		TableName tableName = (TableName)t.getAnnotation(TableName.class);
		
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM " + tableName.name());
		if (!isBlank(where)){
			sb.append(" WHERE " + where);
		}

		return sb.toString();
	}
	
	/**
	 * @param map key=value pair
	 * @return key1=value1,key2=value2,key3=value3  
	 */
	public static String mapToSetClause(Map<String, Object> map){
		// Builds comma-separated key='value' pairs with quotes doubled; for example, {a=1} gives
		// a='1', and a null value becomes a='null'.
		StringBuffer sb = new StringBuffer();
		for(Map.Entry<String, Object> item:map.entrySet()){
			sb.append(item.getKey() + "='" + String.valueOf(item.getValue()).replace("'", "''") + "',");
		}
		// Cuts the trailing comma; an empty map gives an end index of -1, and substring throws.
		return sb.substring(0, sb.length()-1);
	}
}
