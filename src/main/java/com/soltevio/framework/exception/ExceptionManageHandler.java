package com.soltevio.framework.exception;

/**
 * Handles an exception that nothing else caught.
 */
public interface ExceptionManageHandler {
    void doAfter(Throwable exception);
}
