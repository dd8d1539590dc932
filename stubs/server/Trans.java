package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Packets.Fail;
import static server.Packets.Packet;
import static server.Packets.fail;
import static server.Packets.ok;
import static server.Packets.on;
import static server.Store.n;
import static server.Store.o;
import static server.Store.s;

/**
 * The stand-in server's login and transaction commands (stubs/server): version check, device and
 * merchant login, card payments and voids, QR codes, orders, settlement, readers, feedback and
 * the QPay proxy's command sets. Orders live in the store's "orders" list; their state is "0"
 * while created, "3" once paid and "4" once voided; wx_flag tells the channel (0 card, 1 WeChat,
 * 2 Alipay, 5 quick pay).
 */
final class Trans {

	private Trans() {
	}

	static void register() {
		// ---- login server ----
		on("check_version", p -> {
			JsonObject v = Store.obj("version");
			byte[] tip = s(v, "tip").getBytes(StandardCharsets.UTF_8);
			ByteBuffer b = ByteBuffer.allocate(20 + tip.length).order(ByteOrder.LITTLE_ENDIAN);
			int min = Integer.getInteger("stub.server.version.min", (int) n(v, "min"));
			int max = Integer.getInteger("stub.server.version.max", (int) n(v, "max"));
			b.putInt(min).putInt(max).putInt(0).putInt(0).putInt(0).put(tip);
			return b.array();
		});
		on("login", p -> p.b("sim_serial").isEmpty() ? "result=-1\n" : "result=0\n");

		// ---- accounts ----
		on("get_communication_para", p -> ok("query_result", Store.obj("app_config")));
		on("user_login", p -> {
			JsonObject m = Store.merchantByName(p.b("user_name"));
			if (m == null) {
				throw new Fail("-4015", "该账号尚未注册");
			}
			if (s(m, "password").isEmpty()) {
				throw new Fail("-1036", "该账号未设置密码，请用短信验证码登录");
			}
			if (!s(m, "password").equalsIgnoreCase(p.b("password"))) {
				throw new Fail("-1002", "用户名或密码错误");
			}
			return login(m);
		});
		on("send_verify_code_for_login", p -> {
			JsonObject m = Store.merchantByName(p.b("mobile"));
			if (m == null) {
				throw new Fail("-4015", "该账号或手机号不存在");
			}
			Store.issueCode(s(m, "mobile"));
			return ok("bind_phone_no", mask(s(m, "mobile"), 3, 4));
		});
		on("user_login_by_verify_code", p -> {
			JsonObject m = Store.merchantByName(p.b("user_name"));
			if (m == null) {
				throw new Fail("-4015", "该账号或手机号不存在");
			}
			if (!Store.checkCode(s(m, "mobile"), p.b("verify_code"))) {
				throw new Fail("-1005", "验证码错误");
			}
			return login(m);
		});
		on("user_logout", p -> {
			Store.sessions.remove(p.h("session_id"));
			return ok();
		});
		on("change_password", p -> {
			JsonObject m = p.merchant();
			if (!s(m, "password").isEmpty() && !s(m, "password").equalsIgnoreCase(p.b("oldPass"))) {
				throw new Fail("-1002", "原密码错误");
			}
			if (p.b("newPass").isEmpty()) {
				throw new Fail("-1", "新密码不能为空");
			}
			m.addProperty("password", p.b("newPass").toUpperCase());
			return ok();
		});
		on("register_user", p -> {
			if (Store.merchantByName(p.b("userName")) != null) {
				throw new Fail("-1003", "该账号已注册");
			}
			if (!Store.checkCode(p.b("mobile"), p.b("captcha"))) {
				throw new Fail("-1005", "验证码错误");
			}
			newMerchant(p.b("userName"), p.b("mobile"), p.b("password"));
			return ok();
		});
		on("unregister_user", p -> {
			JsonObject m = Store.merchantByName(p.b("userName"));
			if (m == null || !s(m, "password").equalsIgnoreCase(p.b("password"))) {
				throw new Fail("-1002", "用户名或密码错误");
			}
			if (!Store.checkCode(s(m, "mobile"), p.b("captcha"))) {
				throw new Fail("-1005", "验证码错误");
			}
			Store.remove("merchants", m);
			return ok();
		});
		on("get_share_login_token", p -> {
			JsonObject m = Store.merchantByName(p.b("user_code"));
			if (m == null || !s(m, "password").equalsIgnoreCase(p.b("url"))) {
				throw new Fail("-1002", "用户名或密码错误");
			}
			String token = Store.nextId("T");
			Store.obj("share_tokens").add(token, o("user_name", s(m, "user_name"), "partner", p.b("user_id")));
			return ok("token", token, "expire_time", "7200", "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
					"user_name", s(m, "user_name"));
		});
		on("auth_share_login_token", p -> {
			JsonObject m = Store.merchantByName(p.b("userCode"));
			JsonObject t = null;
			for (Map.Entry<String, JsonElement> e : Store.obj("share_tokens").entrySet()) {
				if (e.getKey().equals(p.b("sdk_version")) || e.getKey().equals(p.b("os_version"))) {
					t = e.getValue().getAsJsonObject();
				}
			}
			if (m == null || t == null || !s(t, "user_name").equals(s(m, "user_name"))) {
				throw new Fail("-1007", "授权已失效，请重新登录");
			}
			return login(m);
		});
		on("query_user_push_info", p -> ok("push", p.merchant().get("push")));
		on("user_feed_back", p -> {
			JsonObject m = p.merchant();
			if (p.b("feedback").trim().isEmpty()) {
				throw new Fail("-1", "反馈内容不能为空");
			}
			Store.list("feedback").add(o("merchant_id", s(m, "merchant_id"), "ask_id", Store.nextId("Q"),
					"question", p.b("feedback"), "answer", "", "create_time", Store.now()));
			return ok();
		});
		on("query_user_feed_back", p -> {
			JsonObject m = p.merchant();
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : Store.where("feedback", "merchant_id", s(m, "merchant_id"))) {
				if (s(f, "create_time").compareTo(p.b("last_time")) > 0) {
					out.add(f);
				}
			}
			return ok("query_result", Store.array(out));
		});

