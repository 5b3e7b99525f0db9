// Stands in for the Alipay inside SDK's UnifyTrafficGenModel (com.alipay.android.phone.inside, not served
// here): the request for a unified ride code.
package com.alipay.android.phone.inside.api.model.traffic;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.traffic.UnifyTrafficGenCode;

public class UnifyTrafficGenModel extends BaseOpenAuthModel<UnifyTrafficGenCode> {

    private String platformBizContent;
    private String platformAuthSign;

    public void setPlatformBizContent(String platformBizContent) {
        this.platformBizContent = platformBizContent;
    }

    public void setPlatformAuthSign(String platformAuthSign) {
        this.platformAuthSign = platformAuthSign;
    }

    @Override
    public UnifyTrafficGenCode notInstalledCode() {
        return UnifyTrafficGenCode.FAILED;
    }
}
