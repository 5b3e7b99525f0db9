// Stands in for the Getui push SDK's UnBindAliasCmdMessage (com.igexin.sdk.message, not served here): the
// result of unbinding an alias (action 10011), with its serial number and result code.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
