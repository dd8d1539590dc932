/*
 * Stand-in for the app's "lepos" native library (com.ixdevo.android.lepos.Device, JNI): it keeps
 * the session fields and builds the request packets that Device sends, as plain text. It is the
 * program's own packet form, not an encryption; the stand-in server (stubs/server) reads it.
 *
 * PACKET (what nativeFunction59/60/61 return; Device Base64s it and sends it as p=...,
 * printserver=... to the GPRS print server, or, for the pay requests, writes it as it is to a TCP
 * socket). UTF-8 text:
 *
 *     <head lines>            each line ends with "\n"
 *     length=<N>\n            N = byte count of the body
 *     \n                      one empty line ends the head
 *     <body>                  exactly N bytes
 *
 *   59(head, body), 60(head, four, body), 61(head, four, body, tail): the 4-byte part (the
 *   sequence from 66, or the body length) and the 1-byte zero tail are dropped; the sequence is
 *   already in the head as seq=, the length in length=. A head that does not end with "\n" gets
 *   one (the heads that Device.nativeFunction10010, in Java, builds: "<code>|").
 *
 * HEAD (every head builder of this library, e.g. nativeFunction1000):
 *
 *     cmd=<command name>      first line; the name of the Device method that sends it
 *     app_type=<int>          set by nativeFunction32 (0 until set)
 *     user_name=<text>        set by nativeFunction105
 *     session_id=<text>       set by nativeFunction106, or by the login reply (103)
 *     merchant_id=<text>      set by nativeFunction107, or by the login reply (103)
 *     seq=<int>               1, 2, 3 ... per handle; each head takes the next one, and
 *                             nativeFunction66 returns the last one taken
 *
 *   nativeFunction10000(code, sub_code) is the command-set head: cmd=command_set, then
 *   code=<code> and sub_code=<sub_code>, then the session fields above.
 *   A head whose first line is "<code>|" (no "=") is the plain command-set head that Device
 *   builds in Java (nativeFunction10010); it has no session fields.
 *
 * BODY
 *   - Of the body builders here: key=value lines, one per argument of the call, named after the
 *     Device method's parameters; where Device names them s, s1 ... they are named after what
 *     the callers pass, and a<N> (N = place of the argument) is a constant that Device passes.
 *     The command names (HEAD) and body keys (BODY) of every native are in the code below, one
 *     line each, in number order; a '#' before a key marks an int. Null strings are empty, ints
 *     are decimal. In a value, '%', CR and LF are written as %25, %0D, %0A, and nothing else is
 *     escaped (decode %XX only; '+' stays '+').
 *   - Of nativeFunction10001(data, zip), nativeFunction20001(json) and Device.nativeFunction10011
 *     (Java): the data as it is, the '|'-joined fields or the JSON text the caller made; nothing is compressed (the zip
 *     flag is ignored). So with cmd=command_set, cmd=submit_pay_params or a "<code>|" head, the
 *     body is raw text.
 *
 * REPLIES that Device reads (the server Base64s every reply body of the HTTP servers):
 *   - check_version (login server, p=...): 20 bytes, five little-endian int32: minimum version,
 *     maximum version, three values that Device hands to nativeFunction4 (kept, unused), then
 *     the update text in UTF-8. Device's version is 222001: below the minimum is "must update",
 *     below the maximum "may update", else up to date.
 *   - login (login server): key=value lines as above; nativeFunction103 returns the int of
 *     "result" (0 = success; a missing or non-numeric result gives -1), and stores session_id and
 *     merchant_id when the lines hold them.
 *   - every other command (transaction, LED, hongbao, GPRS print servers): a JSON object read by
 *     the Java callers: "error_code" or "result" ("0" = success), "error_msg", "error_tip", and
 *     the command's own fields (e.g. user_login: session_id, merchant_id, user_name ...).
 *   - the pay requests over TCP (submitPayParams, payRequest ...): the 4 bytes 26 98 14 37 (hex),
 *     a little-endian int32 length, then that many bytes of UTF-8 JSON as above.
 */

#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* One slot per handle: nativeFunction00000 takes a slot for the shared data, nativeFunction0 one
 * for the session. Slot 0 stands in for a handle that is unknown. */
