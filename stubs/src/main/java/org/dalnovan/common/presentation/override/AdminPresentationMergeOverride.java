// Stand-in for the framework's presentation override of one named property.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationMergeOverride {

    String name() default "";

    AdminPresentationMergeEntry[] mergeEntries() default {};
}
