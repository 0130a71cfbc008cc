// Stand-in for the framework's locale service; only the lookups this project uses.
package org.dalnovan.common.locale.service;

import org.dalnovan.common.locale.domain.Locale;

public interface LocaleService {

    /**
     * The locale with that code (e.g. ko_KR), or null.
     */
    Locale findLocaleByCode(String code);

    /**
     * The locale flagged as default, or null.
     */
    Locale findDefaultLocale();
}
