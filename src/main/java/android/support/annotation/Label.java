/*
 * Declares a method-only annotation kept in class files; its single value element allows the short
 * form @Label("text").
 */
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface Label {
    String value() default "";
}
