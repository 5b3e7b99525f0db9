/*
 * Typesafe constant for the card face. Its two instances take their integer codes from the native
 * library when the class loads.
 */
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public final class CardSide {

    public static final CardSide FRONT = new CardSide("IDCARD_FRONT", idcard_captor_android_wrapperJNI.IDCARD_FRONT_get());
    public static final CardSide BACK = new CardSide("IDCARD_BACK", idcard_captor_android_wrapperJNI.IDCARD_BACK_get());

    private static CardSide[] values = {FRONT, BACK};

    /**
     * This is the native code handed to IdCardCaptor.init, not a Java ordinal.
     */
    public final int getValue() {
        return value;
    }

    public String toString() {
        return name;
    }

    private CardSide(String s, int i) {
        name = s;
        value = i;
        nextOrdinal = value + 1;
    }

    private final String name;

    private final int value;

    private static int nextOrdinal = 0;
}
