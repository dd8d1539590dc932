package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Packets.Fail;
import static server.Store.o;
import static server.Store.s;

/**
 * The stand-in server's web side (stubs/server): the Retrofit services (LeposApiService,
 * MerchantApiService), the plain GET and form URLs that Device builds, the LeShua form posts (cmd=)
 * and the web pages that the web container opens. Replies carry both success forms that the beans
 * read: error_code "0" with error_msg, and code "0" with msg (the "result" beans are set where they
 * are answered). The merchant of a request is the one of its session (sessionid / session_id), else
 * of the merchant id or user name it names.
 */
final class Web {

	private Web() {
	}

	static void on(String path, StubServer.Handler h) {
		StubServer.ROUTES.put(path, r -> {
			synchronized (Store.LOCK) {
				try {
					return h.answer(r);
				} catch (Fail e) {
					return fail(e.code, e.getMessage());
				}
			}
		});
	}

	static JsonObject ok(Object... kv) {
		return Trans.merge(o("error_code", "0", "error_msg", "成功", "error_tip", "", "code", "0", "msg", "成功"), o(kv));
	}

	static JsonObject fail(String code, String msg) {
		return o("error_code", code, "error_msg", msg, "error_tip", "", "code", code, "msg", msg, "result", code,
				"errorMsg", msg);
	}

	/** The merchant of the request's session, else of the merchant id or user name it carries. */
	static JsonObject merchant(StubServer.Req r) {
		String session = r.any("sessionid", "session_id", "FSessionId", "userSessionID");
		JsonObject m = session.isEmpty() ? null : Store.merchantBySession(session);
		if (m == null) {
			m = Store.merchantById(r.any("merchant_id", "merchantId", "merchantid", "merchantID", "FMerchantId", "matchid",
					"merchantUid", "uid", "userId"));
		}
		if (m == null && session.isEmpty()) {
			m = Store.merchantByName(r.any("username", "user_name", "FUserName", "userName", "name"));
		}
		if (m == null) {
			throw new Fail("-1001", "登录已失效，请重新登录");
		}
		return m;
	}

	/** The merchant's own object of the name, made from the seed's template when it has none. */
	static JsonObject part(JsonObject m, String name) {
		if (!m.has(name) || !m.get(name).isJsonObject()) {
			JsonObject t = Store.obj("merchant_template");
			m.add(name, t.has(name) ? t.get(name).deepCopy() : new JsonObject());
		}
		return m.getAsJsonObject(name);
	}

	static void register() {
		Merchant.register();
		Loans.register();
		LeShua.register();
		Pages.register();
	}

	static JsonArray page(List<JsonObject> items, String pageNo, String pageSize) {
		int size = (int) Math.max(1, Trans.num(pageSize.isEmpty() ? "20" : pageSize));
		int no = (int) Math.max(1, Trans.num(pageNo.isEmpty() ? "1" : pageNo));
		return Store.array(items.subList(Math.min(items.size(), (no - 1) * size), Math.min(items.size(), no * size)));
	}

	static boolean hasNext(List<JsonObject> items, String pageNo, String pageSize) {
		int size = (int) Math.max(1, Trans.num(pageSize.isEmpty() ? "20" : pageSize));
		int no = (int) Math.max(1, Trans.num(pageNo.isEmpty() ? "1" : pageNo));
		return items.size() > no * size;
	}

	/** The merchant's items of a store list. */
	static List<JsonObject> mine(String list, JsonObject m) {
		return Store.where(list, "merchant_id", s(m, "merchant_id"));
	}

	/** Copies the request's non-empty fields of the names into the object. */
	static void copy(StubServer.Req r, JsonObject into, String... names) {
		for (String n : names) {
			if (!r.p(n).isEmpty()) {
				into.addProperty(n, r.p(n));
			}
		}
	}

	/** The request's fields (and a JSON body's) as one object. */
	static JsonObject fields(StubServer.Req r) {
		JsonObject out = r.json();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			out.addProperty(e.getKey(), e.getValue());
		}
		return out;
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : a) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}
}
