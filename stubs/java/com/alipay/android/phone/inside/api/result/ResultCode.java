// Stands in for the Alipay inside SDK's ResultCode (com.alipay.android.phone.inside, not served
// here): one answer of an action. Each action's answers are constants of its own subclass, so
// callers compare them with ==.
package com.alipay.android.phone.inside.api.result;

public abstract class ResultCode {

    private final String value;

    protected ResultCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
