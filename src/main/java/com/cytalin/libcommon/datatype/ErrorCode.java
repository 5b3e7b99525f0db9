/*
 * Integer result codes shared across the libraries, where zero means success and every other code
 * is negative.
 */
package com.cytalin.libcommon.datatype;

public class ErrorCode {
    /**
     * Codes fall into rough ranges: -1xx for device root and emulator findings, -6xx for request
     * handling and HTTP, -701 for the camera, -100xx for general and file errors, -111xx for
     * licensing, -22008 for the socket, and -11017xx for the security gate app.
     */
    public static final int CYTALIN_SUCC = 0;
    public static final int CYTALIN_UNEXPECTED_ERROR = -10000;
    public static final int CYTALIN_REQUEST_HANDLER_EMPTY_RESULT = -601;
    public static final int CYTALIN_REQUEST_HANDLER_EXCEPTION_OCCUR = -604;
    public static final int CYTALIN_HTTP_REQUEST_TIMEOUT_ERROR = -617;
    public static final int CYTALIN_THRIFT_SOCKET_OPEN_ERROR = -22008;
    public static final int CYTALIN_NOT_INITIALIZED_ERROR = -10007;
    public static final int CYTALIN_POINTER_NULL_ERROR = -10008;
    public static final int CYTALIN_ASSERT_ERROR = -10009;
    public static final int CYTALIN_CREATE_DIR_ERROR = -10016;
    /**
     * Declaration order does not follow value order here (-10016, -10006, -10004, -10015), so
     * check a new code against every value in the list, not just its neighbours.
     */
    public static final int CYTALIN_WRITE_FILE_ERROR = -10006;
    public static final int CYTALIN_CAN_NOT_OPEN_FILE_ERROR = -10004;
    public static final int CYTALIN_READ_FILE_ERROR = -10015;
    public static final int CYTALIN_MOVE_FILE_ERROR = -10014;
    public static final int CYTALIN_FILE_EXIST_ERROR = -10013;
    public static final int CYTALIN_FILE_NOT_EXIST_ERROR = -10012;
    public static final int CYTALIN_FILE_CONTENT_UNMATCH_ERROR = -10005;
    public static final int CYTALIN_CAMERA_OPEN_ERROR = -701;
    public static final int CYTALIN_LICENSE_ERROR = -11101;
    public static final int CYTALIN_LICENSE_EXPIERD_ERROR = -11103;
    public static final int CYTALIN_FIND_ROOT = -101;
    public static final int CYTALIN_FIND_EMULATOR = -102;
    public static final int CYTALIN_SECURITY_GATE_APP_PERMISSION_DENIED_ERROR = -1101700;
    public static final int CYTALIN_SECURITY_GATE_APP_DEVICE_OWNER_NOT_SET = -1101701;
    public static final int CYTALIN_SECURITY_GATE_APP_SLAVE_NOT_INIT = -1101702;
    public static final int CYTALIN_SECURITY_GATE_APP_CAPTOR_INIT_FAIL = -1101703;
}
