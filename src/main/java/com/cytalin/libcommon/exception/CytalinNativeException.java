package com.cytalin.libcommon.exception;

/**
 * Unchecked carrier for native layer result codes; argument order matches
 * CytalinLicenseException, not CytalinException.
 */
public class CytalinNativeException extends RuntimeException {
    private int errorCode;

    public int getErrorCode() {
        return this.errorCode;
    }

    public CytalinNativeException(int errorCode) {
        this.errorCode = errorCode;
    }

    public CytalinNativeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
