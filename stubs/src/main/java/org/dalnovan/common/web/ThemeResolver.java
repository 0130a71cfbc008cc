// Stand-in for the framework's default theme resolver.
package org.dalnovan.common.web;

public class ThemeResolver implements BroadleafThemeResolver {
}