		// ---- merchant info, limits, readers ----
		on("get_mach_info", p -> merge(ok(), p.merchant().getAsJsonObject("limits")));
		on("set_device2_volume", p -> {
			p.merchant().addProperty("device_volume", p.b("volume"));
			return ok();
		});
		on("query_mach_bind_lepos_device_list", p -> ok("query_result", Store.array(Store.where("readers", "merchant_id", s(p.merchant(), "merchant_id")))));
		on("mach_bind_lepos_device", p -> {
			JsonObject m = p.merchant();
			String id = p.b("device_id");
			JsonObject r = Store.find("readers", "pinpad_id", id);
			if (p.b("bind_type").equals("0")) {
				if (!s(m, "password").equalsIgnoreCase(p.b("password"))) {
					throw new Fail("-1002", "密码错误");
				}
				if (r == null || !s(r, "merchant_id").equals(s(m, "merchant_id"))) {
					throw new Fail("-2101", "该设备未绑定");
				}
				Store.remove("readers", r);
				return ok("uuid", s(r, "uuid"));
			}
			if (id.isEmpty()) {
				throw new Fail("-1", "设备号为空");
			}
			if (r != null && !s(r, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2102", "该设备已被其他商户绑定");
			}
			if (r == null) {
				r = o("merchant_id", s(m, "merchant_id"), "uuid", Store.nextId("U"), "pinpad_id", id,
						"pos_type", p.b("bind_type").equals("11") ? "1" : "0", "status", "1", "macAddress", "");
				Store.list("readers").add(r);
			}
			return ok("uuid", s(r, "uuid"));
		});
		on("get_pin_pad_info_by_pinpad_ids", p -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			// pinpad_ids is {"pinpadids":[{"pinpadid":...}, ...]}
			for (JsonElement e : new com.google.gson.JsonParser().parse(p.b("pinpad_ids")).getAsJsonObject().getAsJsonArray("pinpadids")) {
				String id = s(e.getAsJsonObject(), "pinpadid");
				JsonObject r = Store.find("readers", "pinpad_id", id.trim());
				if (!id.trim().isEmpty()) {
					out.add(o("pinpadid", id.trim(), "pinpadsn", r == null ? "" : s(r, "uuid"),
							"status", r == null ? "0" : s(r, "status"), "macAddress", r == null ? "" : s(r, "macAddress")));
				}
			}
			return ok("query_result", Store.array(out));
		});