#define SLOTS 256

typedef struct {
	int used;
	int app_type;
	char *source_dir;
	char *user_name;
	char *session_id;
	char *merchant_id;
	int seq;
	int last_seq;
	int version_values[3];
} Session;

static Session slots[SLOTS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

typedef struct {
	char *p;
	size_t n, cap;
} Buf;

static void put(Buf *b, const char *s, size_t n)
{
	if (b->n + n + 1 > b->cap) {
		b->cap = (b->n + n + 1) * 2;
		b->p = realloc(b->p, b->cap);
	}
	memcpy(b->p + b->n, s, n);
	b->n += n;
	b->p[b->n] = 0;
}

static void puts_(Buf *b, const char *s)
{
	put(b, s, strlen(s));
}

static void put_kv(Buf *b, const char *key, const char *value)
{
	puts_(b, key);
	puts_(b, "=");
	for (; value && *value; value++) {
		if (*value == '%')
			puts_(b, "%25");
		else if (*value == '\r')
			puts_(b, "%0D");
		else if (*value == '\n')
			puts_(b, "%0A");
		else
			put(b, value, 1);
	}
	puts_(b, "\n");
}

static void put_kv_int(Buf *b, const char *key, int value)
{
	char text[16];
	snprintf(text, sizeof text, "%d", value);
	put_kv(b, key, text);
}

static jbyteArray to_java(JNIEnv *env, Buf *b)
{
	jbyteArray array = (*env)->NewByteArray(env, (jsize) b->n);
	if (array && b->n)
		(*env)->SetByteArrayRegion(env, array, 0, (jsize) b->n, (const jbyte *) b->p);
	free(b->p);
	return array;
}

/* The string as UTF-8 (String.getBytes("UTF-8")), malloc'd; NULL for a null string. */
static char *utf8(JNIEnv *env, jstring text)
{
	jclass cls;
	jmethodID get_bytes;
	jstring charset;
	jbyteArray bytes;
	jsize n;
	char *out;
	if (!text)
		return NULL;
	cls = (*env)->FindClass(env, "java/lang/String");
	get_bytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
	charset = (*env)->NewStringUTF(env, "UTF-8");
	bytes = (*env)->CallObjectMethod(env, text, get_bytes, charset);
	(*env)->DeleteLocalRef(env, charset);
	(*env)->DeleteLocalRef(env, cls);
	if ((*env)->ExceptionCheck(env) || !bytes) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	n = (*env)->GetArrayLength(env, bytes);
	out = malloc(n + 1);
	(*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) out);
	out[n] = 0;
	(*env)->DeleteLocalRef(env, bytes);
	return out;
}

static Session *session(jint handle)
{
	return handle > 0 && handle < SLOTS && slots[handle].used ? &slots[handle] : &slots[0];
}

static jint take_slot(void)
{
	jint i;
	pthread_mutex_lock(&lock);
	for (i = 1; i < SLOTS && slots[i].used; i++)
		;
	if (i == SLOTS)
		i = 0;
	memset(&slots[i], 0, sizeof slots[i]);
	slots[i].used = i > 0;
	pthread_mutex_unlock(&lock);
	return i;
}

static void free_slot(jint handle)
{
	Session *s;
	pthread_mutex_lock(&lock);
	s = session(handle);
	free(s->source_dir);
	free(s->user_name);
	free(s->session_id);
	free(s->merchant_id);
	memset(s, 0, sizeof *s);
	pthread_mutex_unlock(&lock);
}

static void set_text(JNIEnv *env, char **field, jstring value)
{
	char *text = utf8(env, value);
	pthread_mutex_lock(&lock);
	free(*field);
	*field = text;
	pthread_mutex_unlock(&lock);
}

/* A head: the command, the session fields and the next sequence number. */
static jbyteArray head_of(JNIEnv *env, jint handle, const char *cmd, jstring code, jstring sub_code)
{
	Buf b = {0};
	Session *s;
	put_kv(&b, "cmd", cmd);
	if (code || sub_code) {
		char *c = utf8(env, code), *sc = utf8(env, sub_code);
		put_kv(&b, "code", c);
		put_kv(&b, "sub_code", sc);
		free(c);
		free(sc);
	}
	pthread_mutex_lock(&lock);
	s = session(handle);
	put_kv_int(&b, "app_type", s->app_type);
	put_kv(&b, "user_name", s->user_name);
	put_kv(&b, "session_id", s->session_id);
	put_kv(&b, "merchant_id", s->merchant_id);
	s->last_seq = ++s->seq;
	put_kv_int(&b, "seq", s->last_seq);
	pthread_mutex_unlock(&lock);
	return to_java(env, &b);
}

