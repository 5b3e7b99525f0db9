/*
 * Base for request objects that each supply a JSON body and a full URL.
 */
package com.zentevio.qdmetro.qrcode.entity;

import okhttp3.RequestBody;

import lorlelin.ConfigManager;

public abstract class BaseRequestParam {

    public SdkInitializeBean sdkInitializeBean;

    public BaseRequestParam() {
        // Subclasses read the network URL from this reference in getRequestLink.
        this.sdkInitializeBean = ConfigManager.getInstance().getSdkInitializeBean();
    }


    public abstract RequestBody getRequestBody();

    public abstract String getRequestLink();
}
