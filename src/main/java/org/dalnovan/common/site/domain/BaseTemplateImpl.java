/*
 * JPA entity for a theme's template, holding its id, source text and owning theme, with Lombok
 * generating the accessors. JOINED inheritance lets subclasses add tables whose rows key to
 * T_BASE_TEMPLATE. Instances share the blSiteElements second-level cache region.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The template path (TEMPLATE_PATH) is woven in from DisplayTemplateImpl.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_BASE_TEMPLATE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "테마 템플릿", comment = "테마에 속한 템플릿의 경로와 소스 코드")
public class BaseTemplateImpl implements BaseTemplate {

    private static final long serialVersionUID = 1L;

    /**
     * The id is assigned through the BaseTemplateId generator into column TEMPLATE_ID.
     */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "BaseTemplateId", columnName = "TEMPLATE_ID")
    protected Long id;

    @Text
    @Column(name = "SOURCE_CODE")
    @Description(name = "소스 코드", comment = "템플릿 소스 코드")
    protected String sourceCode;

    /**
     * targetEntity is needed because the field's type is the Theme interface. The lazy fetch loads
     * the theme only when it is first read.
     */
    @ManyToOne(targetEntity = ThemeImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "THEME_ID")
    @Description(name = "테마 ID", comment = "템플릿이 속한 테마")
    protected Theme theme;
}
