/*
 * Groups immutable payload classes: a scan result with its callback string, an error text with its
 * JSONObject detail, a command with a parameter map and raw data, and a wrapped WebResultModel for
 * the result of running a command. Every field is final and set once in a constructor, with only
 * getters after that. Arguments are stored without checks, so null passes through.
 */
package org.dormeza.wzmetro.ckfw.bean.common;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.bean.WebResultModel;

public class WebEvent {

    public static class WebCommonScanEvent {
        private final String result;
        private final String callback;

        public WebCommonScanEvent(String result, String callback) {
            this.result = result;
            this.callback = callback;
        }

        public String getResult() {
            return result;
        }

        public String getCallback() {
            return callback;
        }
    }

    public static class WebCommonErrorEvent {
        private final String result;
        /**
         * Only the reference is final; the JSONObject it points to can still be changed by anyone
         * who gets it through getJsonObject().
         */
        private final JSONObject jsonObject;

        public WebCommonErrorEvent(String result, JSONObject jsonObject){
            this.result = result;
            this.jsonObject = jsonObject;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public String getResult() {
            return result;
        }
    }

    public static class CommandHandlerEvent {

        private final SerializableMap<String, String> params;
        private final String command;
        private final String data;

        /**
         * command names what to run and data carries its raw payload; both are stored as given,
         * with no checks.
         */
        public CommandHandlerEvent(SerializableMap<String, String> params, String command, String data) {
            this.params = params;
            this.command = command;
            this.data = data;
        }

        public SerializableMap<String, String> getParams() {
            return params;
        }


        public String getCommand() {
            return command;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * 执行web命令回调
     */
    public static class ExecuteCommandResult {

        private final WebResultModel mWebResultModel;

        public ExecuteCommandResult(WebResultModel webResultModel) {
            this.mWebResultModel = webResultModel;
        }

        public WebResultModel getWebResultModel() {
            return mWebResultModel;
        }
    }
}
