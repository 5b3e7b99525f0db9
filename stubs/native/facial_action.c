/*
 * Stand-in for the native library "facial_action" (the face liveness engine behind
 * com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.liveness_session_manager_android_wrapperJNI),
 * which can't be had here. It holds the image configuration and a session object, but no licence
 * exists on this machine: Init answers CYTALIN_LICENSE_ERROR (com.cytalin.libcommon.datatype.ErrorCode),
 * the session never starts, and the calls made on it answer "not initialized" and empty results.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define CYTALIN_NOT_INITIALIZED_ERROR (-10007)
#define CYTALIN_LICENSE_ERROR (-11101)

#define JNI_NAME(name) Java_com_cytalin_face_livenessdetectorsdk_nativecode_session_1manager_liveness_1session_1manager_1android_1wrapperJNI_##name
#define PTR(type, p) ((type *) (intptr_t) (p))

typedef struct {
    jint imgWidth, imgHeight, targetWidth, targetHeight;
    jfloat horizontalPercent, verticalOffset;
    jint preRotationDegree, horizontalMargin;
    jboolean shouldFlip;
} ImageForVerifyConf;

typedef struct {
    int initialized;
    jfloat faceLeft, faceTop, faceRight, faceBottom;
} Session;

typedef struct {
    jint size;
} ImageVector;

/* ---- ImageForVerifyConf ---- */

JNIEXPORT jlong JNICALL JNI_NAME(new_1ImageForVerifyConf_1_1SWIG_10)(JNIEnv *env, jclass cls,
        jint imgWidth, jint imgHeight, jint targetWidth, jint targetHeight, jfloat horizontalPercent,
        jfloat verticalOffset, jint preRotationDegree, jint horizontalMargin, jboolean shouldFlip) {
    ImageForVerifyConf *c = calloc(1, sizeof(ImageForVerifyConf));
    c->imgWidth = imgWidth;
    c->imgHeight = imgHeight;
    c->targetWidth = targetWidth;
    c->targetHeight = targetHeight;
    c->horizontalPercent = horizontalPercent;
    c->verticalOffset = verticalOffset;
    c->preRotationDegree = preRotationDegree;
    c->horizontalMargin = horizontalMargin;
    c->shouldFlip = shouldFlip;
    return (jlong) (intptr_t) c;
}

JNIEXPORT jlong JNICALL JNI_NAME(new_1ImageForVerifyConf_1_1SWIG_11)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(ImageForVerifyConf));
}

JNIEXPORT void JNICALL JNI_NAME(delete_1ImageForVerifyConf)(JNIEnv *env, jclass cls, jlong p) {
    free(PTR(ImageForVerifyConf, p));
}

#define CONF_FIELD(jname, field, jtype) \
    JNIEXPORT void JNICALL JNI_NAME(ImageForVerifyConf_1##jname##_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, jtype v) { \
        PTR(ImageForVerifyConf, p)->field = v; \
    } \
    JNIEXPORT jtype JNICALL JNI_NAME(ImageForVerifyConf_1##jname##_1get)(JNIEnv *env, jclass cls, jlong p, jobject o) { \
        return PTR(ImageForVerifyConf, p)->field; \
    }

CONF_FIELD(imgWidth, imgWidth, jint)
CONF_FIELD(imgHeight, imgHeight, jint)
CONF_FIELD(targetWidth, targetWidth, jint)
CONF_FIELD(targetHeight, targetHeight, jint)
CONF_FIELD(horizontalPercent, horizontalPercent, jfloat)
CONF_FIELD(verticalOffset, verticalOffset, jfloat)
CONF_FIELD(preRotationDegree, preRotationDegree, jint)
CONF_FIELD(horizontalMargin, horizontalMargin, jint)
CONF_FIELD(shouldFlip, shouldFlip, jboolean)

/* ---- image lists (a session that never started has no images) ---- */

static jlong newVector(void) {
    return (jlong) (intptr_t) calloc(1, sizeof(ImageVector));
}

JNIEXPORT jlong JNICALL JNI_NAME(new_1imageVector_1_1SWIG_10)(JNIEnv *env, jclass cls) {
    return newVector();
}

