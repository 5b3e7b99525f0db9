/*
 * Names three menu positions, with ordinals from 0 for NONE to 2 for MORE.
 */
package org.dormeza.wzmetro.ckfw.bean.enums;

public enum MenuEnums {
    NONE, //未确定
    HEADER,
    MORE //剩余的三个点按钮
}
