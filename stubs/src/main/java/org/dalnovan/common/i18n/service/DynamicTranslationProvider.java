// Stand-in for the framework's dynamic translation provider; there are no entity translations here.
package org.dalnovan.common.i18n.service;

public class DynamicTranslationProvider {

    /**
     * The translated value of the entity's property; without translations, the given default value.
     */
    public static String getValue(Object entity, String property, String defaultValue) {
        return defaultValue;
    }
}
