// Stands in for the Alipay inside SDK's AccountLogoutModel (com.alipay.android.phone.inside, not served
// here): the request to log the account out.
package com.alipay.android.phone.inside.api.model.account;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.account.AccountLogoutCode;

public class AccountLogoutModel extends BaseOpenAuthModel<AccountLogoutCode> {

    @Override
    public AccountLogoutCode notInstalledCode() {
        return AccountLogoutCode.FAILED;
    }
}
