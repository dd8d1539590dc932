/*
 * Stand-in for the app's "audioncommunication" native library: the native side of
 * com.ixdevo.android.device.Audiocommunication, the decoder of what the audio-jack card reader
 * sends. It decodes the plain pulse form that the reader stand-in (AudioJackReader in
 * stubs/com/ixdevo/android/lepos/device) answers in: 16-bit little-endian samples, silence (within
 * the threshold) before a packet, then a length byte and that many bytes, each bit 8 samples at
 * 44100 Hz (8 / the rate divisor at the rate recorded), above the threshold for a 1 and below
 * minus it for a 0, the most significant first. processAudio reports status 0 when a packet is
 * whole and -1 while none is; readPacket gives the packet's bytes. Level, gain and enable settings
 * are taken and not used.
 */
#include <jni.h>
#include <stdlib.h>

#define FN(type, n) JNIEXPORT type JNICALL Java_com_ixdevo_android_device_Audiocommunication_nativeFunction##n

/* One decoder a handle (the last 16 handles). */
static struct decoder {
	int threshold, per_bit;
	int samples, bits;
	unsigned char data[256 + 1];
} decoders[16];

static int next_handle;

FN(jint, 0)(JNIEnv *env, jclass c)
{
	int h = __sync_add_and_fetch(&next_handle, 1);
	(void) env; (void) c;
	decoders[h & 15] = (struct decoder) { .threshold = 1500, .per_bit = 8 };
	return h;
}

FN(jbyteArray, 119)(JNIEnv *env, jclass c, jint h, jint option)
{
	(void) c; (void) h; (void) option;
	return (*env)->NewByteArray(env, 0);
}

/* The rate divisor; starts a new packet. */
FN(void, 137)(JNIEnv *env, jclass c, jint h, jint divisor)
{
	struct decoder *d = &decoders[h & 15];
	(void) env; (void) c;
	d->per_bit = divisor > 0 && divisor < 8 ? 8 / divisor : 8;
	d->samples = d->bits = 0;
}

/* High 32 bits: the status; low 32 bits: the offset after the samples taken. */
FN(jlong, 138)(JNIEnv *env, jclass c, jint h, jbyteArray buffer, jint offset, jint length)
{
	struct decoder *d = &decoders[h & 15];
	jbyte *pcm = (*env)->GetByteArrayElements(env, buffer, NULL);
	int i, status = -1;
	(void) c;
	for (i = offset; i + 1 < offset + length; i += 2) {
		int sample = (short) ((pcm[i] & 0xFF) | pcm[i + 1] << 8);
		if (d->bits == 0 && d->samples == 0 && abs(sample) <= d->threshold)
			continue;
		if (++d->samples < d->per_bit)
			continue;
		d->samples = 0;
		d->data[d->bits / 8] = d->data[d->bits / 8] << 1 | (sample > 0);
		d->bits++;
		if (d->bits % 8 == 0 && d->bits / 8 == d->data[0] + 1) {
			d->bits = 0;
			status = 0;
			i += 2;
			break;
		}
	}
	(*env)->ReleaseByteArrayElements(env, buffer, pcm, JNI_ABORT);
	return (jlong) ((unsigned long long) (unsigned) status << 32 | (unsigned) (status ? offset + length : i));
}

/* The last whole packet, without its length byte. */
FN(jbyteArray, 139)(JNIEnv *env, jclass c, jint h)
{
	struct decoder *d = &decoders[h & 15];
	jbyteArray packet = (*env)->NewByteArray(env, d->data[0]);
	(void) c;
	(*env)->SetByteArrayRegion(env, packet, 0, d->data[0], (const jbyte *) d->data + 1);
	return packet;
}

FN(void, 169)(JNIEnv *env, jclass c, jint h, jshort threshold) { (void) env; (void) c; decoders[h & 15].threshold = threshold; }
FN(void, 93)(JNIEnv *env, jclass c, jint h, jint level) { (void) env; (void) c; (void) h; (void) level; }
FN(void, 94)(JNIEnv *env, jclass c, jint h, jboolean enabled) { (void) env; (void) c; (void) h; (void) enabled; }
