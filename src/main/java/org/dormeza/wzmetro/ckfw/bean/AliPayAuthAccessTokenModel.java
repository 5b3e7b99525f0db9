package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of the token answer of the Alipay authorisation exchange; the app reads no field of it.
 */
public class AliPayAuthAccessTokenModel {
}
