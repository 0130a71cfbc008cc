// Stand-in for the framework's message helper: the context's MessageSource in the locale of the
// request context.
package org.dalnovan.common.util;

import org.dalnovan.common.web.BroadleafRequestContext;

public class BLCMessageUtils {

    /**
     * Null when no message has the key or no context is running.
     */
    public static String getMessage(String key, Object... args) {
        if (ApplicationContextHolder.getApplicationContext() == null) {
            return null;
        }
        return ApplicationContextHolder.getApplicationContext().getMessage(key, args, null,
                BroadleafRequestContext.getBroadleafRequestContext().getJavaLocale());
    }
}
