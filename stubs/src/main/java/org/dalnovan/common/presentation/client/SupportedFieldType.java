// Stand-in for the framework's admin field types; only the constants this project uses, UNKNOWN is the default.
package org.dalnovan.common.presentation.client;

public enum SupportedFieldType {
    UNKNOWN,
    DATE,
    HTML_BASIC,
    BROADLEAF_ENUMERATION,
    DATA_DRIVEN_ENUMERATION
}
