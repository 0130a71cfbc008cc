/*
 * Contract for reading, caching and saving database-held messages keyed by locale and name. The
 * four getMessage overloads take different locale forms, and the key builders are public so other
 * components can probe the same cache entries.
 */
package io.lanrara.common.i18n.service;

import io.lanrara.common.i18n.domain.MessageProperty;

import java.util.Locale;

public interface MessagePropertyService {

    /**
     * Suffix that marks the presence-flag entry stored beside each cached message value.
     */
    String CONTAINS_KEY = "_CONTAINS";

    String getMessage(Locale javaLocale, String name);

    String getMessage(org.dalnovan.common.locale.domain.Locale locale, String name);

    String getMessage(String locale, String name);

    String getMessage(String name);

    MessageProperty findMessageProperty(String locale, String name);

    MessageProperty findDefaultMessageProperty(String locale, String name);

    String buildCacheKey(String localeCode, String code);

    String buildCacheExistKey(String localeCode, String code);

    void saveMessage(String localeCode, String name, String value);
}
