/*
 * Pairs a score with a credit description, both plain Strings set at construction or later through
 * setters.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class OJFModel {
    private String score;
    private String creditDesc;

    /**
     * The score stays a String, so a numeric comparison needs parsing first.
     */
    public OJFModel(String score, String creditDesc) {
        this.score = score;
        this.creditDesc = creditDesc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreditDesc() {
        return creditDesc;
    }

    public void setCreditDesc(String creditDesc) {
        this.creditDesc = creditDesc;
    }
}
