// Stand-in for the framework's admin presentation annotation of a collection reached through a cross-reference entity; only the attributes this project uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationAdornedTargetCollection {

    String friendlyName() default "";

    int order() default 99999;

    boolean readOnly() default false;

    String tab() default "";

    int tabOrder() default 99999;

    String parentObjectProperty() default "";

    String targetObjectProperty() default "";

    String[] gridVisibleFields() default {};
}