/* A body: keys is a comma list; '#' before a key takes a jint, else a jstring. */
static jbyteArray body(JNIEnv *env, jint handle, const char *keys, ...)
{
	Buf b = {0};
	va_list args;
	char key[64];
	(void) handle;
	va_start(args, keys);
	while (*keys) {
		size_t n = strcspn(keys, ",");
		int is_int = *keys == '#';
		snprintf(key, sizeof key, "%.*s", (int) (n - is_int), keys + is_int);
		if (is_int) {
			put_kv_int(&b, key, va_arg(args, jint));
		} else {
			char *text = utf8(env, va_arg(args, jstring));
			put_kv(&b, key, text);
			free(text);
		}
		keys += n + (keys[n] == ',');
	}
	va_end(args);
	if (!b.p)
		puts_(&b, "");
	return to_java(env, &b);
}

/* A body that is the caller's text as it is. */
static jbyteArray raw_body(JNIEnv *env, jstring data)
{
	Buf b = {0};
	char *text = utf8(env, data);
	puts_(&b, text ? text : "");
	free(text);
	return to_java(env, &b);
}

static void put_array(JNIEnv *env, Buf *b, jbyteArray array)
{
	jsize n = array ? (*env)->GetArrayLength(env, array) : 0;
	if (n > 0) {
		jbyte *bytes = (*env)->GetByteArrayElements(env, array, NULL);
		put(b, (const char *) bytes, n);
		(*env)->ReleaseByteArrayElements(env, array, bytes, JNI_ABORT);
	} else {
		puts_(b, "");
	}
}

/* The packet: the head (ended by a line end), length=, an empty line, the body. */
static jbyteArray pack(JNIEnv *env, jbyteArray head, jbyteArray data)
{
	Buf b = {0};
	char line[32];
	jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
	put_array(env, &b, head);
	if (b.n && b.p[b.n - 1] != '\n')
		puts_(&b, "\n");
	snprintf(line, sizeof line, "length=%d\n\n", (int) n);
	puts_(&b, line);
	put_array(env, &b, data);
	return to_java(env, &b);
}

#define FN(type, n) JNIEXPORT type JNICALL Java_com_ixdevo_android_lepos_Device_nativeFunction##n
#define P JNIEnv *e, jclass c, jint h
#define HEAD(n, cmd) FN(jbyteArray, n)(P) { (void) c; return head_of(e, h, cmd, NULL, NULL); }
typedef jstring S;
typedef jint I;

/* Handles, session fields, sequence */

FN(jint, 00000)(JNIEnv *e, jclass c) { (void) e; (void) c; return take_slot(); }
FN(void, 00001)(P) { (void) e; (void) c; free_slot(h); }
FN(jint, 0)(P) { (void) e; (void) c; (void) h; return take_slot(); }
FN(void, 1)(P) { (void) e; (void) c; free_slot(h); }
FN(void, 5)(P, S dir) { (void) c; set_text(e, &session(h)->source_dir, dir); }
FN(void, 32)(P, I app_type) { (void) e; (void) c; session(h)->app_type = app_type; }
FN(void, 105)(P, S user_name) { (void) c; set_text(e, &session(h)->user_name, user_name); }
FN(void, 106)(P, S session_id) { (void) c; set_text(e, &session(h)->session_id, session_id); }
FN(void, 107)(P, S merchant_id) { (void) c; set_text(e, &session(h)->merchant_id, merchant_id); }
FN(jint, 66)(P) { (void) e; (void) c; return session(h)->last_seq; }

/* The three values of the version reply; nothing reads them back. */
FN(void, 4)(P, I v1, I v2, I v3)
{
	Session *s = session(h);
	(void) e;
	(void) c;
	s->version_values[0] = v1;
	s->version_values[1] = v2;
	s->version_values[2] = v3;
}

