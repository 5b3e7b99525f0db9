package org.dormeza.wzmetro.ckfw.bean;

/**
 * Answer to a web page command: the page's callback names and the data, sent to the page as JSON.
 */
public class WebResultModel {
    private WebCallback method = new WebCallback();
    private Object data;

    public WebCallback getMethod() {
        return method;
    }

    public void setMethod(WebCallback method) {
        this.method = method;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static class WebCallback {
        private String success;
        private String fail;

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setFail(String fail) {
            this.fail = fail;
        }
    }

    public static class WebErrorData {
        private final String msg;

        public WebErrorData(String msg) {
            this.msg = msg;
        }
    }
}
