package io.lanrara.common.workflow;

/**
 * One step of a workflow. A processor runs its activities in ascending order over one context.
 */
public interface Activity<C extends ProcessContext<?>> {

    /**
     * Works on the context and returns the context the next activity gets.
     */
    C execute(C context) throws Exception;

    int getOrder();
}
