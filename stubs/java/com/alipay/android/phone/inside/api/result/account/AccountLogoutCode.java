// Stands in for the Alipay inside SDK's AccountLogoutCode (com.alipay.android.phone.inside, not
// served here): the answers of an account log-out.
package com.alipay.android.phone.inside.api.result.account;

import com.alipay.android.phone.inside.api.result.ResultCode;

public class AccountLogoutCode extends ResultCode {

    public static final AccountLogoutCode FAILED = new AccountLogoutCode("FAILED");

    private AccountLogoutCode(String value) {
        super(value);
    }
}
