// Stand-in for the framework's direct-copy transform annotation: the template members copied into an entity class.
package org.dalnovan.common.extensibility.jpa.copy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DirectCopyTransform {

    DirectCopyTransformMember[] value() default {};
}
