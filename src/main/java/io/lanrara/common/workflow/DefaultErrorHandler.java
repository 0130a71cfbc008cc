package io.lanrara.common.workflow;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/**
 * Handles an activity's failure: a WorkflowException goes on as it is, anything else is wrapped in
 * one with the failure as its cause.
 */
@Component("blDefaultErrorHandler")
public class DefaultErrorHandler {

    private static final Logger log = Logger.getLogger(DefaultErrorHandler.class.getName());

    public void handleError(ProcessContext<?> context, Throwable th) throws WorkflowException {
        log.log(Level.FINE, "Workflow activity failed", th);
        if (th instanceof WorkflowException) {
            throw (WorkflowException) th;
        }
        throw new WorkflowException(th);
    }
}
