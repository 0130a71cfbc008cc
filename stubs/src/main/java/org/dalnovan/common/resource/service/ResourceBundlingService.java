// Stand-in for the framework's resource bundling service; only the cache clearing this project uses.
package org.dalnovan.common.resource.service;

public interface ResourceBundlingService {

    void clearCache();
}
