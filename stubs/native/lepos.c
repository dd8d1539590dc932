/*
 * Stand-in for the app's "lepos" native library (com.ixdevo.android.lepos.Device, JNI): it keeps
 * the session fields and builds the request packets that Device sends, as plain text. It is the
 * program's own packet form, not an encryption; the stand-in server (stubs/server) reads it.
 *
 * PACKET (what nativeFunction59/60/61 return; Device Base64s it and sends it as p=... or, for the
 * pay requests, writes it as it is to a TCP socket). UTF-8 text:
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
 *     Device method's parameters (table below). Null strings are empty, ints are decimal. In a
 *     value, '%', CR and LF are written as %25, %0D, %0A, and nothing else is escaped (decode
 *     %XX only; '+' stays '+').
 *   - Of nativeFunction10001(data, zip) and Device.nativeFunction10011 (Java): the data as it
 *     is, the '|'-joined fields or the JSON text the caller made; nothing is compressed (the zip
 *     flag is ignored). So with cmd=command_set or a "<code>|" head, the body is raw text.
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
