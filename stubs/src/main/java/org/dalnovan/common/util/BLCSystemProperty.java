// Stand-in for the framework's system property lookup: reads the Spring Environment.
package org.dalnovan.common.util;

public class BLCSystemProperty {

    /**
     * Null when the property is unset or no context is running.
     */
    public static String resolveSystemProperty(String name) {
        return ApplicationContextHolder.getApplicationContext() == null ? null
                : ApplicationContextHolder.getApplicationContext().getEnvironment().getProperty(name);
    }
}
