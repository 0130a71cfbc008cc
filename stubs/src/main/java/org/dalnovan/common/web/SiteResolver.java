// Stand-in for the framework's default site resolver.
package org.dalnovan.common.web;

public class SiteResolver implements BroadleafSiteResolver {
}
