package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import static server.Store.o;
import static server.Store.s;

/**
 * The stand-in server's packet side (stubs/server): the packets that Device builds through the
 * "lepos" library of stubs/native (its header comment gives the form: head lines with cmd= and the
 * session fields, length=, an empty line, the body), sent Base64'd as p= (printserver= to the GPRS
 * print CGI) to the login, transaction, LED, red-packet and GPRS-print CGIs and the QPay proxy, or
 * as they are to the card-payment host over TCP; and the register server's TLV packets over TCP.
 * Commands are answered by cmd, or for the command-set heads by server and code.
 */
final class Packets {

	/** One decoded packet. */
	static final class Packet {
		String server = "trans";
		String cmd = "";
		String code = "";
		String sub = "";
		final Map<String, String> head = new HashMap<String, String>();
		final Map<String, String> body = new LinkedHashMap<String, String>();
		String raw = "";
		/** The '|'-separated fields of a raw body. */
		String[] fields = new String[0];

		String h(String key) {
			String v = head.get(key);
			return v == null ? "" : v;
		}

		/** The body field, or "". */
		String b(String key) {
			String v = body.get(key);
			return v == null ? "" : v;
		}

		/** The i-th '|' field of a raw body, or "". */
		String f(int i) {
			return i < fields.length ? fields[i] : "";
		}

		/** The merchant of the head's session (or, without a known session, of its merchant id). */
		JsonObject merchant() {
			JsonObject m = Store.merchantBySession(h("session_id"));
			if (m == null && h("session_id").isEmpty()) {
				m = Store.merchantById(h("merchant_id"));
			}
			if (m == null) {
				throw new Fail("-1001", "登录已失效，请重新登录");
			}
			return m;
		}
	}

	/** A refusal: answered as error_code with error_msg. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	interface Cmd {
		Object answer(Packet p) throws Exception;
	}

	static final Map<String, Cmd> CMDS = new HashMap<String, Cmd>();

	private Packets() {
	}

	static void on(String cmd, Cmd c) {
		CMDS.put(cmd, c);
	}

	/** A success reply with the fields. */
	static JsonObject ok(Object... kv) {
		return Trans.merge(o("error_code", "0", "error_msg", "成功", "error_tip", "", "result", "0"), o(kv));
	}

	static JsonObject fail(String code, String msg) {
		return o("error_code", code, "error_msg", msg, "error_tip", "", "result", code);
	}

	static void register() {
		StubServer.ROUTES.put("/cgi-bin/pos_login_proxy.cgi", r -> http(r, "login"));
		StubServer.ROUTES.put("/cgi-bin/pos_proxy.cgi", r -> http(r, "trans"));
		StubServer.ROUTES.put("/cgi-bin/lepos_proxy.cgi", r -> http(r, "trans"));
		StubServer.ROUTES.put("/cgi-bin/o2o_business.cgi", r -> http(r, r.params.containsKey("printserver") ? "gprs" : "led"));
		StubServer.ROUTES.put("/cgi-bin/o2o_business3.cgi", r -> http(r, r.params.containsKey("printserver") ? "gprs" : "led"));
		StubServer.ROUTES.put("/cgi-bin/o2o_business2.cgi", r -> http(r, "hongbao"));
		StubServer.ROUTES.put("/o2o_proxy/tlv.do", r -> tlvO2O(r.body));
		Trans.register();
		O2OPackets.register();
	}

	/** A packet CGI: decodes p= (or printserver=), answers, and Base64s the reply. */
	private static Object http(StubServer.Req r, String server) throws Exception {
		String p = r.params.containsKey("printserver") ? r.p("printserver") : r.p("p");
		byte[] packet = Base64.getMimeDecoder().decode(p);
		Object answer = answer(packet, server);
		byte[] out = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
		return Base64.getEncoder().encodeToString(out);
	}

