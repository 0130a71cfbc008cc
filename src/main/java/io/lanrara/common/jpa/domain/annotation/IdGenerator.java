package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an id field whose values come from the row named value in T_SEQUENCE_GENERATOR. The class
 * transformer turns it into a table generator; columnName names the id column where the field has
 * no @Column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IdGenerator {
    String value();

    String columnName() default "";
}