/* Packets */

FN(jbyteArray, 59)(P, jbyteArray head, jbyteArray data) { (void) c; (void) h; return pack(e, head, data); }
FN(jbyteArray, 60)(P, jbyteArray head, jbyteArray four, jbyteArray data)
{
	(void) c; (void) h; (void) four;
	return pack(e, head, data);
}
FN(jbyteArray, 61)(P, jbyteArray head, jbyteArray four, jbyteArray data, jbyteArray tail)
{
	(void) c; (void) h; (void) four; (void) tail;
	return pack(e, head, data);
}

/* The login reply: key=value lines; returns result, keeps session_id and merchant_id. */
FN(jint, 103)(P, jbyteArray reply)
{
	Buf b = {0};
	char *line, *next, *value, *out, *text;
	int code = -1;
	Session *s;
	(void) c;
	put_array(e, &b, reply);
	pthread_mutex_lock(&lock);
	s = session(h);
	for (line = b.p; line && *line; line = next) {
		next = strchr(line, '\n');
		if (next)
			*next++ = 0;
		value = strchr(line, '=');
		if (!value)
			continue;
		*value++ = 0;
		for (out = text = value; *value; value++) {
			unsigned int x;
			if (*value == '%' && sscanf(value + 1, "%2x", &x) == 1) {
				*out++ = (char) x;
				value += 2;
			} else if (*value != '\r') {
				*out++ = *value;
			}
		}
		*out = 0;
		if (!strcmp(line, "result")) {
			char *end;
			long v = strtol(text, &end, 10);
			code = *end || end == text ? -1 : (int) v;
		} else if (!strcmp(line, "session_id")) {
			free(s->session_id);
			s->session_id = strdup(text);
		} else if (!strcmp(line, "merchant_id")) {
			free(s->merchant_id);
			s->merchant_id = strdup(text);
		}
	}
	pthread_mutex_unlock(&lock);
	free(b.p);
	return code;
}

/* Heads and bodies, by number */

