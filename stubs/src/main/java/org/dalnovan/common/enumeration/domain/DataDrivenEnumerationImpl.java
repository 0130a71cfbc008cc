// Stand-in for the framework's data-driven enumeration entity.
package org.dalnovan.common.enumeration.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

@Getter
@Setter
@FieldNameConstants
@Entity
@Table(name = "T_DATA_DRVN_ENUM")
public class DataDrivenEnumerationImpl implements DataDrivenEnumeration {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "DataDrivenEnumerationId")
    @TableGenerator(name = "DataDrivenEnumerationId", table = "T_SEQUENCE_GENERATOR", pkColumnValue = "DataDrivenEnumerationId")
    @Column(name = "ENUM_ID")
    protected Long id;

    @Column(name = "ENUM_KEY")
    protected String key;

    /** Eager: callers read the values outside a transaction. */
    @OneToMany(targetEntity = DataDrivenEnumerationValueImpl.class, mappedBy = "type", fetch = FetchType.EAGER)
    protected List<DataDrivenEnumerationValue> enumValues = new ArrayList<>();
}
