package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Packets.Fail;
import static server.Packets.Packet;
import static server.Packets.ok;
import static server.Packets.on;
import static server.Store.o;
import static server.Store.s;

/**
 * The stand-in server's LED, red-packet and GPRS-print commands (stubs/server). Their bodies are
 * '|'-joined fields whose meaning is their position, as Device and its callers place them; most
 * begin with the operator (user name or merchant id) and its credential (session id or password
 * hash). The store keeps the merchant's LED ads ("led_ads"), red packets ("hongbao"), iBeacons
 * ("beacons"), WeChat-shake pages ("pages") and GPRS printers ("printers").
 */
final class O2OPackets {

	private O2OPackets() {
	}

	static void register() {
		// ---- LED box ----
		on("led:7", p -> {
			JsonObject m = operator(p);
			List<JsonObject> ads = Store.where("led_ads", "merchant_id", s(m, "merchant_id"));
			StringBuilder deleted = new StringBuilder();
			List<JsonObject> live = new ArrayList<JsonObject>();
			for (JsonObject ad : ads) {
				if (s(ad, "ad_status").equals("2")) {
					deleted.append(deleted.length() == 0 ? "" : ",").append(s(ad, "ad_del_sign"));
				} else {
					live.add(ad);
				}
			}
			return ok("ad_del_signs", deleted.toString(), "query_result", Store.array(live),
					"down_row_version", String.valueOf(Store.where("led_ads", "merchant_id", s(m, "merchant_id")).size()));
		});
		on("led:1/2", p -> {
			JsonObject m = p.merchant();
			String text = p.f(1);
			if (text.trim().isEmpty()) {
				throw new Fail("-1", "广告内容不能为空");
			}
			int index = 2;
			for (JsonObject ad : Store.where("led_ads", "merchant_id", s(m, "merchant_id"))) {
				index = Math.max(index, (int) Store.n(ad, "ad_show_index") + 1);
			}
			// the LED box numbers its ads with 32-bit ids, as the app sends and reads them
			String id = String.valueOf(Store.list("led_ads").size() + 1);
			JsonObject ad = o("merchant_id", s(m, "merchant_id"), "ad_id", id, "ad_sign", id, "ad_del_sign", id,
					"ad_type", "1", "ad_show_index", String.valueOf(index), "ad_text", text, "ad_status", "0",
					"ad_from", "2", "ad_url", "", "ad_play_count", "0", "ad_stay_time", "5", "ad_speed", "1",
					"ad_have_play_count", "0");
			Store.list("led_ads").add(ad);
			JsonArray one = new JsonArray();
			one.add(ad);
			return ok("query_result", one, "ad_del_signs", "");
		});
		on("led:1/3", p -> {
			JsonObject m = p.merchant();
			JsonObject ad = null;
			for (JsonObject a : Store.where("led_ads", "merchant_id", s(m, "merchant_id"))) {
				if (s(a, "ad_id").equals(p.f(1)) || s(a, "ad_id").equals(p.f(0))) {
					ad = a;
				}
			}
			if (ad == null) {
				throw new Fail("-2201", "广告不存在");
			}
			if (!p.f(3).isEmpty()) {
				ad.addProperty("ad_status", p.f(3));
			}
			if (!p.f(4).trim().isEmpty()) {
				ad.addProperty("ad_text", p.f(4));
			}
			JsonArray one = new JsonArray();
			one.add(ad);
			return ok("query_result", one, "ad_del_signs", "");
		});
		on("led:4", p -> ok("query_result", Store.array(Store.where("led_boxes", "merchant_id", s(operator(p), "merchant_id")))));
		on("led:1/5", p -> {
			JsonObject m = p.merchant();
			String sn = p.f(1);
			JsonObject box = Store.find("led_boxes", "sn", sn);
			if (p.f(2).equals("0")) {
				if (box == null || !s(box, "merchant_id").equals(s(m, "merchant_id"))) {
					throw new Fail("-2101", "该设备未绑定");
				}
				Store.remove("led_boxes", box);
			} else if (box == null) {
				Store.list("led_boxes").add(o("merchant_id", s(m, "merchant_id"), "sn", sn, "style", p.f(0)));
			} else if (!s(box, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2102", "该设备已被其他商户绑定");
			}
			return ok();
		});
		on("led:11", p -> {
			JsonObject m = operator(p);
			long count = 0;
			for (JsonObject ad : Store.where("led_ads", "merchant_id", s(m, "merchant_id"))) {
				count += Store.n(ad, "ad_have_play_count");
			}
			return ok("query_result", o("count", count));
		});
		on("led:14", p -> ok("switch", "1", "style", p.f(3)));
		on("led:15", p -> ok("position", "0", "style", p.f(3)));
		Packets.Cmd playCount = p -> {
			JsonObject m = p.merchant();
			int at = p.fields.length >= 7 ? 3 : 1;
			for (JsonObject ad : Store.where("led_ads", "merchant_id", s(m, "merchant_id"))) {
				if (s(ad, "ad_id").equals(p.f(at))) {
					ad.addProperty("ad_have_play_count", String.valueOf(Store.n(ad, "ad_have_play_count") + Trans.num(p.f(at + 1))));
				}
			}
			return ok();
		};
		on("led:1/6", playCount);
		on("led:1/13", playCount);

		// ---- red packets and iBeacons ----
		on("hongbao:22", p -> {
			JsonObject m = operator(p);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject h : Store.where("hongbao", "merchant_id", s(m, "merchant_id"))) {
				if (!s(h, "status").equals("2")) {
					out.add(h);
				}
			}
			return ok("data", Store.array(out));
		});
		on("hongbao:26", p -> {
			JsonObject m = operator(p);
			List<JsonObject> beacons = Store.where("beacons", "merchant_id", s(m, "merchant_id"));
			// each device with the number of shake pages it shows
			for (JsonObject b : beacons) {
				int pages = 0;
				for (JsonObject page : Store.where("pages", "merchant_id", s(m, "merchant_id"))) {
					for (JsonElement e : page.getAsJsonArray("ibeacons")) {
						pages += s(e.getAsJsonObject(), "SN").equals(s(b, "SN")) ? 1 : 0;
					}
				}
				b.addProperty("H5pages", String.valueOf(pages));
			}
			return Trans.merge(ok("ibeacons", Store.array(beacons)), Store.obj("beacon_product"));
		});
		on("hongbao:25", p -> {
			JsonObject m = operator(p);
			JsonObject h = hongbao(m, p);
			List<JsonObject> records = Store.where("hongbao_records", "envelop", s(h, "envelop"));
			long amount = 0;
			int used = 0;
			for (JsonObject r : records) {
				amount += Store.n(r, "amount");
				used += s(r, "status").equals("1") ? 1 : 0;
			}
			return ok("givedCount", String.valueOf(records.size()), "givedAmount", String.valueOf(amount),
					"usedCount", String.valueOf(used), "notUsedCount", String.valueOf(records.size() - used),
					"expiredCount", "0", "data", Store.array(records));
		});
		on("hongbao:28", p -> {
			JsonObject m = operator(p);
			long total = 0;
			long gived = 0;
			for (JsonObject h : Store.where("hongbao", "merchant_id", s(m, "merchant_id"))) {
				total += Store.n(h, "totalCount");
				gived += Store.n(h, "pubCount");
			}
			return ok("total", String.valueOf(total), "gived", String.valueOf(gived));
		});
		on("hongbao:1/23", p -> {
			JsonObject m = p.merchant();
			JsonObject h = hongbao(m, p);
			String status = null;
			String devices = null;
			for (int i = 0; i + 1 < p.fields.length; i++) {
				if (p.f(i).equals(s(h, "envelop"))) {
					status = p.f(i + 1);
					devices = i + 2 < p.fields.length ? p.f(i + 2) : null;
				}
			}
			if (status == null || !status.matches("[012]")) {
				throw new Fail("-1", "状态不正确");
			}
			h.addProperty("status", status);
			// the iBeacons sent with the status ({"Ibeacons":[{"SN":...}]}) are the packet's devices now
			if (devices != null) {
				JsonObject req = Packets.parseJson(devices);
				JsonArray chosen = new JsonArray();
				for (JsonElement e : req.has("Ibeacons") ? req.getAsJsonArray("Ibeacons") : new JsonArray()) {
					JsonObject b = Store.find("beacons", "SN", s(e.getAsJsonObject(), "SN"));
					if (b != null && s(b, "merchant_id").equals(s(m, "merchant_id"))) {
						chosen.add(b);
					}
				}
				h.add("ibeacons", chosen);
			}
			return ok();
		});
		on("hongbao:1/21", p -> {
			JsonObject m = p.merchant();
			long total = Trans.num(p.f(8));
			long count = Trans.num(p.f(9));
			if (total <= 0 || count <= 0) {
				throw new Fail("-1", "金额或数量不正确");
			}
			String id = Store.nextId("HB");
			Store.list("hongbao").add(o("merchant_id", s(m, "merchant_id"), "envelop", id, "envelopName", p.f(3),
					"status", "0", "amount", p.f(6), "totalCount", String.valueOf(count), "pubCount", "0",
					"custLimit", "1", "createTime", Store.now(), "validtimeBegin", (p.f(4) + "~").split("~")[0], "validtimeEnd", (p.f(4) + "~~").split("~")[1],
					"desc", p.f(2), "tel", s(m, "mobile"), "ibeacons", new JsonArray(), "isChecked", false));
			return ok("envelop", id);
		});
		on("hongbao:1/24", p -> {
			JsonObject m = p.merchant();
			JsonObject beacon = beacon(m, p);
			String op = p.f(5);
			JsonObject req = Packets.parseJson(p.f(6));
			JsonArray envelops = req.has("Envelops") ? req.getAsJsonArray("Envelops") : new JsonArray();
			for (JsonElement e : envelops) {
				String id = s(e.getAsJsonObject(), "Envelop").isEmpty() ? s(e.getAsJsonObject(), "envelop") : s(e.getAsJsonObject(), "Envelop");
				JsonObject h = Store.find("hongbao", "envelop", id);
				if (h == null || !s(h, "merchant_id").equals(s(m, "merchant_id"))) {
					continue;
				}
				JsonArray list = h.getAsJsonArray("ibeacons");
				JsonObject present = null;
				for (JsonElement b : list) {
					if (s(b.getAsJsonObject(), "SN").equals(s(beacon, "SN"))) {
						present = b.getAsJsonObject();
					}
				}
				if (op.equals("0") && present != null) {
					list.remove(present);
				} else if (!op.equals("0") && present == null) {
					list.add(beacon);
				}
			}
			return ok();
		});
		on("hongbao:1/20", p -> {
			JsonObject m = p.merchant();
			String sn = p.f(6);
			if (sn.isEmpty()) {
				throw new Fail("-1", "设备号为空");
			}
			JsonObject b = Store.find("beacons", "SN", sn);
			if (b != null && !s(b, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2102", "该设备已被其他商户绑定");
			}
			if (p.f(2).equals("1")) {
				if (b == null) {
					throw new Fail("-2101", "该设备未绑定");
				}
				Store.remove("beacons", b);
				return ok();
			}
			if (b == null) {
				b = o("merchant_id", s(m, "merchant_id"), "H5pages", "", "isChecked", false, "IBeaconType", p.f(5),
						"DeviceType", p.f(5), "WxStatus", "0", "UUID", Store.nextId("UB"), "NickName", p.f(3), "SN", sn,
						"address", "", "isOpeningShake", false);
				Store.list("beacons").add(b);
			} else if (!p.f(3).isEmpty()) {
				b.addProperty("NickName", p.f(3));
			}
			return Trans.merge(ok(), b);
		});
		on("hongbao:31", p -> {
			JsonObject m = operator(p);
			JsonObject shake = m.getAsJsonObject("wechat_shake");
			return Trans.merge(ok(), shake);
		});
		on("hongbao:30", p -> {
			JsonObject m = operator(p);
			JsonObject shake = m.getAsJsonObject("wechat_shake");
			// merchant id, main title, subtitle, shop link, the picture (Base64 PNG); WeChat reviews it (1)
			if (p.f(1).trim().isEmpty() || p.f(2).trim().isEmpty() || p.f(4).isEmpty()) {
				throw new Fail("-1", "请填写标题并选择图片");
			}
			String id = Store.nextId("IMG");
			// As with the merchant photos, only the length of the Base64 picture is recorded under
			// the merchant id and picture id; the picture itself is not kept.
			Store.obj("pictures").addProperty(s(m, "merchant_id") + "/" + id, p.f(4).length());
			shake.addProperty("mainTitle", p.f(1));
			shake.addProperty("subTitle", p.f(2));
			shake.addProperty("DIYShopUrl", p.f(3));
			shake.addProperty("picUrl", "http://pos.paysvc.example/o2o/upload/" + id + ".jpg");
			shake.addProperty("verifyStatus", "1");
			shake.addProperty("failedReason", "");
			return Trans.merge(ok(), shake);
		});
		on("hongbao:29", p -> {
			JsonObject m = operator(p);
			JsonObject b = null;
			for (JsonObject x : Store.where("beacons", "merchant_id", s(m, "merchant_id"))) {
				for (String f : p.fields) {
					if (s(x, "SN").equals(f)) {
						b = x;
					}
				}
			}
			if (b == null) {
				throw new Fail("-2101", "该设备未绑定");
			}
			b.addProperty("isOpeningShake", true);
			b.addProperty("WxStatus", "1");
			// the device's own XTEA key and the shake iBeacon UUID it is to send, 16 bytes each in hex
			for (String k : new String[] { "device_key", "shake_uuid" }) {
				if (!b.has(k)) {
					b.addProperty(k, java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase());
				}
			}
			return ok("deviceKey", s(b, "device_key"), "uuid", s(b, "shake_uuid"), "major", "10001");
		});
		on("hongbao:33", p -> {
			JsonObject m = operator(p);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject page : Store.where("pages", "merchant_id", s(m, "merchant_id"))) {
				if (p.fields.length < 2 || p.f(1).isEmpty() || s(page, "h5type").equals(p.f(1)) || p.f(1).equals("all")) {
					out.add(page);
				}
			}
			return ok("data", Store.array(out));
		});
		on("hongbao:34", p -> {
			JsonObject m = operator(p);
			JsonObject beacon = null;
			for (JsonObject x : Store.where("beacons", "merchant_id", s(m, "merchant_id"))) {
				if (s(x, "SN").equals(p.f(1))) {
					beacon = x;
				}
			}
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject page : Store.where("pages", "merchant_id", s(m, "merchant_id"))) {
				boolean on = false;
				for (JsonElement b : page.getAsJsonArray("ibeacons")) {
					on |= beacon != null && s(b.getAsJsonObject(), "SN").equals(s(beacon, "SN"));
				}
				if (!on && !p.f(1).equals("all")) {
					continue;
				}
				out.add(o("pageId", s(page, "pageId"), "mainTitle", s(page, "mainTitle"), "subTitle", s(page, "subTitle"),
						"picUrl", s(page, "picUrl"), "isChecked", on));
			}
			return ok("nickName", beacon == null ? "" : s(beacon, "NickName"), "deviceType", beacon == null ? "" : s(beacon, "DeviceType"),
					"wxStatus", beacon == null ? "" : s(beacon, "WxStatus"), "data", Store.array(out));
		});
		on("hongbao:1/32", p -> {
			JsonObject m = p.merchant();
			String pageId = p.f(1);
			JsonObject page = Store.find("pages", "pageId", pageId);
			if (page == null || !s(page, "merchant_id").equals(s(m, "merchant_id"))) {
				pageId = Store.nextId("P");
				page = o("merchant_id", s(m, "merchant_id"), "pageId", pageId, "ibeacons", new JsonArray(), "picFilePath", "");
				Store.list("pages").add(page);
			}
			// devices: f8 {"Ibeacons":[{"SN":...}]}, f7 how: 1 added, 2 in place of the page's, 3 taken off
			JsonArray devices = page.getAsJsonArray("ibeacons");
			JsonObject sentDevices = Packets.parseJson(p.f(8));
			if (p.f(7).equals("2")) {
				devices = new JsonArray();
				page.add("ibeacons", devices);
			}
			for (JsonElement e : sentDevices.has("Ibeacons") ? sentDevices.getAsJsonArray("Ibeacons") : new JsonArray()) {
				String sn = s(e.getAsJsonObject(), "SN");
				JsonObject present = null;
				for (JsonElement d : devices) {
					present = s(d.getAsJsonObject(), "SN").equals(sn) ? d.getAsJsonObject() : present;
				}
				JsonObject b = Store.find("beacons", "SN", sn);
				if (p.f(7).equals("3") && present != null) {
					devices.remove(present);
				} else if (!p.f(7).equals("3") && present == null && b != null && s(b, "merchant_id").equals(s(m, "merchant_id"))) {
					devices.add(o("IBeaconType", s(b, "IBeaconType"), "SN", sn, "nickName", s(b, "NickName")));
				}
			}
			if (p.f(7).equals("3")) {
				return ok("pageId", pageId);
			}
			page.addProperty("h5type", p.f(2));
			page.addProperty("mainTitle", p.f(3));
			page.addProperty("subTitle", p.f(4));
			// the page's text as the app sends it ({"Content":{"Coupon":...}}) under the names it reads back
			JsonObject sent = Packets.parseJson(p.f(5));
			if (sent.has("Content") && sent.get("Content").isJsonObject()) {
				sent = sent.getAsJsonObject("Content");
			}
			JsonObject content = o("name", p.f(3), "coupon", "", "comment", "", "addr", "", "tel", s(m, "mobile"), "LinkURL", "");
			for (String k : sent.keySet()) {
				content.add(k.equals("LinkURL") ? k : Character.toLowerCase(k.charAt(0)) + k.substring(1), sent.get(k));
			}
			page.add("content", content);
			page.addProperty("picUrl", p.f(6));
			return ok("pageId", pageId);
		});
		on("hongbao:1/35", p -> {
			JsonObject m = p.merchant();
			JsonObject beacon = null;
			for (JsonObject x : Store.where("beacons", "merchant_id", s(m, "merchant_id"))) {
				for (String f : p.fields) {
					if (s(x, "SN").equals(f)) {
						beacon = x;
					}
				}
			}
			if (beacon == null) {
				throw new Fail("-2101", "该设备未绑定");
			}
			boolean add = !p.f(1).equals("2");
			for (JsonObject page : Store.where("pages", "merchant_id", s(m, "merchant_id"))) {
				boolean named = false;
				for (String f : p.fields) {
					for (String id : f.split(",")) {
						named |= id.equals(s(page, "pageId"));
					}
				}
				if (!named) {
					continue;
				}
				JsonArray list = page.getAsJsonArray("ibeacons");
				JsonElement present = null;
				for (JsonElement b : list) {
					if (s(b.getAsJsonObject(), "SN").equals(s(beacon, "SN"))) {
						present = b;
					}
				}
				if (add && present == null) {
					list.add(o("IBeaconType", s(beacon, "IBeaconType"), "SN", s(beacon, "SN"), "nickName", s(beacon, "NickName")));
				} else if (!add && present != null) {
					list.remove(present);
				}
			}
			return ok();
		});

