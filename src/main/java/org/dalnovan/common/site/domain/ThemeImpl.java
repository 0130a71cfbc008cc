/*
 * JPA entity for a named theme in T_THEME that owns its templates. BaseTemplateImpl rows point
 * back through their theme field, and every persistence operation on the theme cascades to them.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_THEME")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "테마", comment = "사이트가 사용하는 템플릿 묶음")
public class ThemeImpl implements Theme {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ThemeId", columnName = "THEME_ID")
    protected Long id;

    @Column(name = "THEME_NAME")
    @Description(name = "이름", comment = "테마 이름")
    protected String name;

    /**
     * Cascade ALL with orphan removal means a template dropped from this list is deleted on flush,
     * so moving a template to another theme needs care. Mutate this list rather than replacing it
     * through the setter, since Hibernate tracks orphans on the collection instance it loaded.
     */
    @OneToMany(targetEntity = BaseTemplateImpl.class, mappedBy = "theme", orphanRemoval = true,
            cascade = javax.persistence.CascadeType.ALL)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @Description(name = "템플릿", comment = "테마에 속한 템플릿")
    protected List<BaseTemplate> themeTemplates = new ArrayList<>();
}
