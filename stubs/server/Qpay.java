package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Packets.Fail;
import static server.Packets.Packet;
import static server.Packets.ok;
import static server.Store.o;
import static server.Store.s;

/**
 * The stand-in server's quick pay (stubs/server): bound bank cards ("qpay_cards": state "1" while
 * the SMS code is awaited, "3" once bound) and payments by a bound card, which wait for the SMS
 * code sent to the card's phone (order state "2") before they are paid ("3"). QpayApi reaches it
 * through the proxy's command sets ("1/T" qpay_cmd, "1/U" auth_center_cmd, each body being the
 * request prefix, '|' and the JSON), the Retrofit fastpay services through Web.
 */
final class Qpay {

	private Qpay() {
	}

	/** The JSON of a "prefix|json" command-set body (the prefix is "user|session"). */
	private static JsonObject json(Packet p) {
		int brace = p.raw.indexOf('{');
		return Packets.parseJson(brace < 0 ? p.raw : p.raw.substring(brace));
	}

	/** "1/U": bind (1), unbind (2) and list (3) the bound cards. */
	static Object cards(Packet p) {
		JsonObject m = p.merchant();
		JsonObject req = json(p);
		switch (s(req, "auth_center_cmd")) {
			case "1":
				return bind(m, req);
			case "2": {
				JsonObject card = card(m, s(req, "bind_id"));
				Store.remove("qpay_cards", card);
				return ok();
			}
			default: {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject c : Store.where("qpay_cards", "merchant_id", s(m, "merchant_id"))) {
					if (s(req, "model").isEmpty() || s(c, "model").equals(s(req, "model"))) {
						list.add(c);
					}
				}
				return ok("query_result", o("card_list", Store.array(list)));
			}
		}
	}

	/** Binds a card: a new card waits for the SMS code; an upgrade of a bound card changes it. */
	static JsonObject bind(JsonObject m, JsonObject req) {
		String no = s(req, "card_id").replaceAll("\\s", "");
		JsonObject card = null;
		if (!s(req, "bind_id").isEmpty()) {
			card = card(m, s(req, "bind_id"));
		} else {
			if (!no.matches("\\d{12,19}")) {
				throw new Fail("-3001", "卡号不正确");
			}
			if (!s(req, "phone_no").matches("1\\d{10}")) {
				throw new Fail("-3002", "手机号不正确");
			}
			for (JsonObject c : Store.where("qpay_cards", "merchant_id", s(m, "merchant_id"))) {
				if (s(c, "card_no").equals(no) && s(c, "state").equals("3")) {
					throw new Fail("-3003", "该卡已绑定");
				}
			}
			JsonObject bin = bin(no);
			card = o("merchant_id", s(m, "merchant_id"), "bind_id", Store.nextId("B"), "card_no", no,
					"bank_code", s(bin, "bank_code"), "bank_name", s(bin, "bank_name"),
					"card_type", s(req, "card_type").isEmpty() ? s(bin, "card_type") : s(req, "card_type"),
					"card_mask_id", Trans.mask(no, 6, 4), "viewType", 0, "state", "1", "phone_no", s(req, "phone_no"),
					"belong_to", "1", "once_limit_min", "100", "once_limit_max", "5000000", "day_limit", "10000000",
					"support_business", "1", "auth_mode", s(req, "auth_mode"), "support_trade_mode", "1",
					"bind_status", "0", "model", s(req, "model"), "card_limit", s(req, "card_limit"),
					"card_bill_day", s(req, "card_bill_day"), "card_repayment_day", s(req, "card_repayment_day"),
					"card_free_day", "", "card_repayment_countdown", "", "account_name", s(req, "account_name"),
					"cert_id", s(req, "cert_id"));
			Store.list("qpay_cards").add(card);
		}
		for (String k : new String[] {"card_cvv", "card_valid", "card_limit", "card_bill_day", "card_repayment_day"}) {
			if (!s(req, k).isEmpty()) {
				card.addProperty(k, s(req, k));
			}
		}
		if ("1".equals(s(req, "upgrade_card"))) {
			// a four-factor card upgraded with its security code and expiry pays by six factors
			card.addProperty("auth_mode", s(req, "auth_mode"));
			card.addProperty("support_trade_mode", "1");
		}
		if (s(card, "state").equals("3")) {
			return Trans.merge(ok(), card);
		}
		Store.issueCode("bind:" + s(card, "bind_id"));
		return Trans.merge(ok(), card);
	}

	/** "1/T": the qpay_cmd requests. */
	static Object command(Packet p) {
		JsonObject m = p.merchant();
		JsonObject req = json(p);
		switch (s(req, "qpay_cmd")) {
			case "3":
				return verify(m, s(req, "verify_type"), s(req, "verify_id"), s(req, "verify_code"));
			case "6":
				return pay(m, s(req, "order_id"), s(req, "amount"), s(req, "bind_id"), s(req, "t0_flag"), s(req, "good_name"), "5");
			case "7":
				return resend(m, s(req, "verify_type"), s(req, "verify_id"));
			case "8":
				return status(m, s(req, "order_id"));
			case "9": {
				JsonObject bin = bin(s(req, "card_id"));
				return ok("card_type", s(bin, "card_type"), "card_bank_name", s(bin, "bank_name"), "card_bank_code", s(bin, "bank_code"));
			}
			case "10": {
				JsonObject r = Trans.pay(m, s(req, "order_id"), Trans.num(s(req, "amount")), "", s(req, "track2data"),
						s(req, "pin"), s(req, "pinpad_id"), s(req, "t0_flag"), "");
				return status(m, s(r, "pay_order_id"));
			}
			case "13": {
				JsonObject card = card(m, s(req, "card_id"));
				card.addProperty("card_cvv", s(req, "card_cvv"));
				card.addProperty("card_valid", s(req, "card_valid"));
				return ok();
			}
			default:
				throw new Fail("-1", "未知的请求 " + s(req, "qpay_cmd"));
		}
	}

	/** A payment of the order by a bound card: it waits for the SMS code sent to the card's phone. */
	static JsonObject pay(JsonObject m, String orderId, String amountText, String bindId, String t0, String goods, String wxFlag) {
		JsonObject card = card(m, bindId);
		if (!s(card, "state").equals("3")) {
			throw new Fail("-3004", "该卡未完成绑定");
		}
		long amount = Trans.num(amountText);
		if (amount < Trans.num(s(card, "once_limit_min")) || amount > Trans.num(s(card, "once_limit_max"))) {
			throw new Fail("-2010", "超过该卡的单笔限额");
		}
		JsonObject order = orderId.isEmpty() ? null : Store.find("orders", "pay_order_id", orderId);
		if (order == null) {
			order = Trans.newOrder(m, amount, wxFlag, "0");
		} else if (!s(order, "state").equals("0")) {
			throw new Fail("-2007", "订单已支付");
		}
		order.addProperty("amount", String.valueOf(amount));
		order.addProperty("wx_flag", wxFlag);
		order.addProperty("state", "2");
		order.addProperty("t0_flag", "1".equals(t0) ? "1" : "0");
		order.addProperty("goods_name", goods.isEmpty() ? "收款" : goods);
		order.addProperty("card_no", s(card, "card_no"));
		order.addProperty("card_id", s(card, "card_mask_id"));
		order.addProperty("F_card_bank", s(card, "bank_name"));
		order.addProperty("card_type", s(card, "card_type"));
		order.addProperty("transaction_id", Store.nextId("V"));
		Store.issueCode("pay:" + s(order, "transaction_id"));
		return orderStatus(m, order);
	}

	static JsonObject resend(JsonObject m, String type, String verifyId) {
		if ("0".equals(type)) {
			card(m, verifyId);
			Store.issueCode("bind:" + verifyId);
		} else {
			JsonObject order = Store.find("orders", "transaction_id", verifyId);
			if (order == null) {
				throw new Fail("-2003", "订单不存在");
			}
			Store.issueCode("pay:" + verifyId);
		}
		return ok();
	}

	/** The SMS code of a card binding (type "0") or a payment (type "1"). */
	static JsonObject verify(JsonObject m, String type, String verifyId, String code) {
		if ("0".equals(type)) {
			JsonObject card = card(m, verifyId);
			if (!Store.checkCode("bind:" + verifyId, code)) {
				throw new Fail("-1005", "验证码错误");
			}
			card.addProperty("state", "3");
			card.addProperty("bind_status", "1");
			return Trans.merge(ok(), card);
		}
		JsonObject order = Store.find("orders", "transaction_id", verifyId);
		if (order == null || !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
			throw new Fail("-2003", "订单不存在");
		}
		if (!Store.checkCode("pay:" + verifyId, code)) {
			throw new Fail("-1005", "验证码错误");
		}
		String tx = s(order, "transaction_id");
		Trans.paid(order, m);
		order.addProperty("transaction_id", tx);
		return orderStatus(m, order);
	}

	static JsonObject status(JsonObject m, String orderId) {
		JsonObject order = Store.find("orders", "pay_order_id", orderId);
		if (order == null || !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
			throw new Fail("-2003", "订单不存在");
		}
		return orderStatus(m, order);
	}

	static JsonObject orderStatus(JsonObject m, JsonObject order) {
		return ok("merchant_id", s(m, "merchant_id"), "page_jump_url", "", "page_jump_type", "", "page_jump_data", "",
				"pay_order_id", s(order, "pay_order_id"), "transaction_id", s(order, "transaction_id"),
				"amount", s(order, "amount"), "state", s(order, "state"), "failure_msg", "",
				"trans_time", s(order, "time"), "goods_name", s(order, "goods_name"), "t0_flag", s(order, "t0_flag"),
				"resp_code", "00", "is_union_quick_payment", "0", "info", "");
	}

	/** The merchant's bound card of the id. */
	static JsonObject card(JsonObject m, String bindId) {
		for (JsonObject c : Store.where("qpay_cards", "merchant_id", s(m, "merchant_id"))) {
			if (s(c, "bind_id").equals(bindId) || s(c, "card_no").equals(bindId)) {
				return c;
			}
		}
		throw new Fail("-3005", "银行卡不存在");
	}

	/** The bank of a card number, from the seed's card bins (the longest matching prefix). */
	static JsonObject bin(String no) {
		JsonObject best = null;
		for (JsonObject b : Store.items("bank_bins")) {
			if (no.startsWith(s(b, "bin")) && (best == null || s(b, "bin").length() > s(best, "bin").length())) {
				best = b;
			}
		}
		if (best == null) {
			throw new Fail("-3006", "暂不支持该银行卡");
		}
		return best;
	}
}
