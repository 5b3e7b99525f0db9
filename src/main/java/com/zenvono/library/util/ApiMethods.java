package com.zenvono.library.util;

/**
 * @Description 接口方法名
 */
public final class ApiMethods {
    /*互联互通获取二维码接口*/
    public static String interconnectGetQrCodeMethod = "com.bangdao.metro.travel.connect.interconnectGetQrCode.post";
    /*站点数据获取接口*/
    public static String stationVersionMethod = "com.bangdao.metro.travel.station.getStationVersion";

}
