// Stands in for the Alipay inside SDK's answers to a bus code request (com.alipay.android.phone.inside,
// not served here); the app compares none of them, the stand-in answers ALIPAY_NOT_INSTALL.
package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

public class BusGenCode extends ResultCode {

    public static final BusGenCode ALIPAY_NOT_INSTALL = new BusGenCode("ALIPAY_NOT_INSTALL");

    private BusGenCode(String value) {
        super(value);
    }
}
