package com.zenvono.library.util;

/**
 * @Description byte常量
 */
public final class ByteConstants {
    /*byte类型对应0*/
    public static byte defaultStatus;
    /*byte类型对应1*/
    public static byte enabledFlag = 1;
    /*byte类型对应1*/
    public static byte activeFlag = 1;
}