JNIEXPORT void JNICALL JNI_NAME(delete_1imageVector)(JNIEnv *env, jclass cls, jlong p) {
    free(PTR(ImageVector, p));
}

JNIEXPORT jboolean JNICALL JNI_NAME(imageVector_1isEmpty)(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return PTR(ImageVector, p)->size == 0;
}

JNIEXPORT void JNICALL JNI_NAME(imageVector_1clear)(JNIEnv *env, jclass cls, jlong p, jobject o) {
    PTR(ImageVector, p)->size = 0;
}

JNIEXPORT jint JNICALL JNI_NAME(imageVector_1doSize)(JNIEnv *env, jclass cls, jlong p, jobject o) {
    return PTR(ImageVector, p)->size;
}

/* ---- session ---- */

JNIEXPORT jlong JNICALL JNI_NAME(new_1LivenessSessionManagerAndroidWrapper)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(Session));
}

JNIEXPORT void JNICALL JNI_NAME(delete_1LivenessSessionManagerAndroidWrapper)(JNIEnv *env, jclass cls, jlong p) {
    free(PTR(Session, p));
}

/* No licence is present, so the session is refused whatever the configuration says. */
JNIEXPORT jint JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1Init)(JNIEnv *env, jclass cls, jlong p,
        jobject o, jstring config) {
    PTR(Session, p)->initialized = 0;
    return CYTALIN_LICENSE_ERROR;
}

JNIEXPORT jint JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1RestartSession)(JNIEnv *env, jclass cls,
        jlong p, jobject o) {
    return PTR(Session, p)->initialized ? 0 : CYTALIN_NOT_INITIALIZED_ERROR;
}

/* An empty result string means "nothing to report for this frame". */
JNIEXPORT jstring JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1AppendFrame)(JNIEnv *env, jclass cls,
        jlong p, jobject o, jbyteArray data, jlong conf, jobject confObj, jint frameId, jlong time, jint sensor,
        jboolean save) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1SaveFrame)(JNIEnv *env, jclass cls,
        jlong p, jobject o, jbyteArray data, jlong conf, jobject confObj, jint frame, jlong score, jstring prefix,
        jstring type) {
    return CYTALIN_NOT_INITIALIZED_ERROR;
}

JNIEXPORT jint JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1SaveRaw)(JNIEnv *env, jclass cls,
        jlong p, jobject o, jbyteArray data, jint width, jlong size, jstring prefix, jstring type, jstring path) {
    return CYTALIN_NOT_INITIALIZED_ERROR;
}

JNIEXPORT jint JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1SaveBytes)(JNIEnv *env, jclass cls,
        jlong p, jobject o, jbyteArray data, jstring prefix, jstring path) {
    return CYTALIN_NOT_INITIALIZED_ERROR;
}

JNIEXPORT jint JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1SaveFanpaiClsFaceResult)(JNIEnv *env,
        jclass cls, jlong p, jobject o, jint frame, jstring type) {
    return CYTALIN_NOT_INITIALIZED_ERROR;
}

JNIEXPORT jlong JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1GetFanpaiClsImageList)(JNIEnv *env,
        jclass cls, jlong p, jobject o, jint frame) {
    return newVector();
}

JNIEXPORT jlong JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1GetInActionImageList)(JNIEnv *env,
        jclass cls, jlong p, jobject o) {
    return newVector();
}

JNIEXPORT jlong JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1GetColorfulImageList)(JNIEnv *env,
        jclass cls, jlong p, jobject o) {
    return newVector();
}

JNIEXPORT jlong JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1GetColorfulFrameList)(JNIEnv *env,
        jclass cls, jlong p, jobject o) {
    return newVector();
}

JNIEXPORT jstring JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1GetVerificationPackage)(JNIEnv *env,
        jclass cls, jlong p, jobject o, jstring a, jstring b, jstring c, jstring d, jstring e, jint timeout) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL JNI_NAME(LivenessSessionManagerAndroidWrapper_1SetFaceLocation)(JNIEnv *env, jclass cls,
        jlong p, jobject o, jfloat left, jfloat top, jfloat right, jfloat bottom) {
    Session *s = PTR(Session, p);
    s->faceLeft = left;
    s->faceTop = top;
    s->faceRight = right;
    s->faceBottom = bottom;
}
