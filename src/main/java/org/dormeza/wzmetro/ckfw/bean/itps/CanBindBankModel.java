package org.dormeza.wzmetro.ckfw.bean.itps;

/**
 * Gson model saying whether the user may bind a bank card.
 */
public class CanBindBankModel {
    private boolean canBind;

    public boolean isCanBind() {
        return canBind;
    }
}
