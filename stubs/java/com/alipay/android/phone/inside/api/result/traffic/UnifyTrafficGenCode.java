// Stands in for the Alipay inside SDK's UnifyTrafficGenCode (com.alipay.android.phone.inside, not
// served here): the answers of a ride code request.
package com.alipay.android.phone.inside.api.result.traffic;

import com.alipay.android.phone.inside.api.result.ResultCode;

public class UnifyTrafficGenCode extends ResultCode {

    public static final UnifyTrafficGenCode SUCCESS = new UnifyTrafficGenCode("SUCCESS");
    public static final UnifyTrafficGenCode FAILED = new UnifyTrafficGenCode("FAILED");
    public static final UnifyTrafficGenCode PARAMS_ILLEGAL = new UnifyTrafficGenCode("PARAMS_ILLEGAL");

    private UnifyTrafficGenCode(String value) {
        super(value);
    }
}
