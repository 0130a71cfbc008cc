package io.lanrara.common.exception.error;

/**
 * An error kind with its type string, message key and HTTP status; implemented by EnumType
 * subclasses.
 */
public interface ErrorType {

    String getType();

    String getFriendlyType();

    String getMessageKey();

    String getTranslatedType();

    int getStatus();
}
