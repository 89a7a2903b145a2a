/* Stand-in for libDeepGuard, the native app-authenticity check behind
 * com.torderel.torderel.appauth.AppAuth. The real library can't be had; this
 * one always refuses: detect answers non-zero, sign writes nothing and fails. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_torderel_torderel_appauth_AppAuth_detect(JNIEnv *env, jobject self,
        jobject context, jint detectCode, jint status) {
    return 1; /* refused */
}

JNIEXPORT jint JNICALL Java_com_torderel_torderel_appauth_AppAuth_sign(JNIEnv *env, jobject self,
        jobject context, jobject buffer, jobject buffer2) {
    return -1; /* failure, nothing written */
}
