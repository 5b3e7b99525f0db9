// Stands in for the Alipay inside SDK's BusReceiveCardCode (com.alipay.android.phone.inside, not
// served here): the answers of a bus card receipt.
package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

public class BusReceiveCardCode extends ResultCode {

    public static final BusReceiveCardCode SUCCESS = new BusReceiveCardCode("SUCCESS");
    public static final BusReceiveCardCode FAILED = new BusReceiveCardCode("FAILED");
    public static final BusReceiveCardCode PARAMS_ILLEGAL = new BusReceiveCardCode("PARAMS_ILLEGAL");
    public static final BusReceiveCardCode TIMEOUT = new BusReceiveCardCode("TIMEOUT");
    public static final BusReceiveCardCode ALIPAY_NOT_INSTALL = new BusReceiveCardCode("ALIPAY_NOT_INSTALL");
    public static final BusReceiveCardCode ALIPAY_UNMATCH = new BusReceiveCardCode("ALIPAY_UNMATCH");
    public static final BusReceiveCardCode ALIPAY_SIGN_ERROR = new BusReceiveCardCode("ALIPAY_SIGN_ERROR");

    private BusReceiveCardCode(String value) {
        super(value);
    }
}
