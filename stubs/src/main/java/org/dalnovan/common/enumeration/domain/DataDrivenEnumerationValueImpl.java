// Stand-in for the framework's data-driven enumeration value entity.
package org.dalnovan.common.enumeration.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

@Getter
@Setter
@FieldNameConstants
@Entity
@Table(name = "T_DATA_DRVN_ENUM_VAL")
public class DataDrivenEnumerationValueImpl implements DataDrivenEnumerationValue {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "DataDrivenEnumerationValueId")
    @TableGenerator(name = "DataDrivenEnumerationValueId", table = "T_SEQUENCE_GENERATOR", pkColumnValue = "DataDrivenEnumerationValueId")
    @Column(name = "ENUM_VAL_ID")
    protected Long id;

    @ManyToOne(targetEntity = DataDrivenEnumerationImpl.class)
    @JoinColumn(name = "ENUM_ID")
    protected DataDrivenEnumeration type;

    @Column(name = "ENUM_VAL_KEY")
    protected String key;

    @Column(name = "DISPLAY")
    protected String display;

    @Column(name = "HIDDEN")
    protected Boolean hidden;

    @Column(name = "DISPLAY_ORDER")
    protected Integer displayOrder;

    @Override
    public Boolean getHidden() {
        return Boolean.TRUE.equals(hidden);
    }
}
