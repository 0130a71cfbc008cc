package io.lanrara.common.workflow;

/**
 * Makes the context a processor runs its activities over from the seed data of one run.
 */
public interface ProcessContextFactory<U, T> {

    ProcessContext<U> createContext(T seedData) throws WorkflowException;
}
