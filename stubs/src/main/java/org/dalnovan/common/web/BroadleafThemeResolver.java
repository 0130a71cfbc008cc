// Stand-in for the framework's theme resolver interface (the project only registers one as a bean).
package org.dalnovan.common.web;

public interface BroadleafThemeResolver {
}
