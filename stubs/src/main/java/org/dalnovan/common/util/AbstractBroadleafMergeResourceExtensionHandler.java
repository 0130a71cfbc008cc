// Stand-in for the framework's base class of message-resolving handlers.
package org.dalnovan.common.util;

public abstract class AbstractBroadleafMergeResourceExtensionHandler implements BroadleafMergeResourceExtensionHandler {

    public int getPriority() {
        return 0;
    }
}
