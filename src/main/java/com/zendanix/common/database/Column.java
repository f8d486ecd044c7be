/*
 * Field annotation mapping a field to a named table column; a non-empty type overrides the SQL
 * type derived from the field's Java type.
 */
package com.zendanix.common.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name();
	
	String type() default DbConstants.EMPTY;
}
