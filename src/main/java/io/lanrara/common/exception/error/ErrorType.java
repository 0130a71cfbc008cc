package io.lanrara.common.exception.error;

/**
 * An error kind with its type string, translated message and HTTP status; implemented by
 * EnumType subclasses.
 */
public interface ErrorType {

    String getType();

    String getTranslatedType();

    int getStatus();
}
