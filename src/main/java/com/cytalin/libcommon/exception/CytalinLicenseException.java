/*
 * Unchecked form of the result-code exception, so license failures can pass up without throws
 * clauses.
 */
package com.cytalin.libcommon.exception;

public class CytalinLicenseException extends RuntimeException {
    private int errorCode;

    public int getErrorCode() {
        return this.errorCode;
    }

    public CytalinLicenseException(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The message comes first and the code second here.
     */
    public CytalinLicenseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
