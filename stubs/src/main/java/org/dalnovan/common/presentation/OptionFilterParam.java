// Stand-in for the framework's filter on the option rows of a data-driven enumeration field.
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OptionFilterParam {

    String param() default "";

    String value() default "";

    OptionFilterParamType paramType() default OptionFilterParamType.STRING;
}
