// Stand-in for the framework's handler registration annotation: a class carrying it is a bean and is
// registered, at the given priority, with the extension manager bean of the given name.
package org.dalnovan.common.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Component
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterExtensionHandler {

    String manager();

    int priority() default 0;
}
