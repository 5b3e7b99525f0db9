package com.cytalin.liblivenesscommon.utility;

import android.os.Environment;

/**
 * This is a utility include all the parameters used in the application. You can
 * change those parameters to tune the application.
 * 
 */
public class ApplicationParameters {

    /**
     * when recieve dark frame, drop some frame
     */
    public static final int CAMERA_DROP_FIRST_DARK_FRAME = 10;

    /** capacity of camera preview frame buffer */
    public final static int FRAME_BUFFER_CAPACITY = 1;

    /**
     * Preprocess rotation. When preview image has angular differences between
     * its shown orientation and its corresponding real-world orientation, a
     * PreRotaiton can be assigned to correct it
     */
    public static int PRE_ROTATION_DEGREE = 90;
    public static boolean FACE_IMAGE_SHOULD_FLIP = false;

    /**
     * timeout for frame buffer
     */
    public final static long FRAME_BUFFER_POLL_TIMEOUT_MILLISECOND = 200;

    /**
     * timeout for liveness detection action, in milliseconds.
     */
    public final static long ACTION_TIMEOUT_MILLISECOND = 10000;

    /**
     * JPEG quality for pair verification image. The higher is better
     */
    public static final int PAIR_VERIFICATION_IMAGE_QUALITY = 70;

    /**
     * JPEG quality for user registration image. The higher is better
     */
    public static final int USER_REGISTRATION_UPLOAD_IMAGE_QUALITY = 80;

    /**
     * Id card photo upload image width
     */
    public final static int ID_CARD_UPLOAD_IMAGE_WIDTH = 1920;

    /**
     * Register images should not contain a face less-than this value, or the user can't be registered
     */
    public final static int REGISTER_IMAGE_MIN_FACE_PIXEL = 140;

    /** the face image cropped from camera-preview frame image. */
    public static int FACE_IMAGE_CROP_4_3_WIDTH = 300;
    /**
     * Portrait 4:3 crop is 300 wide by 400 high, so width over height is 3:4; the 16:9 pair below
     * follows the same portrait order, 360 by 640.
     */
    public static int FACE_IMAGE_CROP_4_3_HEIGHT = 400;
    public static int FACE_IMAGE_CROP_16_9_WIDTH = 360;
    public static int FACE_IMAGE_CROP_16_9_HEIGHT = 640;

    public static int HORIZONTAL_WHITE_MARGIN = 100;
    public static float FACE_CROP_WIDTH_PERCENT = 1.0F;
    /**
     * Left unassigned, so it starts at 0.0F until some code sets it.
     */
    public static float FACE_VERTICAL_TOP_PERCENT;

    public static final boolean IS_DEBUG = false;

    public static final boolean NEED_IMAGE_NO_ENCRYPTED = true;

    /**
     * Resolved once at class load from the external storage root; the two model paths below are
     * built from it and stay fixed after that.
     */
    public final static String STORAGE_PATH = Environment.getExternalStorageDirectory().getPath();

    public final static String MODEL_ZIP_PATH = STORAGE_PATH + "/cytalin_face_model.zip";

    public final static String MODEL_PATH = STORAGE_PATH + "/model";

    //是否保存算法图片，默认为不保存
    public static boolean SAVE_IMAGE = false;
    //保存算法图片使用的线程数量，默认为1个
    public static int SAVE_IMAGE_THREADS = 1;

    public final static String FANPAI_DIR = "fanpaiCls";

    //本地定制包的版本号
    public static final int CYTALIN_PACKAGE_VERSION = 6;

}
