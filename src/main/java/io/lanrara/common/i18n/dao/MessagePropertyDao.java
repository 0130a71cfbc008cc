/*
 * Data access for stored messages: lookup by locale and name, and saving.
 */
package io.lanrara.common.i18n.dao;

import io.lanrara.common.i18n.domain.MessageProperty;

public interface MessagePropertyDao {

    MessageProperty findMessageProperty(String locale, String name);

    MessageProperty save(MessageProperty messageProperty);
}
