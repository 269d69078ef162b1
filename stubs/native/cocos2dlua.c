/* Stand-in for the Cocos2d-x engine's native library libcocos2dlua.so. The engine is not rebuilt:
   loading the library only sets the system property cocos2dlua.loaded, so a run can tell it loaded. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, system, setProperty,
            (*env)->NewStringUTF(env, "cocos2dlua.loaded"), (*env)->NewStringUTF(env, "true"));
    return JNI_VERSION_1_6;
}
