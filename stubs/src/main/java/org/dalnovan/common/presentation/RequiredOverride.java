// Stand-in for the framework's required-field override; REQUIRED is used, IGNORED is the default.
package org.dalnovan.common.presentation;

public enum RequiredOverride {
    REQUIRED,
    IGNORED
}
