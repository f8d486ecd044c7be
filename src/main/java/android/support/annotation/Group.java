/*
 * Declares a class-retained grouping annotation whose elements all have defaults, plus two
 * field-only nested annotations that each wrap one Group.
 */
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface Group {
    String name() default "";

    String[] values() default {};

    String[] tags() default {};

    boolean required() default false;

    // No retention is declared here, so the default CLASS retention applies, and group has no
    // default, so it must be given.
    @Target(ElementType.FIELD)
    public @interface GroupRef {
        Group group();
    }

    @Target(ElementType.FIELD)
    public @interface GroupHolder {
        Group group();
    }
}
