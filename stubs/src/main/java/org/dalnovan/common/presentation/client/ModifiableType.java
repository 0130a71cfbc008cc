// Stand-in for the framework's admin field modifiability; ADD_ONLY and MODIFY_ONLY are used, ALL is the default.
package org.dalnovan.common.presentation.client;

public enum ModifiableType {
    ALL,
    ADD_ONLY,
    MODIFY_ONLY
}
