/*
 * Stand-in for the app's "deviceinfo" native library: the native side of
 * com.ixdevo.android.lepos.device.IxdevoDeviceInfo, the card reader built into model "d110". The
 * reader is a device, so nothing is read from hardware: the card is the one that the reader
 * stand-in's setting names (stub.StubCard in stubs/stub, read from system properties stub.card.*
 * and stub.reader.sn). Every command answers 0 (done).
 *
 * GetCardNumData gives the card number as IxdevoDeviceInfo.getCardNumBytes reads it: one byte
 * 0x30 + digit per digit, the end marker 0x2A, then four bytes 0x30. GetEncryptTrack gives the
 * track 2 bytes (packed BCD, not encrypted), GetCardPinData the PIN block, GetProductSNData the
 * serial number. The two card reads also set CardReader2.track2 and CardReader2.cardSeq.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FN(type, name) JNIEXPORT type JNICALL Java_com_ixdevo_android_lepos_device_IxdevoDeviceInfo_##name

static jclass stub_card(JNIEnv *env)
{
	return (*env)->FindClass(env, "stub/StubCard");
}

static jobject call(JNIEnv *env, const char *method, const char *signature)
{
	jclass cls = stub_card(env);
	jobject value = (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, method, signature));
	(*env)->DeleteLocalRef(env, cls);
	return (*env)->ExceptionCheck(env) ? NULL : value;
}

static jintArray unsigned_ints(JNIEnv *env, jbyteArray bytes)
{
	jsize i, n = bytes ? (*env)->GetArrayLength(env, bytes) : 0;
	jintArray out = (*env)->NewIntArray(env, n);
	jbyte *b = n ? (*env)->GetByteArrayElements(env, bytes, NULL) : NULL;
	jint *v = malloc(sizeof(jint) * (n ? n : 1));
	for (i = 0; i < n; i++)
		v[i] = b[i] & 0xFF;
	if (n) {
		(*env)->SetIntArrayRegion(env, out, 0, n, v);
		(*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
	}
	free(v);
	return out;
}

/* A card read: the reader's statics get the card's track 2 and sequence number. */
static jint read_card(JNIEnv *env)
{
	jclass reader = (*env)->FindClass(env, "com/ixdevo/android/lepos/device/CardReader2");
	const char *type = "Ljava/lang/String;";
	(*env)->SetStaticObjectField(env, reader, (*env)->GetStaticFieldID(env, reader, "track2", type),
			call(env, "track2", "()Ljava/lang/String;"));
	(*env)->SetStaticObjectField(env, reader, (*env)->GetStaticFieldID(env, reader, "cardSeq", type),
			call(env, "seq", "()Ljava/lang/String;"));
	return 0;
}

FN(jint, downReadEncryptCardIDComd)(JNIEnv *env, jobject self) { (void) env; (void) self; return 0; }
FN(jint, downCancleCmd)(JNIEnv *env, jobject self) { (void) env; (void) self; return 0; }
FN(jint, ReadEncryptCardID)(JNIEnv *env, jobject self) { (void) self; return read_card(env); }
FN(jint, downReadEncryptCardPwdCmd)(JNIEnv *env, jobject self) { (void) env; (void) self; return 0; }
FN(jint, ReadEncryptCardPwd)(JNIEnv *env, jobject self) { (void) self; return read_card(env); }
FN(jint, ReadProductSN)(JNIEnv *env, jobject self) { (void) env; (void) self; return 0; }
FN(jint, SetProductSNFlag)(JNIEnv *env, jobject self, jbyte flag) { (void) env; (void) self; (void) flag; return 0; }

FN(jstring, GetProductSNData)(JNIEnv *env, jobject self)
{
	(void) self;
	return call(env, "serial", "()Ljava/lang/String;");
}

FN(jbyteArray, GetCardNumData)(JNIEnv *env, jobject self)
{
	jstring pan = call(env, "pan", "()Ljava/lang/String;");
	const char *digits;
	size_t i, n;
	jbyte *data;
	jbyteArray out;
	(void) self;
	if (!pan)
		return NULL;
	digits = (*env)->GetStringUTFChars(env, pan, NULL);
	n = strlen(digits);
	data = malloc(n + 5);
	for (i = 0; i < n; i++)
		data[i] = (jbyte) (0x30 + (digits[i] - '0'));
	data[n] = 0x2A;
	memset(data + n + 1, 0x30, 4);
	out = (*env)->NewByteArray(env, (jsize) n + 5);
	(*env)->SetByteArrayRegion(env, out, 0, (jsize) n + 5, data);
	(*env)->ReleaseStringUTFChars(env, pan, digits);
	free(data);
	return out;
}

FN(jintArray, GetEncryptTrack)(JNIEnv *env, jobject self)
{
	(void) self;
	return unsigned_ints(env, call(env, "track2Bytes", "()[B"));
}

FN(jintArray, GetCardPinData)(JNIEnv *env, jobject self)
{
	(void) self;
	return unsigned_ints(env, call(env, "pinBlockBytes", "()[B"));
}
