/*
 * Shared string constants; EMPTY marks a Column with no explicit type.
 */
package com.zendanix.common.database;

public class DbConstants {
	public static final String TEXT = "TEXT";
	public static final String EMPTY = "";
	
}
