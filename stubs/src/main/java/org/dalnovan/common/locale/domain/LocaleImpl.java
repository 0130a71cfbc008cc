// Stand-in for the framework's locale entity: one row per locale code, one of them flagged as the default.
package org.dalnovan.common.locale.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

@Getter
@Setter
@FieldNameConstants
@Entity
@Table(name = "T_LOCALE")
public class LocaleImpl implements Locale {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "LOCALE_CODE")
    protected String localeCode;

    @Column(name = "FRIENDLY_NAME")
    protected String friendlyName;

    @Column(name = "DEFAULT_FLAG")
    protected Boolean defaultFlag;
}