	/** Decodes and answers one packet; the reply is a JSON object, text or bytes. */
	static Object answer(byte[] packet, String server) throws Exception {
		Packet p = parse(packet);
		p.server = server;
		String key = p.cmd;
		if (p.cmd.equals("command_set")) {
			key = server + ":" + p.code + "/" + p.sub;
		} else if (!p.code.isEmpty()) {
			key = server + ":" + p.code;
		}
		Cmd c = CMDS.get(key);
		System.out.println("[stub] " + server + " " + key + (c == null ? " (no answer)" : ""));
		if (c == null) {
			return fail("-1", "未知的命令 " + key);
		}
		synchronized (Store.LOCK) {
			try {
				return c.answer(p);
			} catch (Fail e) {
				return fail(e.code, e.getMessage());
			}
		}
	}

	/** Splits a packet into its head lines, length and body (see stubs/native/lepos.c). */
	static Packet parse(byte[] data) {
		Packet p = new Packet();
		int at = 0;
		int length = -1;
		boolean first = true;
		while (at < data.length) {
			int nl = at;
			while (nl < data.length && data[nl] != '\n') {
				nl++;
			}
			String line = new String(data, at, nl - at, StandardCharsets.UTF_8);
			at = nl + 1;
			if (line.isEmpty()) {
				break;
			}
			int eq = line.indexOf('=');
			if (first && eq < 0 && line.endsWith("|")) {
				p.code = line.substring(0, line.length() - 1);
			} else if (eq > 0) {
				String k = line.substring(0, eq);
				String v = unescape(line.substring(eq + 1));
				if (k.equals("length")) {
					length = Integer.parseInt(v.trim());
				} else {
					p.head.put(k, v);
				}
			}
			first = false;
		}
		p.cmd = p.h("cmd");
		if (p.cmd.equals("command_set")) {
			p.code = p.h("code");
			p.sub = p.h("sub_code");
		}
		int n = length < 0 ? data.length - Math.min(at, data.length) : Math.min(length, data.length - at);
		p.raw = n > 0 ? new String(data, at, n, StandardCharsets.UTF_8) : "";
		if (p.cmd.equals("command_set") || !p.code.isEmpty() || p.cmd.equals("submit_pay_params")) {
			p.fields = p.raw.split("\\|", -1);
		} else {
			for (String line : p.raw.split("\n")) {
				int eq = line.indexOf('=');
				if (eq > 0) {
					p.body.put(line.substring(0, eq), unescape(line.substring(eq + 1)));
				}
			}
		}
		return p;
	}

	private static String unescape(String v) {
		return v.replace("%0A", "\n").replace("%0D", "\r").replace("%25", "%");
	}

	// ---- TCP: the card-payment host and the register server ----

	static final int REGISTER_PORT = 45053;

	static void listenTcp(ExecutorService pool) throws IOException {
		List<Integer> ports = new ArrayList<Integer>();
		JsonObject config = Store.obj("app_config");
		if (config.has("pay_config")) {
			for (com.google.gson.JsonElement e : config.getAsJsonArray("pay_config")) {
				int port = Integer.parseInt(s(e.getAsJsonObject(), "port"));
				if (!ports.contains(port)) {
					ports.add(port);
				}
			}
		}
		for (int port : ports) {
			listen(pool, port, Packets::payConnection);
		}
		listen(pool, REGISTER_PORT, Packets::registerConnection);
	}

	interface Conn {
		void serve(Socket socket) throws Exception;
	}

