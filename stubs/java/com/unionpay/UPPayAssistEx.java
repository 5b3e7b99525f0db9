// Stands in for the UnionPay payment plug-in's UPPayAssistEx (com.unionpay, not served here): the
// payment app is never installed, so nothing is paid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    /** Returns -1: there is no payment app to start. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
