// Stand-in for the framework's extension manager: a proxy of the handler interface that calls the
// registered handlers in priority order (lowest first).
package org.dalnovan.common.extension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ExtensionManager<T> {

    private final List<RegisteredHandler> handlers = new ArrayList<>();

    private final T proxy;

    @SuppressWarnings("unchecked")
    public ExtensionManager(Class<T> handlerInterface) {
        this.proxy = (T) Proxy.newProxyInstance(handlerInterface.getClassLoader(), new Class<?>[] {handlerInterface},
                (target, method, args) -> invoke(method, args));
    }

    public T getProxy() {
        return proxy;
    }

    public synchronized void registerHandler(T handler, int priority) {
        handlers.add(new RegisteredHandler(handler, priority));
        handlers.sort(Comparator.comparingInt(registered -> registered.priority));
    }

    /**
     * Whether the handlers after one that answered HANDLED still run.
     */
    public boolean continueOnHandled() {
        return false;
    }

    /**
     * A HANDLED_STOP ends the run, a HANDLED ends it unless continueOnHandled(); the answer is HANDLED
     * when any handler handled. A method that answers no status is passed to the first handler.
     */
    private Object invoke(Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        List<RegisteredHandler> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        if (method.getReturnType() != ExtensionResultStatusType.class) {
            return current.isEmpty() ? null : call(method, current.get(0).handler, args);
        }
        ExtensionResultStatusType answer = ExtensionResultStatusType.NOT_HANDLED;
        for (RegisteredHandler registered : current) {
            ExtensionResultStatusType status = (ExtensionResultStatusType) call(method, registered.handler, args);
            if (status == ExtensionResultStatusType.HANDLED_STOP) {
                return ExtensionResultStatusType.HANDLED;
            }
            if (status == ExtensionResultStatusType.HANDLED) {
                answer = ExtensionResultStatusType.HANDLED;
                if (!continueOnHandled()) {
                    break;
                }
            }
        }
        return answer;
    }

    private Object call(Method method, Object handler, Object[] args) throws Throwable {
        try {
            return method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private class RegisteredHandler {
        private final T handler;
        private final int priority;

        private RegisteredHandler(T handler, int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }
}
