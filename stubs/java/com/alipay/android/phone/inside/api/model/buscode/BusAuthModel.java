// Stands in for the Alipay inside SDK's BusAuthModel (com.alipay.android.phone.inside, not served
// here): the request to authorise bus codes.
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;

public class BusAuthModel extends BaseOpenAuthModel<BusAuthCode> {

    private String authBizData;
    private String pushDeviceId;

    public void setAuthBizData(String authBizData) {
        this.authBizData = authBizData;
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }

    @Override
    public BusAuthCode notInstalledCode() {
        return BusAuthCode.ALIPAY_NOT_INSTALL;
    }
}
