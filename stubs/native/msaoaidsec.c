/* Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so: loads and does nothing (the OAID comes from the Java stand-in). */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
