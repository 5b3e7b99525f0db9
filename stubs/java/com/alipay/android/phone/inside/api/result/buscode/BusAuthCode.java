// Stands in for the Alipay inside SDK's BusAuthCode (com.alipay.android.phone.inside, not served
// here): the answers of a bus code authorisation.
package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

public class BusAuthCode extends ResultCode {

    public static final BusAuthCode SUCCESS = new BusAuthCode("SUCCESS");
    public static final BusAuthCode FAILED = new BusAuthCode("FAILED");
    public static final BusAuthCode PARAMS_ILLEGAL = new BusAuthCode("PARAMS_ILLEGAL");
    public static final BusAuthCode TIMEOUT = new BusAuthCode("TIMEOUT");
    public static final BusAuthCode ALIPAY_NOT_INSTALL = new BusAuthCode("ALIPAY_NOT_INSTALL");
    public static final BusAuthCode ALIPAY_SIGN_ERROR = new BusAuthCode("ALIPAY_SIGN_ERROR");
    public static final BusAuthCode ALIPAY_VERSION_UNMATCH = new BusAuthCode("ALIPAY_VERSION_UNMATCH");

    private BusAuthCode(String value) {
        super(value);
    }
}
