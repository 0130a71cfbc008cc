// Stand-in for the framework's single presentation override entry (which setting, and its new value).
package org.dalnovan.common.presentation.override;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.ValidationConfiguration;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationMergeEntry {

    String propertyType() default "";

    String overrideValue() default "";

    ValidationConfiguration[] validationConfigurations() default {};
}