	private static void listen(ExecutorService pool, int port, Conn conn) throws IOException {
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(port));
		pool.execute(() -> {
			while (true) {
				try {
					final Socket socket = server.accept();
					pool.execute(() -> {
						try {
							socket.setSoTimeout(60000);
							conn.serve(socket);
						} catch (Exception e) {
							System.out.println("[stub] tcp " + port + " failed: " + e);
						} finally {
							try {
								socket.close();
							} catch (IOException ignored) {
							}
						}
					});
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	/** A pay request: the packet as it is; the reply is 26 98 14 37, a little-endian length, JSON. */
	private static void payConnection(Socket socket) throws Exception {
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int c;
		int last = -1;
		while ((c = in.read()) >= 0) {
			head.write(c);
			if (c == '\n' && last == '\n') {
				break;
			}
			last = c;
		}
		String text = new String(head.toByteArray(), StandardCharsets.UTF_8);
		int length = 0;
		for (String line : text.split("\n")) {
			if (line.startsWith("length=")) {
				length = Integer.parseInt(line.substring(7).trim());
			}
		}
		byte[] body = new byte[length];
		new DataInputStream(in).readFully(body);
		head.write(body);
		Object answer = answer(head.toByteArray(), "pay");
		byte[] json = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(new byte[] {0x26, (byte) 0x98, 0x14, 0x37});
		out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(json.length).array());
		out.write(json);
		out.flush();
	}

	static final int TAG_BASE = 0xf0000000;
	static final int TAG_ENCRYPT = 0xf0000020;
	static final int TAG_JSON = 0xf0000030;
	static final int TAG_BYTES = 0xf0000040;

	/** The register server: a TLV request (tag, big-endian length, value); the reply is framed. */
	private static void registerConnection(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int tag = in.readInt();
		int len = in.readInt();
		byte[] value = new byte[len];
		in.readFully(value);
		JsonObject reply;
		if (tag != TAG_BASE) {
			reply = o("C", "-1", "M", "bad packet");
		} else {
			List<byte[]> files = new ArrayList<byte[]>();
			byte[] json = null;
			for (byte[][] t : tlvs(value)) {
				int t0 = ByteBuffer.wrap(t[0]).getInt();
				if (t0 == TAG_ENCRYPT) {
					for (byte[][] inner : tlvs(t[1])) {
						if (ByteBuffer.wrap(inner[0]).getInt() == TAG_JSON) {
							json = inner[1];
						}
					}
				} else if (t0 == TAG_BYTES) {
					files.add(t[1]);
				}
			}
			// The JSON record holds a command-set packet whose body is the {O, A, D} request.
			Packet p = json == null ? new Packet() : parse(json);
			reply = Register.answer(p.raw, files);
		}
		byte[] data = reply.toString().getBytes(StandardCharsets.UTF_8);
		ByteBuffer pack = ByteBuffer.allocate(24 + data.length);
		pack.putInt(TAG_ENCRYPT).putInt(0);
		pack.putInt(0xf0000070).putInt(8 + data.length);
		pack.putInt(TAG_JSON).putInt(data.length).put(data);
		OutputStream out = socket.getOutputStream();
		out.write(new byte[] {(byte) 0xff, 0, 0x43, 0x21});
		out.write(ByteBuffer.allocate(4).putInt(pack.capacity()).array());
		out.write(pack.array());
		out.flush();
	}

	/** The O2O upload: a TLV with the plain {O, A, D} JSON and the picture; the reply is framed. */
	private static Object tlvO2O(byte[] request) throws Exception {
		ByteBuffer in = ByteBuffer.wrap(request);
		in.getInt();
		byte[] value = new byte[in.getInt()];
		in.get(value);
		String json = "";
		List<byte[]> files = new ArrayList<byte[]>();
		for (byte[][] t : tlvs(value)) {
			int tag = ByteBuffer.wrap(t[0]).getInt();
			if (tag == TAG_JSON) {
				json = new String(t[1], StandardCharsets.UTF_8);
			} else if (tag == TAG_BYTES) {
				files.add(t[1]);
			}
		}
		JsonObject reply;
		synchronized (Store.LOCK) {
			reply = Register.answer(json, files);
		}
		byte[] data = reply.toString().getBytes(StandardCharsets.UTF_8);
		ByteBuffer out = ByteBuffer.allocate(12 + data.length);
		out.put(new byte[] {(byte) 0xff, 0, 0x43, 0x21}).putInt(TAG_JSON).putInt(data.length).put(data);
		return out.array();
	}

	/** The (tag, value) records of a TLV value. */
	private static List<byte[][]> tlvs(byte[] value) {
		List<byte[][]> out = new ArrayList<byte[][]>();
		ByteBuffer b = ByteBuffer.wrap(value);
		while (b.remaining() >= 8) {
			byte[] tag = new byte[4];
			b.get(tag);
			int len = Math.min(b.getInt(), b.remaining());
			byte[] v = new byte[Math.max(len, 0)];
			b.get(v);
			out.add(new byte[][] {tag, v});
		}
		return out;
	}

	/** The JSON text as an object (an empty one when it is not JSON). */
	static JsonObject parseJson(String text) {
		try {
			return new JsonParser().parse(text).getAsJsonObject();
		} catch (Exception e) {
			return new JsonObject();
		}
	}
}
