/*
 * Stand-in for the diagnosis module's native library (libdiag-lib.so), a separate program that can't be had here.
 * It implements com.obvefen.diag.DiagJni.run(): each call is one step of the module, so that ServiceRunnable's
 * loop and the service's shutDownThread decide when the module ends. A step reads the message-box answer the GUI
 * left in ComJni (id 0x0003), sends the VCI one version query through ComJni and reads its answer, then pauses.
 */
#include <jni.h>
#include <time.h>

#include "com_obvefen_diag_DiagJni.h"

#define GUI_MSG_BOX 0x0003

static const jbyte VERSION_QUERY[17] = {
    (jbyte) 0xAA, (jbyte) 0xAF, 0x06, 0x0C, 0x00, (jbyte) 0xB2, (jbyte) 0xFF, 0x18,
    (jbyte) 0xFF, (jbyte) 0xFF, (jbyte) 0xFF, (jbyte) 0xFF, (jbyte) 0xFF, (jbyte) 0xFF, (jbyte) 0xFF, (jbyte) 0xFF,
    0x5A
};

static void sleep_ms(long ms)
{
    struct timespec ts;
    ts.tv_sec = ms / 1000;
    ts.tv_nsec = (ms % 1000) * 1000000L;
    nanosleep(&ts, NULL);
}

/* Returns the message-box answer (0..255), or -1 when there was none. */
JNIEXPORT jint JNICALL Java_com_obvefen_diag_DiagJni_run(JNIEnv *env, jobject thiz)
{
    jint result = -1;
    jclass cls;
    jmethodID instance, getGUIBuf, sendData, recvData;
    jobject comJni = NULL;
    jbyteArray buf, query, answer;

    cls = (*env)->FindClass(env, "com/obvefen/gui/ComJni");
    if (cls == NULL) {
        return -1;
    }
    instance = (*env)->GetStaticMethodID(env, cls, "instance", "()Lcom/obvefen/gui/ComJni;");
    getGUIBuf = (*env)->GetMethodID(env, cls, "getGUIBuf", "(I)[B");
    sendData = (*env)->GetMethodID(env, cls, "sendData", "([BI)I");
    recvData = (*env)->GetMethodID(env, cls, "recvData", "(I)[B");
    if (instance == NULL || getGUIBuf == NULL || sendData == NULL || recvData == NULL) {
        goto done;
    }
    comJni = (*env)->CallStaticObjectMethod(env, cls, instance);
    if ((*env)->ExceptionCheck(env) || comJni == NULL) {
        goto done;
    }

    buf = (jbyteArray) (*env)->CallObjectMethod(env, comJni, getGUIBuf, GUI_MSG_BOX);
    if ((*env)->ExceptionCheck(env)) {
        goto done;
    }
    if (buf != NULL) {
        if ((*env)->GetArrayLength(env, buf) > 0) {
            jbyte first;
            (*env)->GetByteArrayRegion(env, buf, 0, 1, &first);
            result = (unsigned char) first;
        }
        (*env)->DeleteLocalRef(env, buf);
    }

    query = (*env)->NewByteArray(env, sizeof(VERSION_QUERY));
    if (query == NULL) {
        goto done;
    }
    (*env)->SetByteArrayRegion(env, query, 0, sizeof(VERSION_QUERY), VERSION_QUERY);
    (*env)->CallIntMethod(env, comJni, sendData, query, (jint) sizeof(VERSION_QUERY));
    (*env)->DeleteLocalRef(env, query);
    if ((*env)->ExceptionCheck(env)) {
        goto done;
    }
    sleep_ms(100);
    answer = (jbyteArray) (*env)->CallObjectMethod(env, comJni, recvData, 22);
    if (answer != NULL) {
        (*env)->DeleteLocalRef(env, answer);
    }
    if ((*env)->ExceptionCheck(env)) {
        goto done;
    }
    sleep_ms(200);

done:
    if (comJni != NULL) {
        (*env)->DeleteLocalRef(env, comJni);
    }
    (*env)->DeleteLocalRef(env, cls);
    return result;
}
