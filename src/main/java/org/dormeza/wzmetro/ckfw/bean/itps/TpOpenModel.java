/*
 * Groups three user identifiers, a user guid, a relation id and a temporary user guid, set
 * together by the constructor and each replaceable through its setter.
 */
package org.dormeza.wzmetro.ckfw.bean.itps;

public class TpOpenModel {
    private String guidUser;
    private String relationId;
    private String temporaryGuidUser;

    /**
     * All three are Strings, so a swapped argument order compiles and goes unnoticed.
     */
    public TpOpenModel(String guidUser, String relationId, String temporaryGuidUser) {
        this.guidUser = guidUser;
        this.relationId = relationId;
        this.temporaryGuidUser = temporaryGuidUser;
    }

    public String getGuidUser() {
        return guidUser;
    }

    public void setGuidUser(String guidUser) {
        this.guidUser = guidUser;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getTemporaryGuidUser() {
        return temporaryGuidUser;
    }

    public void setTemporaryGuidUser(String temporaryGuidUser) {
        this.temporaryGuidUser = temporaryGuidUser;
    }
}
