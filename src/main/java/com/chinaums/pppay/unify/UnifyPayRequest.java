package com.chinaums.pppay.unify;

/**
 * A pay request: the channel ("01" WeChat mini program, "02" Alipay client, "04" Alipay mini
 * program) and the order's pay data (a JSON string from the merchant's server).
 */
public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
