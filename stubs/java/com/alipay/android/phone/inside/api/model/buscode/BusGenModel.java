// Stands in for the Alipay inside SDK's BusGenModel (com.alipay.android.phone.inside, not served
// here): the request for a bus ride code.
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.buscode.BusGenCode;

public class BusGenModel extends BaseOpenAuthModel<BusGenCode> {

    private String cardType;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public BusGenCode notInstalledCode() {
        return BusGenCode.ALIPAY_NOT_INSTALL;
    }
}
