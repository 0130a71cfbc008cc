// Stand-in for the framework's validator configuration item (a name/value pair).
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ConfigurationItem {

    String itemName() default "";

    String itemValue() default "";
}
