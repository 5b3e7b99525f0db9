/*
 * Pairs a score, kept as a String, with a certified flag.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class CertifyInfoModel {

    public CertifyInfoModel(String score, boolean isCertified) {
        this.score = score;
        this.isCertified = isCertified;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isCertified() {
        return isCertified;
    }

    /**
     * Pairs with isCertified() in bean style: the is prefix drops from the setter name, so the
     * property reads as certified.
     */
    public void setCertified(boolean certified) {
        isCertified = certified;
    }

    private String score;
    private boolean isCertified;
}
