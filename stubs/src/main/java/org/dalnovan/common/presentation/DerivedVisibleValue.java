// Stand-in for the framework's derived visibility setting (a field shows when another property has one of the values).
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DerivedVisibleValue {

    String derivedPropertyName() default "";

    String[] value() default {};
}
