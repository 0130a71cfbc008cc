// Stand-in for the framework's admin main-entity interface: the label the admin shows for an entity.
package org.dalnovan.common.admin.domain;

public interface AdminMainEntity {

    String getMainEntityName();
}
