// Stand-in for the framework's extension result status: what a handler reports back to its manager.
package org.dalnovan.common.extension;

public enum ExtensionResultStatusType {
    HANDLED,
    HANDLED_STOP,
    NOT_HANDLED
}
