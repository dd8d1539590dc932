package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's in-memory store (stubs/server): the seed data of data.json, as JSON, and
 * what the requests change in it (orders, cards, sessions, SMS codes ...). Every request runs
 * under LOCK, so the handlers read and write it freely.
 */
final class Store {
	static final Object LOCK = new Object();
	static JsonObject root = new JsonObject();
	/** Session id to user name. */
	static final Map<String, String> sessions = new HashMap<String, String>();
	/** What an SMS code was issued for (a mobile, an order ...) to the code. */
	static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();
	private static int serial = 1000;

	private Store() {
	}

	static void load(String file) throws Exception {
		Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
		try {
			root = new JsonParser().parse(in).getAsJsonObject();
		} finally {
			in.close();
		}
	}

	/** The named list of the store, made empty when the seed has none. */
	static JsonArray list(String name) {
		if (!root.has(name) || !root.get(name).isJsonArray()) {
			root.add(name, new JsonArray());
		}
		return root.getAsJsonArray(name);
	}

	/** The named object of the store, made empty when the seed has none. */
	static JsonObject obj(String name) {
		if (!root.has(name) || !root.get(name).isJsonObject()) {
			root.add(name, new JsonObject());
		}
		return root.getAsJsonObject(name);
	}

	/** The first item of the list whose field equals the value, or null. */
	static JsonObject find(String list, String field, String value) {
		for (JsonObject o : items(list)) {
			if (s(o, field).equals(value) && !value.isEmpty()) {
				return o;
			}
		}
		return null;
	}

	/** The items of the list whose field equals the value. */
	static List<JsonObject> where(String list, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : items(list)) {
			if (s(o, field).equals(value)) {
				out.add(o);
			}
		}
		return out;
	}

	static List<JsonObject> items(String list) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list(list)) {
			if (e.isJsonObject()) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	static boolean remove(String list, JsonObject item) {
		return list(list).remove(item);
	}

	/** A field as text: "" when absent or null. */
	static String s(JsonObject o, String field) {
		if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
			return "";
		}
		JsonElement e = o.get(field);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long n(JsonObject o, String field) {
		return Trans.num(s(o, field));
	}

	/** A JSON object of name/value pairs; values may be text, numbers, booleans, JSON or lists. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add(String.valueOf(kv[i]), json(kv[i + 1]));
		}
		return o;
	}

	static JsonElement json(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		} else if (v instanceof List) {
			JsonArray a = new JsonArray();
			for (Object x : (List<?>) v) {
				a.add(json(x));
			}
			return a;
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	static JsonArray array(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items) {
			a.add(o);
		}
		return a;
	}

	/** A copy of the object with the fields merged over it. */
	static JsonObject with(JsonObject base, Object... kv) {
		JsonObject out = base == null ? new JsonObject() : base.deepCopy();
		for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) {
			out.add(e.getKey(), e.getValue());
		}
		return out;
	}

	/** A new number for orders, ids and serials. */
	static synchronized String nextId(String prefix) {
		serial++;
		return prefix + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + serial;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String newSession(String userName) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, userName);
		return id;
	}

	/**
	 * Issues a six-digit SMS code for the key (a mobile number, an order ...) and prints it, as the
	 * SMS gateway would send it; it is also left in the system property stub.server.sms.&lt;key&gt;.
	 */
	static String issueCode(String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, code);
		System.setProperty("stub.server.sms." + key, code);
		System.out.println("[stub] SMS code for " + key + ": " + code);
		return code;
	}

	/** True when the code is the one issued for the key; a matched code is used up. */
	static boolean checkCode(String key, String code) {
		String issued = codes.get(key);
		if (issued != null && issued.equals(code)) {
			codes.remove(key);
			return true;
		}
		return false;
	}

	/** The password hash the app sends: MD5 of the UTF-8 text as upper-case hex (HashUtils). */
	static String hash(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- merchants ----

	static JsonObject merchantByName(String userName) {
		JsonObject m = find("merchants", "user_name", userName);
		return m != null ? m : find("merchants", "mobile", userName);
	}

	static JsonObject merchantById(String merchantId) {
		return find("merchants", "merchant_id", merchantId);
	}

	static JsonObject merchantBySession(String sessionId) {
		String name = sessions.get(sessionId);
		return name == null ? null : merchantByName(name);
	}
}
