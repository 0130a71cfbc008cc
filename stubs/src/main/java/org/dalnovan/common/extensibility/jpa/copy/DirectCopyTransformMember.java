// Stand-in for the framework's direct-copy transform member: the template tokens of one copy.
package org.dalnovan.common.extensibility.jpa.copy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DirectCopyTransformMember {

    String[] templateTokens() default {};
}
