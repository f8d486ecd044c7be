/*
 * Declares an annotation for annotation types that the compiler discards, so it never reaches
 * class files or runtime reflection.
 */
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Meta {
    long[] ids() default {};

    boolean enabled() default false;
}
