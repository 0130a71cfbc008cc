// Stand-in for the framework's extension result holder: carries a handler's result to the caller.
package org.dalnovan.common.extension;

public class ExtensionResultHolder<T> {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public ExtensionResultHolder<T> withResult(T result) {
        this.result = result;
        return this;
    }
}
