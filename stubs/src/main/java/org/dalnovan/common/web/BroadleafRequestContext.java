// Stand-in for the framework's per-thread request context: the sites and locale of the current
// request, as the host would set them.
package org.dalnovan.common.web;

import java.util.List;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.site.domain.Site;

@Getter
@Setter
public class BroadleafRequestContext {

    private static final ThreadLocal<BroadleafRequestContext> CONTEXT = ThreadLocal.withInitial(BroadleafRequestContext::new);

    private boolean admin;
    private Site adminSite;
    private Site nonPersistentSite;
    private Site frontSite;
    private List<Long> sharedSiteIds;
    private Locale javaLocale;

    /**
     * Never null: a thread without a context gets a new, empty one.
     */
    public static BroadleafRequestContext getBroadleafRequestContext() {
        return CONTEXT.get();
    }

    /**
     * Null clears the thread's context.
     */
    public static void setBroadleafRequestContext(BroadleafRequestContext context) {
        if (context == null) {
            CONTEXT.remove();
        } else {
            CONTEXT.set(context);
        }
    }

    /**
     * The JVM's default locale until one is set.
     */
    public Locale getJavaLocale() {
        return javaLocale == null ? Locale.getDefault() : javaLocale;
    }
}
