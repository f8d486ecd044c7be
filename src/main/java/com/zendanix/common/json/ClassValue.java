/*
 * Runtime field marker; JsonMapper.fillObject reads the marked field's value as the Class used for
 * nested values.
 */
package com.zendanix.common.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ClassValue {

}
