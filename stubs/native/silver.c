/* Stand-in for the game's native engine, libSilver.so (the engine is not rebuilt). It implements
 * every native method that the Java side declares; each prints one line, "engine: <name> <args>",
 * through Java's System.out. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text, jobject arg)
{
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject line = (*env)->NewStringUTF(env, text);
    if (arg != NULL) {
        jobject value = (*env)->CallStaticObjectMethod(env, string, valueOf, arg);
        line = (*env)->CallObjectMethod(env, line, concat, value);
    }
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, line);
}

#define STRING_CALLBACK(cls, name) \
    JNIEXPORT void JNICALL Java_com_##cls##_##name(JNIEnv *env, jclass c, jstring s) \
    { say(env, "engine: " #name " ", s); }

#define BOOL_CALLBACK(cls, name) \
    JNIEXPORT void JNICALL Java_com_##cls##_##name(JNIEnv *env, jclass c, jboolean b) \
    { say(env, b ? "engine: " #name " true" : "engine: " #name " false", NULL); }

BOOL_CALLBACK(SDKHelper, onCLoginResult)
BOOL_CALLBACK(SDKHelper, onCLoginOutResult)
BOOL_CALLBACK(SDKHelper, onCShareResultResult)
STRING_CALLBACK(SDKHelper, onCSetPayButton)
STRING_CALLBACK(SDKHelper, onCSetKefuContent)
STRING_CALLBACK(SDKHelper, onCGetActivationData)
STRING_CALLBACK(SDKHelper, onCTimeStructResult)
STRING_CALLBACK(SDKHelper, onCPayResult)
STRING_CALLBACK(SDKHelper, onCShowControlResult)
STRING_CALLBACK(SDKHelper, onCShowGiftResult)
STRING_CALLBACK(VuExpansionFileHelper, onDownloadResult)
STRING_CALLBACK(cForjava, nativeSetInternalDataPath)
STRING_CALLBACK(cForjava, nativeSetCmdLine)
BOOL_CALLBACK(cForjava, nativeSetHasTouch)

JNIEXPORT void JNICALL Java_com_VuHttpHelper_onDataReceived(JNIEnv *env, jclass c, jint id, jbyteArray data, jint count)
{
    char text[96];
    snprintf(text, sizeof text, "engine: onDataReceived %d %d", (int) id, (int) count);
    say(env, text, NULL);
}

JNIEXPORT void JNICALL Java_com_VuHttpHelper_onSuccess(JNIEnv *env, jclass c, jint id)
{
    char text[64];
    snprintf(text, sizeof text, "engine: onSuccess %d", (int) id);
    say(env, text, NULL);
}

JNIEXPORT void JNICALL Java_com_VuHttpHelper_onFailure(JNIEnv *env, jclass c, jint id)
{
    char text[64];
    snprintf(text, sizeof text, "engine: onFailure %d", (int) id);
    say(env, text, NULL);
}

JNIEXPORT void JNICALL Java_com_VuExpansionFileHelper_onDownloadProgress(JNIEnv *env, jclass c, jlong current, jlong total)
{
    char text[96];
    snprintf(text, sizeof text, "engine: onDownloadProgress %lld %lld", (long long) current, (long long) total);
    say(env, text, NULL);
}

JNIEXPORT void JNICALL Java_com_cForjava_nativeOnActivityResult(JNIEnv *env, jclass c, jobject activity,
        jint requestCode, jint resultCode, jobject data)
{
    char text[96];
    snprintf(text, sizeof text, "engine: nativeOnActivityResult %d %d ", (int) requestCode, (int) resultCode);
    say(env, text, data);
}
