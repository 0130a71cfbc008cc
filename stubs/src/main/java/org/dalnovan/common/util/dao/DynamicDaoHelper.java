// Stand-in for the framework's DAO helper.
package org.dalnovan.common.util.dao;

public interface DynamicDaoHelper {

    Object getIdentifier(Object entity);
}
