// Stand-in for the framework's admin field visibility; VISIBLE_ALL (the default, also named by merge overrides), GRID_HIDDEN and HIDDEN_ALL are used.
package org.dalnovan.common.presentation.client;

public enum VisibilityEnum {
    VISIBLE_ALL,
    GRID_HIDDEN,
    HIDDEN_ALL
}
