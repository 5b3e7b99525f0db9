/*
 * Pairs two passage kinds with the integers 7 and 8.
 */
package com.pelvovo.qrcodesdk.data;

public enum AcrossType {
    进站(7),
    出站(8);

    private int value;

    AcrossType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * fromInt(8) returns the second constant; any unlisted value, such as 0, returns null, which
     * callers must check.
     */
    public static AcrossType fromInt(int value) {
        for (AcrossType type : AcrossType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
