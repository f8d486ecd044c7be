/*
 * Runtime field marker whose value is the JSON key that JsonMapper reads and writes for the field.
 */
package com.zendanix.common.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    public String value();
}
