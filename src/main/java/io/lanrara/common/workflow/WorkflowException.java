/*
 * Carries either an explicit ErrorDTO or a WorkflowErrorType, plus an optional entity attached
 * fluently.
 */
package io.lanrara.common.workflow;

import io.lanrara.common.exception.error.ErrorBuilder;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.workflow.exception.WorkflowErrorType;

import org.dalnovan.common.exception.BroadleafException;

public class WorkflowException extends BroadleafException{

	private static final long serialVersionUID = 1L;
	private Object entity;
	private WorkflowErrorType workflowErrorType;
	private ErrorDTO error;

	/**
	 * An explicit DTO wins. Otherwise one is built from the error type. With neither set, for
	 * example after the message-only constructors, the result is null.
	 */
	public ErrorDTO getError() {
		if(error != null) return error;
		return workflowErrorType != null ? ErrorBuilder.getError(workflowErrorType) : null;
	}

	/**
	 * The superclass message is the type code, such as "NO_ORDER".
	 */
	public WorkflowException(WorkflowErrorType workflowErrorType) {
		super(workflowErrorType.getType());
		this.workflowErrorType = workflowErrorType;
	}
	public WorkflowException(ErrorDTO error) {
		super(error.getMessage());
		this.error = error;
	}
	public WorkflowException(String message, Throwable cause) {
		super(message, cause);
	}

	public WorkflowException(String message) {
		super(message);
	}

	public WorkflowException(Throwable cause) {
		super(cause);
	}
	/**
	 * Returns this, so it can be chained straight after the constructor in a throw statement.
	 */
	public WorkflowException withEntity(Object entity){
		this.entity = entity;
		return this;
	}
	public Object getEntity(){
		return entity;
	}
	public WorkflowErrorType getWorkflowErrorType() {
		return workflowErrorType;
	}
}
