package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in (stubs/server) for the app's servers, which can't be had: one process on this machine
 * that answers the login, transaction, LED, red-packet and GPRS-print CGIs (the packets of
 * stubs/native), the QPay proxy, the LeShua form posts, the Retrofit services, the plain GET and
 * XML URLs, the register server (TCP) and the card-payment host (TCP). It works on an in-memory
 * store seeded from stubs/server/data.json (Store), so a payment makes an order that the order
 * list shows, a void changes its state, a wrong password is refused and an SMS code must match the
 * one issued (printed on standard output).
 * <p>
 * The app's host names resolve here through stubs/server/hosts (-Djdk.net.hosts.file), and https
 * is served with the certificate in stubs/server/stubserver.jks, which is also the trust store the
 * app is given (-Djavax.net.ssl.trustStore). Ports: https 443; http 80, 88 and 9080; the register
 * server 45053; the card-payment port(s) of the seeded pay config. Settings (system properties):
 * stub.server.dir, the folder of data.json and the key store (default stubs/server);
 * stub.server.version.min and stub.server.version.max, the versions that the version check answers
 * (default the seed's, which take the app's own 222001 as up to date), read on each check.
 * <p>
 * Start: main (the README's command), or start() from a test before the app's code runs; start()
 * runs once per JVM and leaves the ports alone when another stand-in already holds them.
 */
public final class StubServer {

	/** Answers one request; returns a String, byte[], JsonElement or Reply. */
	interface Handler {
		Object answer(Req req) throws Exception;
	}

	/** A reply with its own status or content type. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** A part of a multipart body. */
	static final class Part {
		String fileName;
		String type;
		byte[] data;

		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	/** One HTTP request: query and form fields in one map, the body, multipart parts. */
	static final class Req {
		String method;
		String host;
		String path;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, Part> parts = new LinkedHashMap<String, Part>();
		String contentType = "";
		byte[] body = new byte[0];

		/** The field, or "" when absent. */
		String p(String name) {
			String v = params.get(name);
			if (v == null && parts.containsKey(name) && parts.get(name).fileName == null) {
				v = parts.get(name).text();
			}
			return v == null ? "" : v;
		}

		/** The first of the names that is present and not empty, or "". */
		String any(String... names) {
			for (String n : names) {
				if (!p(n).isEmpty()) {
					return p(n);
				}
			}
			return "";
		}

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}

		/** The body as a JSON object (an empty one when it is not JSON). */
		JsonObject json() {
			return Packets.parseJson(text());
		}
	}

	static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();

	static final int HTTPS_PORT = 443;
	static final int[] HTTP_PORTS = {80, 88, 9080};

	private StubServer() {
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("[stub] stand-in server ready");
		Thread.currentThread().join();
	}

	/**
	 * Starts the server once per JVM (the flag is a system property, so a second class loader
	 * finds it set too). Returns quietly when the ports are taken by a running stand-in.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stub.server.started") != null) {
			return;
		}
		System.setProperty("stub.server.started", "1");
		String dir = System.getProperty("stub.server.dir", "stubs/server");
		Store.load(dir + "/data.json");
		Packets.register();
		Web.register();
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		try {
			HttpsServer https = HttpsServer.create(new InetSocketAddress(HTTPS_PORT), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir + "/stubserver.jks")));
			serve(https, pool);
		} catch (BindException e) {
			System.out.println("[stub] port " + HTTPS_PORT + " is taken: a stand-in server runs already");
			return;
		}
		for (int port : HTTP_PORTS) {
			serve(HttpServer.create(new InetSocketAddress(port), 50), pool);
		}
		Packets.listenTcp(pool);
	}

	/** The key that the server hands the app for the iBeacon of the number (its UUID field), or null. */
	public static String beaconKey(String number) {
		synchronized (Store.LOCK) {
			for (JsonObject b : Store.where("beacons", "UUID", number)) {
				return b.has("device_key") ? Store.s(b, "device_key") : null;
			}
			return null;
		}
	}

	private static SSLContext sslContext(String keyStore) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(keyStore);
		try {
			ks.load(in, "changeit".toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	private static void serve(HttpServer server, ExecutorService pool) {
		server.createContext("/", StubServer::exchange);
		server.setExecutor(pool);
		server.start();
	}

	private static void exchange(HttpExchange ex) throws IOException {
		Req req = new Req();
		Object answer;
		int status = 200;
		try {
			req.method = ex.getRequestMethod();
			req.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			req.path = ex.getRequestURI().getRawPath();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			req.contentType = type == null ? "" : type;
			req.body = readAll(ex.getRequestBody());
			parseForm(ex.getRequestURI().getRawQuery(), req.params);
			if (req.contentType.startsWith("multipart/")) {
				parseMultipart(req);
			} else if (req.contentType.contains("x-www-form-urlencoded")
					|| (!req.contentType.contains("json") && req.text().matches("(?s)[\\w.%-]+=.*"))) {
				parseForm(req.text(), req.params);
			}
			Handler h = route(req.path);
			if (h == null && req.path.endsWith(".html")) {
				answer = Pages.html(req.path.substring(req.path.lastIndexOf('/') + 1), req.host + req.path);
			} else if (h == null) {
				System.out.println("[stub] no answer for " + req.method + " " + req.host + req.path);
				answer = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				answer = h.answer(req);
			}
		} catch (Exception e) {
			System.out.println("[stub] " + req.path + " failed: " + e);
			e.printStackTrace(System.out);
			answer = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		String type = "application/json;charset=UTF-8";
		byte[] out;
		if (answer instanceof Reply) {
			status = ((Reply) answer).status;
			type = ((Reply) answer).type;
			out = ((Reply) answer).body;
		} else if (answer instanceof byte[]) {
			type = "application/octet-stream";
			out = (byte[]) answer;
		} else {
			String s = String.valueOf(answer);
			if (s.startsWith("<")) {
				type = "text/xml;charset=UTF-8";
			}
			out = s.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The handler of the path, or of the path less its first segment (a base URL's own path). */
	static Handler route(String path) {
		Handler h = ROUTES.get(path);
		int slash = path.indexOf('/', 1);
		if (h == null && slash > 0) {
			h = ROUTES.get(path.substring(slash));
		}
		return h;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	/** Splits a multipart body at its boundary into named parts. */
	private static void parseMultipart(Req req) {
		int b = req.contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = req.contentType.substring(b + 9).replace("\"", "").split(";")[0];
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = req.body;
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2;
			int next = indexOf(body, sep, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			Part part = new Part();
			int dataEnd = Math.max(headEnd + 4, next - 2);
			part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
			String name = attr(head, "name");
			part.fileName = attr(head, "filename");
			for (String line : head.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) {
					part.type = line.substring(13).trim();
				}
			}
			if (name != null) {
				req.parts.put(name, part);
			}
			at = next;
		}
	}

	private static String attr(String head, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
