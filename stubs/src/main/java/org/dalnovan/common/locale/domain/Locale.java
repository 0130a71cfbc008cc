// Stand-in for the framework's locale entity interface; only the members this project uses.
package org.dalnovan.common.locale.domain;

import java.io.Serializable;

public interface Locale extends Serializable {

    String getLocaleCode();

    void setLocaleCode(String localeCode);

    String getFriendlyName();

    void setFriendlyName(String friendlyName);

    Boolean getDefaultFlag();

    void setDefaultFlag(Boolean defaultFlag);
}
