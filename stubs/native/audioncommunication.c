/*
 * Stand-in for the app's "audioncommunication" native library: the native side of
 * com.ixdevo.android.device.Audiocommunication, the decoder of the audio-jack card reader's
 * signal. The reader is a device and no reader sits on the jack here: the settings are taken and
 * not used, nothing is decoded, so processAudio takes every sample it is given and reports status
 * -1 (no packet yet), and readPacket gives an empty packet. The card that the reader stand-in
 * names reaches the app through the reader stand-ins in Java (stub.StubCard), not through audio.
 */
#include <jni.h>

#define FN(type, n) JNIEXPORT type JNICALL Java_com_ixdevo_android_device_Audiocommunication_nativeFunction##n

static int next_handle;

FN(jint, 0)(JNIEnv *env, jclass c)
{
	(void) env; (void) c;
	return __sync_add_and_fetch(&next_handle, 1);
}

FN(jbyteArray, 119)(JNIEnv *env, jclass c, jint h, jint option)
{
	(void) c; (void) h; (void) option;
	return (*env)->NewByteArray(env, 0);
}

FN(void, 137)(JNIEnv *env, jclass c, jint h, jint divisor) { (void) env; (void) c; (void) h; (void) divisor; }

/* High 32 bits: status (-1, nothing decoded); low 32 bits: the offset after the samples taken. */
FN(jlong, 138)(JNIEnv *env, jclass c, jint h, jbyteArray buffer, jint offset, jint length)
{
	(void) env; (void) c; (void) h; (void) buffer;
	return (jlong) ((unsigned long long) 0xFFFFFFFFu << 32 | (unsigned) (offset + length));
}

FN(jbyteArray, 139)(JNIEnv *env, jclass c, jint h) { (void) c; (void) h; return (*env)->NewByteArray(env, 0); }
FN(void, 169)(JNIEnv *env, jclass c, jint h, jshort threshold) { (void) env; (void) c; (void) h; (void) threshold; }
FN(void, 93)(JNIEnv *env, jclass c, jint h, jint level) { (void) env; (void) c; (void) h; (void) level; }
FN(void, 94)(JNIEnv *env, jclass c, jint h, jboolean enabled) { (void) env; (void) c; (void) h; (void) enabled; }
