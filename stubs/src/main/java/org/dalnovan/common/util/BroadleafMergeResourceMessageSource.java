// Stand-in for the framework's message source: asks the handlers of
// blBroadleafMergeResourceExtensionManager first, then the classpath bundle.
package org.dalnovan.common.util;

import java.text.MessageFormat;
import java.util.Locale;

import org.dalnovan.common.extension.ExtensionManager;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.springframework.context.support.ResourceBundleMessageSource;

public class BroadleafMergeResourceMessageSource extends ResourceBundleMessageSource {

    private final ExtensionManager<BroadleafMergeResourceExtensionHandler> extensionManager;

    public BroadleafMergeResourceMessageSource(ExtensionManager<BroadleafMergeResourceExtensionHandler> extensionManager) {
        this.extensionManager = extensionManager;
    }

    @Override
    protected String resolveCodeWithoutArguments(String code, Locale locale) {
        ExtensionResultHolder<String> holder = new ExtensionResultHolder<>();
        if (extensionManager.getProxy().resolveMessageSource(code, locale, holder) == ExtensionResultStatusType.HANDLED) {
            return holder.getResult();
        }
        return super.resolveCodeWithoutArguments(code, locale);
    }

    @Override
    protected MessageFormat resolveCode(String code, Locale locale) {
        ExtensionResultHolder<String> holder = new ExtensionResultHolder<>();
        if (extensionManager.getProxy().resolveMessageSource(code, locale, holder) == ExtensionResultStatusType.HANDLED) {
            return createMessageFormat(holder.getResult(), locale);
        }
        return super.resolveCode(code, locale);
    }
}
