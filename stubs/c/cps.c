/*
 * Stand-in for the native anti-cheat engine "cps" (a device-side library that is not here).
 * Each function logs what it got through android.util.Log, tag "cps". The tool list is the game's
 * own (CPSHelper.AddHDBInfo), so LoadHDBInfo adds nothing.
 */
#include <jni.h>
#include <stdio.h>

static void cps_log(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "cps: %s\n", text);
        return;
    }
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cps"), (*env)->NewStringUTF(env, text));
}

static void cps_log_args(JNIEnv *env, const char *what, jstring *args, int count) {
    char text[1024];
    int n = snprintf(text, sizeof text, "%s", what);
    for (int i = 0; i < count && n < (int) sizeof text; i++) {
        const char *s = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
        n += snprintf(text + n, sizeof text - n, "%s%s", i ? "|" : " ", s ? s : "null");
        if (s) (*env)->ReleaseStringUTFChars(env, args[i], s);
    }
    cps_log(env, text);
}

JNIEXPORT void JNICALL Java_com_torlevel_cps_CPSHelper_ProtectStart(JNIEnv *env, jobject self, jstring sn) {
    jstring args[] = {sn};
    cps_log_args(env, "ProtectStart", args, 1);
}

JNIEXPORT void JNICALL Java_com_torlevel_cps_CPSHelper_ProtectStop(JNIEnv *env, jobject self) {
    cps_log(env, "ProtectStop");
}

JNIEXPORT void JNICALL Java_com_torlevel_cps_CPSHelper_SetGameInfo(JNIEnv *env, jobject self, jstring id, jstring ver) {
    jstring args[] = {id, ver};
    cps_log_args(env, "SetGameInfo", args, 2);
}

JNIEXPORT void JNICALL Java_com_torlevel_cps_CPSHelper_SetUserInfo(JNIEnv *env, jobject self, jstring v1, jstring v2, jstring v3) {
    jstring args[] = {v1, v2, v3};
    cps_log_args(env, "SetUserInfo", args, 3);
}

JNIEXPORT void JNICALL Java_com_torlevel_cps_CPSHelper_FindHTools(JNIEnv *env, jobject self, jstring name) {
    jstring args[] = {name};
    cps_log_args(env, "FindHTools found", args, 1);
}

JNIEXPORT void JNICALL Java_com_torlevel_cps_CPSHelper_LoadHDBInfo(JNIEnv *env, jobject self) {
    cps_log(env, "LoadHDBInfo");
}
