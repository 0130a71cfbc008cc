// Stand-in for the framework's admin field validation configuration (a validator bean name and its items).
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ValidationConfiguration {

    String validationImplementation() default "";

    ConfigurationItem[] configurationItems() default {};
}
