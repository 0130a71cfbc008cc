package io.lanrara.common.workflow;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Makes the class an activity bean registered under a processor name; the processor runs its
 * activities in ascending priority.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface WorkflowActivity {

    /**
     * The processor's name (its getProcessorName()).
     */
    String processor();

    int priority();
}
