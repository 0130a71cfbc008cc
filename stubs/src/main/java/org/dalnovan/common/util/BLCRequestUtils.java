// Stand-in for the framework's request helper.
package org.dalnovan.common.util;

import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.WebRequest;

public class BLCRequestUtils {

    /**
     * True for a servlet request that already has a session, so using it creates none.
     */
    public static boolean isOKtoUseSession(WebRequest request) {
        return request instanceof ServletWebRequest && ((ServletWebRequest) request).getRequest().getSession(false) != null;
    }
}
