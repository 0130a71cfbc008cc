// Stand-in for the framework's setting whether to-one fields are populated in the admin; TRUE is used, NOT_SPECIFIED is the default.
package org.dalnovan.common.presentation;

public enum PopulateToOneFieldsEnum {
    TRUE,
    NOT_SPECIFIED
}
