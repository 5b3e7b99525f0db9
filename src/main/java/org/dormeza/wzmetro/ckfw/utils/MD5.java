package org.dormeza.wzmetro.ckfw.utils;

import lorlelin.Md5Utils;

/**
 * Lower-case hex MD5 of a string; the same digest as lorlelin.Md5Utils.
 */
public class MD5 extends Md5Utils {
}