HEAD(2, "check_version")
FN(jbyteArray, 3)(P, S a, I b, S d) { (void) c; return body(e, h, "sim_serial,#version,user_name", a, b, d); }
HEAD(67, "login")
/* The third argument is the Application; it is not sent. */
FN(jbyteArray, 68)(P, S a, S b, jobject app) { (void) c; (void) app; return body(e, h, "sim_serial,os", a, b); }
HEAD(190, "set_device2_volume")
FN(jbyteArray, 191)(P, S a, S b) { (void) c; return body(e, h, "volume,model", a, b); }
HEAD(1000, "user_login")
FN(jbyteArray, 1001)(P, S a, S b) { (void) c; return body(e, h, "user_name,password", a, b); }
HEAD(1002, "user_logout")
FN(jbyteArray, 1003)(P) { (void) c; return body(e, h, ""); }
HEAD(1004, "change_password")
FN(jbyteArray, 1005)(P, S a, S b) { (void) c; return body(e, h, "oldPass,newPass", a, b); }
/* Also the head of checkICCardBalance (body 1022). */
HEAD(1006, "check_card_balance")
FN(jbyteArray, 1007)(P, S a, S b, S d) { (void) c; return body(e, h, "card_no,account_no,pin_block", a, b, d); }
HEAD(1008, "pay_request")
FN(jbyteArray, 1009)(P, S a, I b, S d, S f, S g, S i, S j, I k, I l)
{
	(void) c;
	return body(e, h, "host,#port,straddr,bussid,trans_data,pin,cardsn,#track_mode,#batch_upload", a, b, d, f, g, i, j, k, l);
}
/* Also the head of ICCardRevokeTransRequest (body 1026). */
HEAD(1010, "revoke_trans_request")
FN(jbyteArray, 1011)(P, S a, S b, S d, S f, S g, S i)
{
	(void) c;
	return body(e, h, "order_id,device_id,card_no,password,longitude,latitude", a, b, d, f, g, i);
}
/* QpayApi sends (order id, longitude, latitude, T+0 flag) in these four places. */
HEAD(1012, "get_wechat_pay_td_code")
FN(jbyteArray, 1013)(P, S a, S b, S d, I f) { (void) c; return body(e, h, "host,sn,credential,#port", a, b, d, f); }
HEAD(1014, "query_wechat_pay_result")
FN(jbyteArray, 1015)(P, S a, S b, S d) { (void) c; return body(e, h, "host,sn,credential", a, b, d); }
HEAD(1016, "get_alipay_pay_td_code")
/* Long JNI name: nativeFunction1017 is overloaded, and this is the overload that is called. */
JNIEXPORT jbyteArray JNICALL
Java_com_ixdevo_android_lepos_Device_nativeFunction1017__ILjava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2(P, S a, S b, S d)
{
	(void) c;
	return body(e, h, "host,sn,credential", a, b, d);
}
HEAD(1018, "query_alipay_pay_result")
FN(jbyteArray, 1019)(P, S a, S b, S d) { (void) c; return body(e, h, "host,sn,credential", a, b, d); }
/* Also the head of ICCardPayRequest (body 1023). */
HEAD(1020, "new_pay_request")
FN(jbyteArray, 1021)(P, S a, I b, S d, S f, S g, S i, S j, I k, I l)
{
	(void) c;
	return body(e, h, "host,#port,straddr,bussid,pin,trans_data,cardsn,#track_mode,#batch_upload", a, b, d, f, g, i, j, k, l);
}
FN(jbyteArray, 1022)(P, S a, S b, S d, S f, S g) { (void) c; return body(e, h, "host,sn,key,straddr,bussid", a, b, d, f, g); }
FN(jbyteArray, 1023)(P, S a, I b, S d, S f, S g, S i, S j, S k, S l, I m, I n)
{
	(void) c;
	return body(e, h, "host,#port,straddr,bussid,pin,trans_data,cardsn,emv_tag,index,#money,#card_type", a, b, d, f, g, i, j, k, l, m, n);
}
HEAD(1024, "up_load_down_card_result")
FN(jbyteArray, 1025)(P, S a, S b, S d, S f) { (void) c; return body(e, h, "deviceStr,host,sn,key", a, b, d, f); }
/* a7 is always "1". */
FN(jbyteArray, 1026)(P, S a, S b, S d, S f, S g, S i, S j)
{
	(void) c;
	return body(e, h, "order_id,device_id,card_no,password,longitude,latitude,a7", a, b, d, f, g, i, j);
}
HEAD(1027, "get_share_login_token")
FN(jbyteArray, 1028)(P, S a, S b, S d) { (void) c; return body(e, h, "user_id,user_code,url", a, b, d); }
HEAD(1029, "auth_share_login_token")
FN(jbyteArray, 1030)(P, S a, S b, S d, S f, S g, S i, S j, S k, S l)
{
	(void) c;
	return body(e, h, "userCode,userId,device_state,os_version,sdk_version,app_version,longitude,latitude,address", a, b, d, f, g, i, j, k, l);
}
HEAD(1052, "pay_by_wechat_pay_td_code")
FN(jbyteArray, 1053)(P, S a, S b, S d, S f, I g) { (void) c; return body(e, h, "host,sn,tdcode,credential,#port", a, b, d, f, g); }
HEAD(1054, "realname_pay_authentication")
FN(jbyteArray, 1055)(P, S a, S b, S d, S f, S g, S i, S j, S k, S l, S m, S n)
{
	(void) c;
	return body(e, h, "userSessionID,cardHolderName,ID,expireDate,creditType,bindCardType,creditCardNum,CVV2,phoneNumber,phoneCheckCode,bankCode", a, b, d, f, g, i, j, k, l, m, n);
}
HEAD(1056, "do_real_namepay_credit_card_unbingding")
FN(jbyteArray, 1057)(P, S a) { (void) c; return body(e, h, "creditCardToUnbingding", a); }
HEAD(1058, "do_realname_payment")
/* a13 is always "1". */
FN(jbyteArray, 1059)(P, S a, I b, S d, S f, S g, S i, S j, S k, I l, I m, S n, S o, S q, I r)
{
	(void) c;
	return body(e, h, "creditCardNum,#amount,ID,creditCardHolderName,cardValidDate,phoneNumber,payPurpose,userID,#calculateType,#freeRate,phoneCheckCode,paySN,a13,#useStatOnly", a, b, d, f, g, i, j, k, l, m, n, o, q, r);
}
HEAD(1060, "query_real_name_payment_bind_card")
FN(jbyteArray, 1061)(P) { (void) c; return body(e, h, ""); }
HEAD(1062, "check_credit_used_history")
FN(jbyteArray, 1063)(P, S a) { (void) c; return body(e, h, "userSessionID", a); }
/* Also the head of getRealNamepayResult, with the same body. */
HEAD(1064, "get_real_namepay_history_item_detail")
FN(jbyteArray, 1065)(P, S a) { (void) c; return body(e, h, "orderID", a); }
HEAD(1066, "get_credit_card_support_bank_list")
FN(jbyteArray, 1067)(P) { (void) c; return body(e, h, ""); }
HEAD(1068, "get_sms_check_code")
FN(jbyteArray, 1069)(P, S a, S b) { (void) c; return body(e, h, "userSessionID,userPhone", a, b); }
HEAD(1070, "do_quicken_loans_payment")
FN(jbyteArray, 1071)(P, S a, I b, S d, S f, S g, S i)
{
	(void) c;
	return body(e, h, "creditCardNum,#amount,ID,creditCardHolderName,cardValidDate,orderID", a, b, d, f, g, i);
}
HEAD(1072, "realname_pay_authentication_for_checked")
FN(jbyteArray, 1073)(P, S a, S b) { (void) c; return body(e, h, "userSessionID,equipId", a, b); }
HEAD(2000, "user_feed_back")
FN(jbyteArray, 2001)(P, S a) { (void) c; return body(e, h, "feedback", a); }
HEAD(2002, "query_user_feed_back")
FN(jbyteArray, 2003)(P, S a) { (void) c; return body(e, h, "last_time", a); }
/* Also the head of getThirdMachOrderId (body 2029). */
HEAD(2004, "get_mach_order_id")
FN(jbyteArray, 2005)(P, I a) { (void) c; return body(e, h, "#Amount", a); }
HEAD(2006, "get_mach_info")
FN(jbyteArray, 2007)(P) { (void) c; return body(e, h, ""); }
HEAD(2008, "order_query")
FN(jbyteArray, 2009)(P, I a, I b, S d, S f) { (void) c; return body(e, h, "#page_size,#page_no,start_time,end_time", a, b, d, f); }
HEAD(2010, "query_specific_order_info")
FN(jbyteArray, 2011)(P, S a, S b) { (void) c; return body(e, h, "trans_merchant_id,pay_order_id", a, b); }
/* With head 2026; sendSignPic sends (username, sessionid, merchantid) in these three places. */
FN(jbyteArray, 2013)(P, S a, S b, S d) { (void) c; return body(e, h, "version,transaction_id,sign", a, b, d); }
HEAD(2014, "send_photo_pic_by_mail")
FN(jbyteArray, 2015)(P, S a, S b, S d) { (void) c; return body(e, h, "username,sessionid,merchantid", a, b, d); }
HEAD(2016, "get_communication_para")
FN(jbyteArray, 2017)(P, S a, S b) { (void) c; return body(e, h, "model,localDeviceId", a, b); }
HEAD(2018, "query_mach_settled_data")
FN(jbyteArray, 2019)(P, S a) { (void) c; return body(e, h, "query_data", a); }
HEAD(2020, "query_user_push_info")
FN(jbyteArray, 2021)(P) { (void) c; return body(e, h, ""); }
HEAD(2022, "query_mach_bind_lepos_device_list")
FN(jbyteArray, 2023)(P, S a, S b) { (void) c; return body(e, h, "user_name,session_id", a, b); }
/* bind_type: 1 bind, 11 bind a traditional POS, 0 unbind (with the password). */
HEAD(2024, "mach_bind_lepos_device")
FN(jbyteArray, 2025)(P, S a, S b, S d, I f, S g)
{
	(void) c;
	return body(e, h, "user_name,session_id,device_id,#bind_type,password", a, b, d, f, g);
}
/* Also the head of sendSignPic. */
HEAD(2026, "send_transaction_sign")
HEAD(2027, "get_pin_pad_info_by_pinpad_ids")
FN(jbyteArray, 2028)(P, S a, S b) { (void) c; return body(e, h, "pinpad_ids,tradeplatform_id", a, b); }
/* a3 is always "". */
FN(jbyteArray, 2029)(P, I a, S b, S d) { (void) c; return body(e, h, "#Amount,Ext,a3", a, b, d); }
HEAD(2030, "get_winddor_ktv_order_id")
FN(jbyteArray, 2031)(P, I a, S b, S d, S f) { (void) c; return body(e, h, "#Amount,SeatNo,CloseSeatType,CloseSeatUser", a, b, d, f); }
HEAD(2034, "send_wu_hao_ling_transaction_sign")
FN(jbyteArray, 2035)(P, S a, S b, I d) { (void) c; return body(e, h, "device_state,sign,#appAutoBindResult", a, b, d); }
HEAD(2036, "query_real_namepay_history_list")
FN(jbyteArray, 2037)(P, I a, I b, S d, S f, S g)
{
	(void) c;
	return body(e, h, "#size,#index,userId,sessionId,datatime", a, b, d, f, g);
}
HEAD(2038, "send_verify_code_for_login")
FN(jbyteArray, 2039)(P, S a) { (void) c; return body(e, h, "mobile", a); }
HEAD(2040, "user_login_by_verify_code")
FN(jbyteArray, 2041)(P, S a, S b) { (void) c; return body(e, h, "user_name,verify_code", a, b); }
/* annulGoodsRequest has no caller that names its arguments. */
HEAD(2228, "annul_goods_request")
FN(jbyteArray, 2238)(P, S a, S b, S d, S f, S g, S i, I j, S k)
{
	(void) c;
	return body(e, h, "a1,a2,a3,a4,a5,a6,#a7,a8", a, b, d, f, g, i, j, k);
}
HEAD(2229, "register_user")
FN(jbyteArray, 2239)(P, S a, S b, S d, S f, S g, S i)
{
	(void) c;
	return body(e, h, "userName,mobile,password,captcha,userType,extra", a, b, d, f, g, i);
}
HEAD(2230, "unregister_user")
FN(jbyteArray, 2240)(P, S a, S b, S d, S f, S g) { (void) c; return body(e, h, "userName,mobile,password,captcha,extra", a, b, d, f, g); }
/* The command-set head and the raw body (see the top). */
FN(jbyteArray, 10000)(P, S code, S sub_code) { (void) c; return head_of(e, h, "command_set", code, sub_code); }
FN(jbyteArray, 10001)(P, S data, jboolean zip) { (void) c; (void) h; (void) zip; return raw_body(e, data); }
HEAD(10002, "check_card_balance_by_zhongci")
FN(jbyteArray, 10003)(P, S a, S b, S d, S f, S g, S i, S j, I k)
{
	(void) c;
	return body(e, h, "host,sn,key,straddr,bussid,trans_data,pin,#port", a, b, d, f, g, i, j, k);
}
HEAD(10004, "zhongci_pay_request")
FN(jbyteArray, 10005)(P, S a, I b, S d, S f, S g, S i, S j, S k, S l, S m, S n, I o, I q, I r)
{
	(void) c;
	return body(e, h, "host,#port,straddr,bussid,trans_data,pin,cardsn,track_mode,batch_upload,cls,emv_tag,#index,#money,#card_type", a, b, d, f, g, i, j, k, l, m, n, o, q, r);
}
HEAD(10006, "zhognci_revoke_trans_request")
FN(jbyteArray, 10007)(P, S a, S b, S d, S f, S g, S i, S j, S k, S l, I m)
{
	(void) c;
	return body(e, h, "order_id,device_model,serial_number,firmware_version,password,longitude,latitude,device_type,master_key,#retry_count", a, b, d, f, g, i, j, k, l, m);
}
HEAD(10008, "send_resign")
FN(jbyteArray, 10009)(P, S a, S b, S d, S f) { (void) c; return body(e, h, "appName,osName,appVersion,cardNO", a, b, d, f); }
HEAD(20000, "submit_pay_params")
FN(jbyteArray, 20001)(P, S json) { (void) c; (void) h; return raw_body(e, json); }