		// ---- GPRS printers ----
		// bind: the printer of the SN prints its check code, which verify takes back with the SN
		on("gprs:1/30", p -> {
			JsonObject m = p.merchant();
			JsonObject printer = Store.find("printer_keys", "sn", p.f(0));
			if (printer == null) {
				throw new Fail("-2301", "打印机SN不正确");
			}
			JsonObject bound = Store.find("printers", "print_machine_sn", s(printer, "sn"));
			if (bound != null && !s(bound, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2102", "该打印机已被其他商户绑定");
			}
			// No printer is contacted: the check code is only printed to standard output, so it
			// has to be read from this log and sent back with the SN through gprs:1/31 to finish
			// binding.
			System.out.println("[stub] GPRS printer " + s(printer, "sn") + " prints its check code " + s(printer, "key"));
			return ok("sn", s(printer, "sn"));
		});
		on("gprs:1/31", p -> {
			JsonObject m = p.merchant();
			JsonObject printer = Store.find("printer_keys", "key", p.f(1));
			if (printer == null || !s(printer, "sn").equals(p.f(2))) {
				throw new Fail("-2301", "验证码不正确");
			}
			JsonObject bound = Store.find("printers", "print_machine_sn", s(printer, "sn"));
			if (bound != null && !s(bound, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2102", "该打印机已被其他商户绑定");
			}
			if (bound == null) {
				Store.list("printers").add(o("merchant_id", s(m, "merchant_id"), "print_machine_sn", s(printer, "sn"), "auto_print", "1"));
			}
			return ok("sn", s(printer, "sn"));
		});
		on("gprs:1/32", p -> {
			JsonObject m = p.merchant();
			JsonObject bound = Store.find("printers", "print_machine_sn", p.f(1));
			if (bound == null || !s(bound, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2101", "打印机未绑定");
			}
			Store.remove("printers", bound);
			return ok();
		});
		on("gprs:1/33", p -> {
			JsonObject m = p.merchant();
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject pr : Store.where("printers", "merchant_id", s(m, "merchant_id"))) {
				out.add(o("print_machine_sn", s(pr, "print_machine_sn")));
			}
			return ok("data", o("print_bind_machine_info", Store.array(out)));
		});
		on("gprs:1/34", p -> {
			JsonObject m = p.merchant();
			for (JsonObject pr : Store.where("printers", "merchant_id", s(m, "merchant_id"))) {
				pr.addProperty("auto_print", p.f(1));
			}
			return ok();
		});
		on("gprs:1/35", p -> {
			JsonObject m = p.merchant();
			List<JsonObject> printers = Store.where("printers", "merchant_id", s(m, "merchant_id"));
			if (printers.isEmpty()) {
				throw new Fail("-2101", "未绑定GPRS打印机");
			}
			for (JsonObject pr : printers) {
				// Printing is only logged to standard output, once for each bound printer; nothing
				// is sent to a device.
				System.out.println("[stub] GPRS printer " + s(pr, "print_machine_sn") + " prints " + p.f(1) + " " + p.f(2) + " x" + p.f(3));
			}
			return ok();
		});
	}

	/**
	 * The merchant that the fields name: a field holding a live session id, or a user name (or
	 * merchant id) followed by its password hash; the head's session when there is one; a merchant
	 * id (or user name) as the first field of the query commands.
	 */
	static JsonObject operator(Packet p) {
		if (!p.h("session_id").isEmpty()) {
			return p.merchant();
		}
		for (String f : p.fields) {
			JsonObject m = Store.merchantBySession(f);
			if (m != null) {
				return m;
			}
		}
		for (int i = 0; i + 1 < p.fields.length; i++) {
			JsonObject m = Store.merchantByName(p.f(i));
			if (m == null) {
				m = Store.merchantById(p.f(i));
			}
			if (m != null && !s(m, "password").isEmpty() && s(m, "password").equalsIgnoreCase(p.f(i + 1))) {
				return m;
			}
		}
		if (Store.merchantById(p.f(0)) != null) {
			return Store.merchantById(p.f(0));
		}
		if (Store.merchantByName(p.f(0)) != null) {
			return Store.merchantByName(p.f(0));
		}
		throw new Fail("-1001", "登录已失效，请重新登录");
	}

	/** The merchant's red packet whose id is one of the fields. */
	private static JsonObject hongbao(JsonObject m, Packet p) {
		for (JsonObject h : Store.where("hongbao", "merchant_id", s(m, "merchant_id"))) {
			for (String f : p.fields) {
				if (s(h, "envelop").equals(f)) {
					return h;
				}
			}
		}
		throw new Fail("-2401", "红包不存在");
	}

	/** The merchant's iBeacon whose serial number is one of the fields. */
	private static JsonObject beacon(JsonObject m, Packet p) {
		for (JsonObject b : Store.where("beacons", "merchant_id", s(m, "merchant_id"))) {
			for (String f : p.fields) {
				if (s(b, "SN").equals(f)) {
					return b;
				}
			}
		}
		throw new Fail("-2101", "该设备未绑定");
	}
}
