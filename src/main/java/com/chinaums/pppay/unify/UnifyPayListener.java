package com.chinaums.pppay.unify;

/**
 * Gets the result of a pay request: a unified code ("0000", "1000", "1003", "9999", ...) and the
 * result info from UnifyUtils.createResultInfo.
 */
public interface UnifyPayListener {

    void onResult(String resultCode, String resultInfo);
}
