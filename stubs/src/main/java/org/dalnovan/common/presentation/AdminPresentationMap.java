// Stand-in for the framework's admin presentation annotation of a map field; only the attributes this project uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationMap {

    String friendlyName() default "";

    String keyPropertyFriendlyName() default "";

    int order() default 99999;

    String tab() default "";

    int tabOrder() default 99999;

    boolean deleteEntityUponRemove() default false;

    boolean forceFreeFormKeys() default false;
}
