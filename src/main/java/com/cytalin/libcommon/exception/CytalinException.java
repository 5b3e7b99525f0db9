/*
 * Checked exception that carries one of the integer result codes; with the code-only constructor
 * getMessage() returns null.
 */
package com.cytalin.libcommon.exception;

public class CytalinException extends Exception {
    private int errorCode;

    public int getErrorCode() {
        return this.errorCode;
    }

    public CytalinException(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Code comes first and message second here.
     */
    public CytalinException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
