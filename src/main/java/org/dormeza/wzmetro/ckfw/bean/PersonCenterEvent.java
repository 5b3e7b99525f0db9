/*
 * Groups the personal-center event types as static nested classes. Most carry no data, so a
 * receiver can tell them apart only by class; the rest carry a flag, a message, an error text, a
 * code, an image string, or a Class and params. Several are immutable through final fields, while
 * ItpsTokenUpdateEvent is filled through setters after construction.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class PersonCenterEvent {

    /**
     * The image string is final and set only in the constructor, so the event cannot change after
     * it is built.
     */
    public static class UserFaceSuccessEvent {

        private final String imageEncode;

        public UserFaceSuccessEvent(String imageEncode) {
            this.imageEncode = imageEncode;
        }

        public String getImageEncode() {
            return imageEncode;
        }
    }

    /**
     * 退出成功，通知本地数据清理
     */
    public static class UserLogoutEvent {

    }

    /**
     * token过期
     */
    public static class UserTokenExpiredEvent {

        public boolean isShowTokenDialog() {
            return showTokenDialog;
        }

        /**
         * Defaults to true, so the no-argument constructor requests the token dialog; pass false
         * to suppress it.
         */
        private boolean showTokenDialog = true;

        public UserTokenExpiredEvent() {
        }

        public UserTokenExpiredEvent(boolean showTokenDialog) {
            this.showTokenDialog = showTokenDialog;
        }
    }

    public static class ItpsUpdateUserInfoEvent {

    }

    public static class ItpsGetUserInfoEvent {
        private boolean isForce;

        public ItpsGetUserInfoEvent(boolean isForce) {
            this.isForce = isForce;
        }

        /**
         * The no-argument form leaves isForce false, the opposite of UserTokenExpiredEvent's
         * default.
         */
        public ItpsGetUserInfoEvent() {
        }

        public boolean isForce() {
            return isForce;
        }
    }

    /**
     * Unlike the other events, its fields have setters, so one instance can change after it is
     * created; clazz is a raw Class and params a String, both null until set.
     */
    public static class ItpsTokenUpdateEvent {
        private Class clazz;
        private String params;

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public Class getClazz() {
            return clazz;
        }

        public void setClazz(Class clazz) {
            this.clazz = clazz;
        }
    }

    public static class LoginSuccessEvent {

    }

    public static class UpdateFeedbackListEvent {

    }

    public static class UpdateUserUserNameInformationEvent {
    }

    public static class UpdateLoginInformationEvent {
    }

    public static class UpdateUserAvatarInformationEvent {
    }

    public static class UpdateUserCertifyInformationEvent {
    }

    /**
     * 修改人脸信息
     */
    public static class UpdateFaceInformationEvent {
    }

    /**
     * 修改OJF信息
     */
    public static class UpdateUserOJFInformationEvent {
    }

    /**
     * 修改健康码信息
     */
    public static class UpdateUserHealthInformationEvent {
    }

    /**
     * 跳转OJF授权页
     */
    public static class GoAuthOJFEvent {
    }

    /**
     * 跳转更多是否跳转OJF信息认证页
     */
    public static class GoIdentifyPage {
        private boolean isForce;

        /**
         * There is no no-argument constructor, so every GoIdentifyPage must state isForce
         * explicitly.
         */
        public GoIdentifyPage(boolean isForce) {
            this.isForce = isForce;
        }

        public boolean isForce() {
            return isForce;
        }
    }

    /**
     * 记录更多是否跳转OJF
     */
    public static class GetIdentifyForce {
    }

    /**
     * 跳转LoginActivity
     */
    public static class GoUserLoginPage {

    }

    public static class UserFaceChangeFailEvent {
    }

    public static class UserFaceChangeEvent {

        /**
         * validate is final and set once by the constructor.
         */
        public boolean isValidate() {
            return validate;
        }

        private final boolean validate;

        public UserFaceChangeEvent(boolean validate) {
            this.validate = validate;
        }
    }

    public static class UserFaceErrorEvent {

        public String getErrorText() {
            return errorText;
        }

        private final String errorText;

        public UserFaceErrorEvent(String errorText) {
            this.errorText = errorText;
        }
    }

    public static class UserFaceValidateSuccessEvent {
    }

    public static class UserFaceDestroyValidateSuccessEvent {
    }

    /**
     * Carries an int code and a message, both final; the code values are not defined here.
     */
    public static class UserFaceSubmitEvent {
        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }

        private final int code;
        private final String message;

        public UserFaceSubmitEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
