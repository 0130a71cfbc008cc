/*
 * Test entity mapped to T_SAMPLE_ORDER with a generated id and a label, carried as a WebhookEntity
 * whose transform() yields a one-line text.
 */
package io.lanrara.common.webhook.event;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.webhook.event.dto.WebhookEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A caller's entity of the tests that travels in webhook contexts.
 */
@Entity
@Table(name = "T_SAMPLE_ORDER")
public class SampleOrder implements WebhookEntity, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @IdGenerator(value = "SampleOrderId", columnName = "ORDER_ID")
    protected Long id;

    @Column(name = "LABEL")
    protected String label;

    /**
     * The no-argument constructor is needed by JPA; the two-argument one builds orders in memory
     * with a chosen id.
     */
    public SampleOrder() {
    }

    public SampleOrder(Long id, String label) {
        this.id = id;
        this.label = label;
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public Serializable transform() {
        return "order " + id + " " + label;
    }
}
