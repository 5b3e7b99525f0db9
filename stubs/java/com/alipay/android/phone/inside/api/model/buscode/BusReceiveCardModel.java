// Stands in for the Alipay inside SDK's BusReceiveCardModel (com.alipay.android.phone.inside, not served
// here): the request to receive a bus card.
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;

public class BusReceiveCardModel extends BaseOpenAuthModel<BusReceiveCardCode> {

    private String cardType;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public BusReceiveCardCode notInstalledCode() {
        return BusReceiveCardCode.ALIPAY_NOT_INSTALL;
    }
}
