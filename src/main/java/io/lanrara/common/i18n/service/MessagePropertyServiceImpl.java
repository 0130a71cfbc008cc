/*
 * Resolves messages from the database through the local cache region
 * blMessagePropertyValueElements. Every getMessage overload narrows to the string-locale form.
 * That form returns a cached value when it has one; otherwise it asks the DAO, caches the value,
 * and records a Boolean presence flag under the key plus "-_CONTAINS". saveMessage writes through
 * the DAO and then evicts both entries, so the next lookup reloads from the database. Keys depend
 * on the current request context's site, so the same code and locale cache separately per site.
 */
package io.lanrara.common.i18n.service;

import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.i18n.dao.MessagePropertyDao;
import io.lanrara.common.i18n.domain.MessageProperty;
import io.lanrara.common.i18n.domain.MessagePropertyImpl;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.locale.service.LocaleService;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MessagePropertyServiceImpl implements MessagePropertyService {

    @Autowired
    protected MessagePropertyDao messagePropertyDao;
    @Autowired
    protected LocaleService localeService;
    @Autowired
    protected LocalCacheManager cacheManager;

    @Override
    public String getMessage(final Locale javaLocale, final String name) {
        // Locale.KOREA becomes "ko_KR". A code LocaleService does not know falls back to the
        // default locale through getMessage(name).
        org.dalnovan.common.locale.domain.Locale locale = localeService.findLocaleByCode(javaLocale.toString());
        if (locale != null) {
            return getMessage(locale, name);
        }
        return getMessage(name);
    }

    @Override
    public String getMessage(final org.dalnovan.common.locale.domain.Locale locale, final String name) {
        // Null locale, for example when no default locale is found, uses the JVM default locale's
        // string form.
        if (locale == null) {
            return getMessage(Locale.getDefault().toString(), name);
        }
        return getMessage(locale.getLocaleCode(), name);
    }

    /**
     * Only the value key is tested here. The presence flag is written here but read by the
     * merge-resource handler. When nothing is found the result is null.
     */
    @Override
    public String getMessage(final String locale, final String name) {
        String cacheKey = buildCacheKey(locale, name);
        // Reuses the key already built, giving for example "1-home.title-ko_KR-_CONTAINS", without
        // reading the request context a second time.
        String existKey = buildCacheExistKey(cacheKey);
        String message = null;
        //메시지유무 체크하기
        if (cacheManager.contains("blMessagePropertyValueElements", cacheKey)) {
            //존재한다면, 메시지값 바로 리턴하기
            message = name;
            // message already holds name, so if reading the cache throws, the caller gets the key
            // name back instead of null.
            try {
                message = (String) cacheManager.get("blMessagePropertyValueElements", cacheKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //메시지가 존재하지 않다면, 디비에서 메시지 조회하기 (메시지 존재유무는 반드시 반영한다.)
            MessageProperty messageProperty = findMessageProperty(locale, name);
            if (messageProperty != null) {
                message = messageProperty.getValue();
                // The value is stored before its flag is set to true. A missing row stores only a
                // false flag, so no value entry is ever created for it.
                cacheManager.put("blMessagePropertyValueElements", cacheKey, message);
                cacheManager.put("blMessagePropertyValueElements", existKey, true);
            } else {
                cacheManager.put("blMessagePropertyValueElements", existKey, false);
            }
        }
        return message;
    }

    @Override
    public String getMessage(final String name) {
        // Goes through the Locale overload, so a null default locale ends at the JVM default.
        return getMessage(localeService.findDefaultLocale(), name);
    }

    @Override
    public MessageProperty findMessageProperty(final String locale, final String name) {
        return messagePropertyDao.findMessageProperty(locale, name);
    }

    @Override
    public MessageProperty findDefaultMessageProperty(final String locale, final String name) {
        // Tries the requested locale first, then the default locale.
        MessageProperty messageProperty = findMessageProperty(locale, name);
        if (messageProperty != null) {
            return messageProperty;
        }

        return getDefaultMessageProperty(locale, name);
    }

    @Override
    public String buildCacheKey(final String localeCode, final String code) {
        String key = code;
        // Admin requests with an admin site use it; others use the non-persistent site, if any. For
        // example, site 1, code home.title and locale ko_KR give "1-home.title-ko_KR"; without a
        // request context the key is "home.title-ko_KR".
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        if (brc != null) {
            if (brc.isAdmin() && brc.getAdminSite() != null) {
                key = brc.getAdminSite().getId() + "-" + key;
            } else {
                if (brc.getNonPersistentSite() != null) {
                    key = brc.getNonPersistentSite().getId() + "-" + key;
                }
            }
        }
        key = key + "-" + localeCode;
        return key;
    }

    @Override
    public String buildCacheExistKey(final String localeCode, final String code) {
        // Builds the full site-and-locale key first, matching the private overload used inside
        // getMessage.
        return buildCacheKey(localeCode, code) + "-" + CONTAINS_KEY;
    }

    @Override
    @Transactional
    public void saveMessage(final String localeCode, final String name, final String value) {
        MessageProperty messageProperty = findMessageProperty(localeCode, name);
        if (messageProperty == null) {
            messageProperty = new MessagePropertyImpl();
            messageProperty.setLocale(localeCode);
            messageProperty.setName(name);
        }
        messageProperty.setValue(value);
        save(messageProperty);
    }

    private void save(final MessageProperty messageProperty) {
        // Eviction sits in finally, so both entries are removed even when the DAO save throws.
        // Keys are built from the current request context, so only the entries for this context's
        // site are evicted.
        try {
            messagePropertyDao.save(messageProperty);
        } finally {

            // 캐쉬 삭제하기
            String cacheKey = buildCacheKey(messageProperty.getLocale(), messageProperty.getName());
            String existKey = buildCacheExistKey(cacheKey);
            cacheManager.remove("blMessagePropertyValueElements", cacheKey);
            cacheManager.remove("blMessagePropertyValueElements", existKey);

        }
    }

    private String buildCacheExistKey(final String cacheKey) {
        return cacheKey + "-" + CONTAINS_KEY;
    }

    private MessageProperty getDefaultMessageProperty(final String locale, final String name) {
        String defaultLocale = getDefaultLocaleCode();
        // StringUtils.equals is null-safe. If the requested locale is already the default, null is
        // returned instead of running the same query twice.
        if (StringUtils.equals(locale, defaultLocale)) {
            return null;
        }
        return findMessageProperty(defaultLocale, name);
    }

    protected String getDefaultLocaleCode() {
        return localeService.findDefaultLocale().getLocaleCode();
    }

}
