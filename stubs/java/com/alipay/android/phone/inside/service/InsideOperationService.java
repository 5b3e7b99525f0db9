// Stands in for the Alipay inside SDK's InsideOperationService (com.alipay.android.phone.inside,
// not served here). It answers every action as an Alipay that is not installed would; nothing is
// authorised, paid or signed in.
package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.os.Looper;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;

public class InsideOperationService {

    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    /** Must be called off the main thread. */
    public <T extends ResultCode> OperationResult<T> startAction(Context context, BaseOpenAuthModel<T> model)
            throws RunInMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RunInMainThreadException("startAction called on the main thread");
        }
        return new OperationResult<>(model.notInstalledCode(), null);
    }

    public static class RunInMainThreadException extends Exception {

        public RunInMainThreadException(String message) {
            super(message);
        }
    }
}
