package io.lanrara.event;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A caller's entity of the tests in the event unit's package.
 */
@Entity
@Table(name = "T_EVENT_CHECK")
public class EventCheck {

    @Id
    protected Long id;
}
