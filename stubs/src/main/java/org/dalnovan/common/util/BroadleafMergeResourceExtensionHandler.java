// Stand-in for the framework's message-resolving extension point: the handler interface of the
// manager bean blBroadleafMergeResourceExtensionManager.
package org.dalnovan.common.util;

import java.util.Locale;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

public interface BroadleafMergeResourceExtensionHandler {

    ExtensionResultStatusType resolveMessageSource(String code, Locale locale, ExtensionResultHolder<String> result);
}
