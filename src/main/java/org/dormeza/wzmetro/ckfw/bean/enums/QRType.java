package org.dormeza.wzmetro.ckfw.bean.enums;

/**
 * Which ride code is shown: the city's own code or the transport card code.
 */
public enum QRType {
    NONE,
    JTB
}
