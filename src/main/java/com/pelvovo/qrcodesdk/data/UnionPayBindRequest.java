/*
 * Collects five strings for a bind request: customerName, mobilephone, certifiTp, certifiId and
 * accountNumber. The only constructor requires all five, and each can be replaced later through
 * its setter.
 */
package com.pelvovo.qrcodesdk.data;

public class UnionPayBindRequest {
    private String customerName;
    private String mobilephone;
    private String certifiTp;
    private String certifiId;
    private String accountNumber;

    /**
     * All five parameters are Strings, so passing them out of order compiles and silently stores,
     * for example, the mobilephone value in customerName; the arguments must follow the declared
     * order exactly.
     */
    public UnionPayBindRequest(String customerName, String mobilephone, String certifiTp, String certifiId, String accountNumber) {
        this.customerName = customerName;
        this.mobilephone = mobilephone;
        this.certifiTp = certifiTp;
        this.certifiId = certifiId;
        this.accountNumber = accountNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getCertifiTp() {
        return certifiTp;
    }

    public void setCertifiTp(String certifiTp) {
        this.certifiTp = certifiTp;
    }

    public String getCertifiId() {
        return certifiId;
    }

    public void setCertifiId(String certifiId) {
        this.certifiId = certifiId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
