/*
 * Holds a response identifier and a body string; with no constructor declared, both start null and
 * are filled through the setters.
 */
package com.pelvovo.qrcodesdk.data;

public class UnionPayBindResponse {
    private String unionPayResponseId;
    private String body;

    public String getUnionPayResponseId() {
        return unionPayResponseId;
    }

    public void setUnionPayResponseId(String unionPayResponseId) {
        this.unionPayResponseId = unionPayResponseId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
