// Stand-in for the framework's option filter value types; only the constant this project uses.
package org.dalnovan.common.presentation;

public enum OptionFilterParamType {
    STRING
}