		// ---- orders ----
		on("get_mach_order_id", p -> {
			JsonObject m = p.merchant();
			long amount = num(p.b("Amount"));
			if (amount <= 0) {
				throw new Fail("-2001", "金额不正确");
			}
			JsonObject order = newOrder(m, amount, "0", "0");
			order.addProperty("client_order_id", p.b("Ext"));
			return ok("pay_order_id", s(order, "pay_order_id"), "unionpay_5command_tip_type", "0", "unionpay_5command_tip_msg", "");
		});
		on("get_winddor_ktv_order_id", p -> {
			JsonObject order = newOrder(p.merchant(), num(p.b("Amount")), "0", "0");
			order.addProperty("goods_detail", p.b("SeatNo") + " " + p.b("CloseSeatType") + " " + p.b("CloseSeatUser"));
			return ok("pay_order_id", s(order, "pay_order_id"));
		});
		on("order_query", p -> {
			JsonObject m = p.merchant();
			String from = digits(p.b("start_time"), "00000000");
			String to = digits(p.b("end_time"), "99999999");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject order : Store.where("orders", "merchant_id", s(m, "merchant_id"))) {
				String day = digits(s(order, "time"), "");
				if (!s(order, "state").equals("0") && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
					out.add(order);
				}
			}
			Collections.reverse(out);
			int size = Math.max(1, (int) num(p.b("page_size")));
			int page = Math.max(1, (int) num(p.b("page_no")));
			List<JsonObject> pageItems = out.subList(Math.min(out.size(), (page - 1) * size), Math.min(out.size(), page * size));
			return ok("query_result", Store.array(pageItems));
		});
		on("query_specific_order_info", p -> {
			JsonObject m = p.merchant();
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject order : Store.where("orders", "merchant_id", s(m, "merchant_id"))) {
				String id = p.b("pay_order_id");
				if (s(order, "pay_order_id").equals(id) || s(order, "transaction_id").equals(id)) {
					out.add(order);
				}
			}
			if (out.isEmpty()) {
				throw new Fail("-2003", "订单不存在");
			}
			return ok("query_result", Store.array(out));
		});
		// a page of ten, the newest up to the day asked for: the app asks for the next from the day before its oldest row
		on("query_mach_settled_data", p -> {
			List<JsonObject> out = settlements(p.merchant(), p.b("query_data"));
			return ok("query_result", Store.array(out.subList(0, Math.min(10, out.size()))));
		});

		// ---- card payments, balance, voids ----
		on("submit_pay_params", p -> {
			JsonObject bean = Packets.parseJson(p.raw);
			JsonObject m = Store.merchantBySession(s(bean, "userSessionID"));
			if (m == null) {
				throw new Fail("-1001", "登录已失效，请重新登录");
			}
			return pay(m, s(bean, "orderID"), n(bean, "amount"), s(bean, "card"), s(bean, "track2"), s(bean, "pin"),
					s(bean, "pinpadID"), s(bean, "t0"), s(bean, "icInfo"));
		});
		Packets.Cmd payRequest = p -> {
			JsonObject m = p.merchant();
			String card = p.b("trans_data").split("[=D]")[0].replaceAll("\\D", "");
			return pay(m, p.b("bussid"), num(p.b("straddr")), card, p.b("trans_data"), p.b("pin"),
					p.b("cardsn"), "0", p.b("emv_tag"));
		};
		on("pay_request", payRequest);
		on("new_pay_request", payRequest);
		on("zhongci_pay_request", payRequest);
		on("check_card_balance", p -> {
			p.merchant();
			String pan = p.b("card_no").isEmpty() ? p.b("host") : p.b("card_no");
			// the app's own reader sends its user id first and the card's track (right-aligned in
			// its zero-filled buffer) second
			String track = p.b("account_no").replaceFirst("^0+", "");
			if (track.matches("\\d{12,19}[=D].*")) {
				pan = track.split("[=D]")[0];
			}
			JsonObject card = card(pan);
			checkPin(card, p.b("pin_block").isEmpty() ? p.b("key") : p.b("pin_block"));
			return ok("card_bank", s(card, "bank"), "card_id", mask(pan, 6, 4), "account_balance", s(card, "balance"), "ic_field_55", "");
		});
		on("check_card_balance_by_zhongci", p -> {
			// the app sends the reader's id first, the card's track (sn) and its number (bussid, masked by some readers)
			String pan = p.b("sn").replaceFirst("^0+", "").split("[=D]")[0];
			pan = pan.isEmpty() ? p.b("bussid") : pan;
			JsonObject card = card(pan);
			return ok("card_bank", s(card, "bank"), "card_id", mask(pan, 6, 4), "account_balance", s(card, "balance"));
		});
		Packets.Cmd revoke = p -> {
			JsonObject m = p.merchant();
			if (!s(m, "password").isEmpty() && !s(m, "password").equalsIgnoreCase(p.b("password"))) {
				throw new Fail("-1002", "密码错误");
			}
			String id = p.b("order_id");
			JsonObject order = null;
			for (JsonObject o : Store.where("orders", "merchant_id", s(m, "merchant_id"))) {
				if (s(o, "pay_order_id").equals(id) || s(o, "transaction_id").equals(id)) {
					order = o;
				}
			}
			if (order == null) {
				throw new Fail("-2003", "订单不存在");
			}
			if (!s(order, "state").equals("3") || !s(order, "wx_flag").equals("0")) {
				throw new Fail("-2004", "该订单不能撤销");
			}
			if (!digits(s(order, "time"), "").substring(0, 8).equals(digits(Store.now(), "").substring(0, 8))) {
				throw new Fail("-2005", "只能撤销当天的交易");
			}
			order.addProperty("state", "4");
			order.addProperty("revoke_time", Store.now());
			JsonObject card = Store.find("cards", "pan", s(order, "card_no"));
			if (card != null) {
				card.addProperty("balance", String.valueOf(n(card, "balance") + n(order, "amount")));
			}
			return ok("pinpad_uuid", s(order, "pinpad_uuid"), "pay_order_id", s(order, "pay_order_id"));
		};
		on("revoke_trans_request", revoke);
		on("zhognci_revoke_trans_request", revoke);
		on("annul_goods_request", p -> {
			p.merchant();
			return ok();
		});
		on("up_load_down_card_result", p -> ok());
		on("get_real_namepay_history_item_detail", p -> {
			JsonObject m = p.merchant();
			JsonObject order = Store.find("orders", "pay_order_id", p.b("orderID"));
			if (order == null || !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2003", "订单不存在");
			}
			if (!s(order, "state").equals("3")) {
				throw new Fail("-2009", "订单未支付");
			}
			return ok("pay_order_id", s(order, "pay_order_id"), "amount", s(order, "amount"), "state", s(order, "state"),
					"transaction_time", s(order, "time"));
		});
		on("send_transaction_sign", p -> sign(p, p.b("transaction_id"), p.b("sign")));
		on("send_resign", p -> sign(p, p.b("osName").isEmpty() ? p.b("appVersion") : p.b("osName"), p.b("cardNO")));
		on("send_wu_hao_ling_transaction_sign", p -> {
			JsonObject m = p.merchant();
			if (p.b("sign").isEmpty()) {
				throw new Fail("-1", "签名为空");
			}
			m.addProperty("rate_sign", p.b("sign"));
			return ok();
		});
		on("send_photo_pic_by_mail", p -> {
			p.merchant();
			if (!p.b("merchantid").contains("@")) {
				throw new Fail("-1", "邮箱格式不正确");
			}
			System.out.println("[stub] receipt " + p.b("sessionid") + " mailed to " + p.b("merchantid"));
			return ok();
		});

		// ---- QR codes (WeChat, Alipay) ----
		on("get_wechat_pay_td_code", p -> qrCode(p, "1"));
		on("get_alipay_pay_td_code", p -> qrCode(p, "2"));
		on("query_wechat_pay_result", p -> qrResult(p));
		on("query_alipay_pay_result", p -> qrResult(p));
		on("pay_by_wechat_pay_td_code", p -> {
			JsonObject m = p.merchant();
			JsonObject order = Store.find("orders", "pay_order_id", p.b("host"));
			if (order == null) {
				throw new Fail("-2003", "订单不存在");
			}
			if (!p.b("tdcode").matches("\\d{16,20}")) {
				throw new Fail("-2006", "付款码无效");
			}
			order.addProperty("wx_flag", p.b("tdcode").startsWith("28") ? "2" : "1");
			order.addProperty("t0_flag", p.b("port").equals("1") ? "1" : "0");
			paid(order, m);
			return ok("pay_order_id", s(order, "pay_order_id"), "transaction_id", s(order, "transaction_id"));
		});

		// ---- QPay (command sets "1/T" and "1/U" of the proxy) ----
		on("trans:1/T", Qpay::command);
		on("trans:1/U", Qpay::cards);
	}

	/** The login reply: the merchant's fields (not its password) and a new session. */
	static JsonObject login(JsonObject m) {
		JsonObject out = ok();
		for (Map.Entry<String, JsonElement> e : m.entrySet()) {
			if (e.getValue().isJsonPrimitive() && !e.getKey().equals("password")) {
				out.add(e.getKey(), e.getValue());
			}
		}
		out.addProperty("session_id", Store.newSession(s(m, "user_name")));
		out.addProperty("phone_no", s(m, "mobile"));
		// the merchant's own login (not one of its operators) is its main account
		out.addProperty("main_account_flag", s(m, "login_mach_id").equals(s(m, "merchant_id")) ? "1" : "0");
		return out;
	}

	/** A new merchant from the seed's template, with its own name, mobile, password and id. */
	static JsonObject newMerchant(String userName, String mobile, String passwordHash) {
		JsonObject m = Store.obj("merchant_template").deepCopy();
		String id = String.valueOf(9000000 + Store.list("merchants").size() + 1);
		m.addProperty("user_name", userName.isEmpty() ? mobile : userName);
		m.addProperty("mobile", mobile);
		m.addProperty("password", passwordHash.toUpperCase());
		m.addProperty("merchant_id", id);
		m.addProperty("login_mach_id", id);
		Store.list("merchants").add(m);
		return m;
	}

	static JsonObject merge(JsonObject into, JsonObject from) {
		if (from != null) {
			for (Map.Entry<String, JsonElement> e : from.entrySet()) {
				into.add(e.getKey(), e.getValue());
			}
		}
		return into;
	}

	/** A new order of the merchant, created (state "0") or already in the given state. */
	static JsonObject newOrder(JsonObject m, long amount, String wxFlag, String state) {
		String id = Store.nextId("");
		String now = Store.now();
		JsonObject order = o("merchant_id", s(m, "merchant_id"), "pay_order_id", id, "orderid", id,
				"lepos_order_id", id, "transaction_id", "", "amount", String.valueOf(amount), "time", now,
				"create_time", now, "date_time", now, "trade_date", now.substring(0, 10), "state", state,
				"wx_flag", wxFlag, "t0_flag", "0", "settle_status", "0", "delay_insurance_flag", "0",
				"delay_insurance_state", "", "delay_insurance_policy_num", "", "goods_name", "收款",
				"goods_detail", "", "goods_type", "0", "card_id", "", "card_no", "", "card_type", "",
				"F_card_bank", "", "card_valid", "", "card_holder_sign", "", "pinpad_id", "", "pinpad_uuid", "",
				"pan_type", "", "pan_overseas", "0", "cups_flag", "0", "cups_merchant_id", s(m, "merchant_id"),
				"cups_merchant_name", s(m, "merchant_myself_name"), "reference_number", "", "authorize_code", "",
				"pos_batch_no", "000001", "trans_seq", "", "merchant_number", s(m, "merchant_id"), "pos_type", "0",
				"owner_name", "", "income_bank_id", "", "longitude", "", "latitude", "", "ic_tag_aid", "",
				"ic_tag_atc", "", "ic_tag_tc", "", "itemType", 0);
		Store.list("orders").add(order);
		return order;
	}

	/** Marks the order paid now, with its reference numbers. */
	static void paid(JsonObject order, JsonObject m) {
		String now = Store.now();
		order.addProperty("state", "3");
		order.addProperty("time", now);
		order.addProperty("date_time", now);
		order.addProperty("trade_date", now.substring(0, 10));
		order.addProperty("transaction_id", Store.nextId("TX"));
		String ref = Store.nextId("");
		order.addProperty("reference_number", ref.substring(ref.length() - 12));
		order.addProperty("authorize_code", ref.substring(ref.length() - 6));
		order.addProperty("trans_seq", ref.substring(ref.length() - 6));
		Vip.onPaid(m, order);
		Loans.onPaid(m, order);
		if (!s(order, "sms_count").isEmpty()) {
			m.addProperty("sms_balance", String.valueOf(num(s(m, "sms_balance")) + num(s(order, "sms_count"))));
			order.addProperty("sms_count", "");
		}
	}

	/** A card payment of the order (made when the order id is new), checked against the card and limits. */
	static JsonObject pay(JsonObject m, String orderId, long amount, String pan, String track2, String pin,
			String pinpad, String t0, String icc) {
		JsonObject order = Store.find("orders", "pay_order_id", orderId);
		if (order != null && !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
			throw new Fail("-2003", "订单不存在");
		}
		if (order != null && !s(order, "state").equals("0")) {
			throw new Fail("-2007", "订单已支付");
		}
		if (order != null && amount != n(order, "amount")) {
			throw new Fail("-2001", "金额与订单不符");
		}
		if (amount <= 0) {
			throw new Fail("-2001", "金额不正确");
		}
		if (pan.isEmpty() || pan.contains("*")) {
			// a reader that masks the number: it is read from the track, right-aligned in its zero-filled buffer
			pan = track2.replaceFirst("^0+", "").split("[=D]")[0];
		}
		if (pan.isEmpty()) {
			throw new Fail("-2008", "读卡失败，请重新刷卡");
		}
		JsonObject card = card(pan);
		checkPin(card, pin);
		JsonObject limits = m.getAsJsonObject("limits");
		boolean credit = s(card, "type").equals("1");
		long max = n(limits, credit ? "credit_order_max_amount" : "debit_order_max_amount");
		if (max > 0 && amount > max) {
			throw new Fail("-2010", "超过单笔交易限额");
		}
		if (n(card, "balance") < amount) {
			throw new Fail("51", "余额不足");
		}
		card.addProperty("balance", String.valueOf(n(card, "balance") - amount));
		if (order == null) {
			order = newOrder(m, amount, "0", "0");
		}
		order.addProperty("card_no", pan);
		order.addProperty("card_id", mask(pan, 6, 4));
		order.addProperty("card_type", s(card, "type"));
		order.addProperty("pan_type", s(card, "type"));
		order.addProperty("F_card_bank", s(card, "bank"));
		order.addProperty("card_valid", s(card, "valid"));
		order.addProperty("pinpad_id", pinpad);
		order.addProperty("pinpad_uuid", pinpad);
		order.addProperty("t0_flag", "1".equals(t0) ? "1" : "0");
		order.addProperty("wx_flag", "0");
		paid(order, m);
		return ok("pay_order_id", s(order, "pay_order_id"), "card_id", s(order, "card_id"), "card_type", s(card, "type"),
				"card_valid", s(card, "valid"), "card_bank", s(card, "bank"), "transaction_time", s(order, "time"),
				"transaction_id", s(order, "transaction_id"), "transaction_amount", s(order, "amount"),
				"merchant_id", s(m, "merchant_id"), "pinpad_id", pinpad, "reference_number", s(order, "reference_number"),
				"authorize_code", s(order, "authorize_code"), "ic_field_55", icc, "owner_name", s(m, "merchant_myself_name"),
				"income_bank_id", s(card, "bank"), "trans_seq", s(order, "trans_seq"), "merchant_number", s(m, "merchant_id"),
				"cups_flag", "0", "cups_merchant_id", s(m, "merchant_id"), "cups_merchant_name", s(m, "merchant_myself_name"),
				"t0_flag", s(order, "t0_flag"), "card_info", "", "pinpad_uuid", pinpad, "ic_tag_aid", "", "ic_tag_tc", "",
				"ic_tag_atc", "", "wx_flag", "0", "pan_type", s(card, "type"), "pan_overseas", "0",
				"paymentDelayInsuranceFlag", "0", "delay_insurance_flag", "0", "delay_insurance_state", "",
				"delay_insurance_policy_num", "");
	}

	/** The seeded card of the number, or a new debit card with the seed's default balance, of its BIN's bank where the BIN table knows it. */
	static JsonObject card(String pan) {
		JsonObject card = Store.find("cards", "pan", pan);
		if (card == null) {
			card = Store.with(Store.obj("card_template"), "pan", pan);
			try {
				card.addProperty("bank", s(Qpay.bin(pan), "bank_name"));
			} catch (Fail ignored) {
			}
			Store.list("cards").add(card);
		}
		return card;
	}

	static void checkPin(JsonObject card, String pin) {
		String expected = s(card, "pin_block");
		// the PIN's length and digits after the block's format digit (0 from the reader, 2 from the PIN screen)
		if (!expected.isEmpty() && !pin.isEmpty() && !pin.substring(1).toUpperCase().startsWith(expected.substring(1).toUpperCase())) {
			throw new Fail("55", "密码错误");
		}
		if (!expected.isEmpty() && pin.isEmpty()) {
			throw new Fail("55", "请输入密码");
		}
	}

	private static JsonObject sign(Packet p, String orderId, String sign) {
		JsonObject m = p.merchant();
		JsonObject order = null;
		for (JsonObject o : Store.where("orders", "merchant_id", s(m, "merchant_id"))) {
			if (s(o, "pay_order_id").equals(orderId) || s(o, "transaction_id").equals(orderId)) {
				order = o;
			}
		}
		if (order == null) {
			throw new Fail("-2003", "订单不存在");
		}
		if (sign.isEmpty()) {
			throw new Fail("-1", "签名为空");
		}
		order.addProperty("card_holder_sign", "1");
		Store.obj("signatures").addProperty(s(order, "pay_order_id"), sign);
		return ok();
	}

	/** A QR code for the order: its URL is the code the customer scans. */
	private static JsonObject qrCode(Packet p, String wxFlag) {
		JsonObject m = p.merchant();
		JsonObject order = Store.find("orders", "pay_order_id", p.b("host"));
		if (order == null || !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
			throw new Fail("-2003", "订单不存在");
		}
		if (!s(order, "state").equals("0")) {
			throw new Fail("-2007", "订单已支付");
		}
		order.addProperty("wx_flag", wxFlag);
		order.addProperty("t0_flag", p.b("port").equals("1") ? "1" : "0");
		order.addProperty("qr_polls", 0);
		order.addProperty("qr_shown", System.currentTimeMillis());
		String code = "https://pos.paysvc.example/o2o/pay/qr.do?order=" + s(order, "pay_order_id");
		return ok("td_code", code, "pay_order_id", s(order, "pay_order_id"));
	}

	/**
	 * The state of a QR order. The stand-in customer pays on the second look, once the code has
	 * been shown for two seconds, so the first poll answers "waiting" and a later one "paid".
	 */
	private static JsonObject qrResult(Packet p) {
		JsonObject m = p.merchant();
		JsonObject order = Store.find("orders", "pay_order_id", p.b("host"));
		if (order == null) {
			for (JsonObject o : Store.where("orders", "merchant_id", s(m, "merchant_id"))) {
				if (o.has("qr_polls")) {
					order = o;
				}
			}
		}
		if (order == null) {
			throw new Fail("-2003", "订单不存在");
		}
		int polls = (int) n(order, "qr_polls") + 1;
		order.addProperty("qr_polls", polls);
		if (s(order, "state").equals("0") && order.has("qr_shown") && polls >= 2 && System.currentTimeMillis() - n(order, "qr_shown") >= 2000) {
			paid(order, m);
		}
		boolean done = s(order, "state").equals("3");
		return ok("result", done ? "2" : "1", "state", s(order, "state"), "pay_order_id", s(order, "pay_order_id"),
				"transaction_id", s(order, "transaction_id"), "transaction_time", s(order, "time"), "amount", s(order, "amount"),
				"authorize_code", s(order, "authorize_code"), "reference_number", s(order, "reference_number"),
				"card_bank", "", "card_id", "", "card_valid", "", "pinpad_uuid", "", "wx_flag", s(order, "wx_flag"));
	}

	/**
	 * The settlement records up to the day in the query (all when it names none): the seeded ones
	 * and, for each day with paid card orders, that day's total less the merchant's fee; days
	 * before today are settled ("1"), today is pending ("0").
	 */
	static List<JsonObject> settlements(JsonObject m, String query) {
		String upTo = digits(query, "99999999");
		Map<String, Long> byDay = new java.util.TreeMap<String, Long>(Collections.reverseOrder());
		for (JsonObject order : Store.where("orders", "merchant_id", s(m, "merchant_id"))) {
			if (s(order, "state").equals("3")) {
				String day = s(order, "time").substring(0, 10);
				Long sum = byDay.get(day);
				byDay.put(day, (sum == null ? 0 : sum) + n(order, "amount"));
			}
		}
		String today = Store.now().substring(0, 10);
		long rate = n(m, "fee_per_mille");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (Map.Entry<String, Long> e : byDay.entrySet()) {
			if (digits(e.getKey(), "").compareTo(upTo) <= 0) {
				long net = e.getValue() - e.getValue() * rate / 1000;
				out.add(o("start_time", e.getKey() + " 00:00:00", "end_time", e.getKey() + " 23:59:59",
						"settlement_amount", String.valueOf(net), "state", e.getKey().equals(today) ? "0" : "1"));
			}
		}
		for (JsonObject st : Store.where("settlements", "merchant_id", s(m, "merchant_id"))) {
			if (digits(s(st, "start_time"), "").compareTo(upTo) <= 0) {
				out.add(st);
			}
		}
		return out;
	}

	static long num(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The first eight digits of a date (yyyyMMdd), or the fallback when it has none. */
	static String digits(String date, String fallback) {
		String d = date.replaceAll("\\D", "");
		return d.length() >= 8 ? d.substring(0, 8) : fallback;
	}

	/** The text with all but its first and last characters starred. */
	static String mask(String text, int head, int tail) {
		if (text.length() <= head + tail) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.substring(0, head));
		for (int i = head; i < text.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(text.substring(text.length() - tail)).toString();
	}
}
