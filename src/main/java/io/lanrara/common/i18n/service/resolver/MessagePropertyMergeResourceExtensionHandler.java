/*
 * Extension handler that answers message-source lookups from database messages. It reads the
 * service's presence flag for the code and locale and skips the database when the flag is false.
 * Otherwise it calls the service and returns HANDLED only for a non-blank message, leaving every
 * other case to later resolvers.
 */
package io.lanrara.common.i18n.service.resolver;

import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.i18n.service.MessagePropertyService;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.common.util.AbstractBroadleafMergeResourceExtensionHandler;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(manager = "blBroadleafMergeResourceExtensionManager", priority = 100)
public class MessagePropertyMergeResourceExtensionHandler extends AbstractBroadleafMergeResourceExtensionHandler {

    @Autowired
    protected MessagePropertyService messagePropertyService;
    @Autowired
    protected LocalCacheManager cacheManager;

    @Override
    public ExtensionResultStatusType resolveMessageSource(String code, Locale locale, ExtensionResultHolder<String> result) {

        // Flag key from locale.toString(), for example "ko_KR". getMessage may still fall back to
        // the default locale when LocaleService lacks this code.
        String hasCacheKey = messagePropertyService.buildCacheExistKey(locale.toString(), code);
        Boolean cached = inspectHasCache(hasCacheKey);

        // inspectHasCache never returns null, so unboxing here cannot fail.
        if (cached) {
            String message = messagePropertyService.getMessage(locale, code);
            if (StringUtils.isNotBlank(message)) {
                result.setResult(message);
                return ExtensionResultStatusType.HANDLED;
            }
        }

        // Blank or missing messages stay unhandled, so other message sources can answer.
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Returns true when no flag exists yet (unknown, so try the database) and the stored flag when
     * one exists. A stored null entry is removed and treated as false.
     */
    protected Boolean inspectHasCache(String hasCacheKey) {
        // 캐시 조회하기
        Boolean cached = true;
        if (cacheManager.contains("blMessagePropertyValueElements", hasCacheKey)) {
            cached = (Boolean) cacheManager.get("blMessagePropertyValueElements", hasCacheKey);
            if (cached == null) {
                cacheManager.remove("blMessagePropertyValueElements", hasCacheKey);
                cached = false;
            }
        }

        return cached;
    }

    @Override
    public int getPriority() {
        return Integer.MIN_VALUE;
    }

}
