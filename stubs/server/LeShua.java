/*
 * register() installs one handler for the proxy path. It looks up cmd in CMDS and fails with -1
 * for an unknown command, or with -1001 when user_name matches no merchant; the three catalogue
 * queries are exempt and may run with a null merchant. The order-creating commands go through
 * purchase(), after withAmount has copied the screen's own amount field to product_amount.
 * purchase() adds a fee of per_mille of the product amount, but at least min_fee: 10000 fen at 6
 * per mille with a 200 minimum gives max(200, 60), so the order is 10200. The quick-pay, fast-pay
 * and check-code commands find the order by the first id parameter given, reject any order not in
 * state 0, and mark it paid through Trans.paid. For a fast-pay bank that needs SMS, the code is
 * stored under fastpay:<transaction> until tenpay_net_order_pay_check_code matches it. The records
 * command keeps orders that have a product_id and whose date digits fall between start_time and
 * end_time, then returns the last count of them.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Packets.Fail;
import static server.Store.o;
import static server.Store.s;
import static server.Web.mine;
import static server.Web.ok;

/**
 * The stand-in server's LeShua side (stubs/server): the form posts of
 * com.ixdevo.android.leshua.Device to cgi-bin/leshua_proxy.cgi, named by cmd. The application
 * centre's purchases (transfers, repayments, top-ups, recharges, net pre-orders) are orders of the
 * merchant with their product (the application id as "product_id", "product_amount" and the fee
 * on top in "amount"), paid afterwards by card; pay-by-card-details asks for the SMS code (-150)
 * when the card's bank requires it.
 */
final class LeShua {

	interface Cmd {
		Object answer(StubServer.Req r, JsonObject m) throws Exception;
	}

	private static final Map<String, Cmd> CMDS = new HashMap<String, Cmd>();

	private LeShua() {
	}

	static void register() {
		Web.on("/cgi-bin/leshua_proxy.cgi", r -> {
			Cmd c = CMDS.get(r.p("cmd"));
			System.out.println("[stub] leshua " + r.p("cmd") + (c == null ? " (no answer)" : ""));
			if (c == null) {
				throw new Fail("-1", "未知的命令 " + r.p("cmd"));
			}
			JsonObject m = Store.merchantByName(r.p("user_name"));
			if (m == null && !r.p("cmd").equals("query_bank_support") && !r.p("cmd").equals("query_credit_card_repayment_bank_list")
					&& !r.p("cmd").equals("query_app_fee_rate")) {
				throw new Fail("-1001", "登录已失效，请重新登录");
			}
			return c.answer(r, m);
		});
		on("query_bank_support", (r, m) -> {
			// each bank's card type is paid by its own pay type by default
			List<JsonObject> defaults = new ArrayList<JsonObject>();
			for (JsonObject b : Store.items("fast_pay_banks")) {
				defaults.add(o("abbr", s(b, "abbr"), "card_type", s(b, "card_type"), "paytype", s(b, "paytype")));
			}
			return ok("banks", Store.list("fast_pay_banks"), "defaults", Store.array(defaults));
		});
		on("query_app_fee_rate", (r, m) -> ok("product_rates", Store.list("app_fee_rates")));
		on("query_credit_card_repayment_bank_list", (r, m) -> ok("bank_config", Store.list("repayment_banks"), "version", "1"));
		on("submit_first_login_data", (r, m) -> {
			m.addProperty("first_login_phone", r.p("phone_number"));
			return ok();
		});
		on("check_tenpay_id_and_name", (r, m) -> {
			JsonObject account = Store.find("tenpay_accounts", "id", r.p("tenpay_id"));
			if (account == null || !s(account, "name").equals(r.p("tenpay_name"))) {
				throw new Fail("-3101", "财付通账号与姓名不符");
			}
			return ok();
		});
		on("query_fangte_product_version", (r, m) -> ok("game_version", Store.n(Store.obj("game_products"), "version")));
		on("query_fangte_product", (r, m) -> ok("product", s(Store.obj("game_products"), "xml")));
		on("download_fangte_product_xml", (r, m) -> ok("product_xml", s(Store.obj("game_products"), "xml")));
		on("get_mobile_store_preferential_info", (r, m) -> {
			// "face|price|" per offer, in fen, as the top-up screen reads it
			StringBuilder offers = new StringBuilder();
			for (JsonObject t : Store.items("mobile_top_up")) {
				offers.append(s(t, "amount")).append('|').append(s(t, "price")).append('|');
			}
			return ok("query_result", offers.toString());
		});
		on("create_mobile_store_order", (r, m) -> {
			JsonObject reply = purchase(r, m, "16", "手机充值", r.p("goods_detail"), r.p("goods_detail"));
			JsonObject offer = Store.find("mobile_top_up", "amount", r.p("amount"));
			if (offer != null) {
				Store.find("orders", "pay_order_id", s(reply, "pay_order_id")).addProperty("amount", s(offer, "price"));
				reply.addProperty("amount", s(offer, "price"));
			}
			return reply;
		});
		on("create_alipay_direct_recharge_order", (r, m) -> {
			if (r.p("ali_number").isEmpty()) {
				throw new Fail("-1", "请输入支付宝账号");
			}
			return purchase(withAmount(r, "recharge_amount"), m, "13", "支付宝充值", r.p("ali_number"), r.p("ali_number"));
		});
		on("create_alipay_code_store_order", (r, m) -> {
			JsonObject reply = purchase(withAmount(r, "recharge_amount"), m, "14", "支付宝充值码", r.p("ali_number"), r.p("ali_number"));
			Store.issueCode("alipay:" + r.p("ali_number"));
			return reply;
		});
		on("resend_alipay_code", (r, m) -> {
			Store.issueCode("alipay:" + r.p("ali_mobile"));
			return ok();
		});
		on("create_credit_card_repayment_order", (r, m) -> {
			if (!r.p("card_number").matches("\\d{12,19}")) {
				throw new Fail("-3001", "卡号不正确");
			}
			return purchase(withAmount(r, "repayment_amount"), m, "18", "信用卡还款",
					r.p("bank_name") + " " + r.p("card_name") + " " + Trans.mask(r.p("card_number"), 6, 4), r.p("card_number"));
		});
		on("create_card_trans_order", (r, m) -> {
			if (!r.p("card_no").matches("\\d{12,19}") || r.p("card_name").trim().isEmpty()) {
				throw new Fail("-3001", "收款人或卡号不正确");
			}
			// product_args as the transfer records read them: card_bank_branch_name_province_city_bank value_mobile
			String args = String.join("_", r.p("card_no"), r.p("bank_name"), r.p("branch"), r.p("card_name"), r.p("province"),
					r.p("city"), r.p("bank_value"), r.p("notify_mobile"));
			JsonObject reply = purchase(withAmount(r, "trans_amount"), m, "21", "银行卡转账",
					r.p("card_name") + " " + Trans.mask(r.p("card_no"), 6, 4), args);
			reply.addProperty("self_mach_id", s(m, "merchant_id"));
			reply.addProperty("self_mach_order_id", s(reply, "mach_order_id"));
			return reply;
		});
		on("create_user_net_preordain_order", (r, m) -> {
			JsonObject reply = purchase(r, m, r.p("application_id").isEmpty() ? "net_order" : r.p("application_id"), r.p("goods_name").isEmpty() ? "网络订单" : r.p("goods_name"), r.p("goods_detail"), "");
			reply.addProperty("self_mach_id", s(m, "merchant_id"));
			reply.addProperty("self_mach_order_id", s(reply, "mach_order_id"));
			reply.addProperty("merchant_uid", s(m, "merchant_id"));
			reply.addProperty("merchant_order_id", s(reply, "mach_order_id"));
			return reply;
		});
		on("query_net_preordain_order", (r, m) -> {
			JsonObject order = Store.find("orders", "merchant_order_id", r.p("preordain_order_id"));
			if (order == null) {
				order = Store.find("orders", "pay_order_id", r.p("preordain_order_id"));
			}
			if (order == null) {
				throw new Fail("-2003", "订单不存在");
			}
			return ok("merchant_uid", s(order, "merchant_id"), "merchant_order_id", s(order, "merchant_order_id"),
					"amount", s(order, "amount"), "pay_order_id", s(order, "pay_order_id"), "product_amount", s(order, "product_amount"),
					"product_name", s(order, "product_name"), "product_desc", s(order, "product_desc"), "state", s(order, "state"),
					"product_id", s(order, "product_id"));
		});
		on("create_lepos_order", (r, m) -> {
			JsonObject order = Store.find("orders", "pay_order_id", r.any("pay_order_id", "lepos_mach_order_id", "mach_order_id"));
			if (order == null) {
				long amount = Trans.num(r.p("pay_amount")) > 0 ? Trans.num(r.p("pay_amount")) : Trans.num(r.p("amount"));
				if (amount <= 0) {
					throw new Fail("-2001", "金额不正确");
				}
				order = Trans.newOrder(m, amount, "0", "0");
				order.addProperty("goods_name", r.p("goods_name"));
			}
			if (!s(order, "state").equals("0")) {
				throw new Fail("-2007", "订单已支付");
			}
			return ok("payorder_id", s(order, "pay_order_id"), "merchant_id", s(m, "merchant_id"));
		});
		Cmd records = (r, m) -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			String from = Trans.digits(r.p("start_time"), "00000000");
			String to = Trans.digits(r.p("end_time"), "99999999");
			for (JsonObject order : mine("orders", m)) {
				String day = Trans.digits(s(order, "time"), "");
				if (!s(order, "product_id").isEmpty() && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
					out.add(record(order));
				}
			}
			int count = (int) Trans.num(r.p("count"));
			return ok("orders", Store.array(count > 0 && out.size() > count ? out.subList(out.size() - count, out.size()) : out));
		};
		on("query_pay_record", records);
		on("query_old_pay_record", records);
		Cmd pinpad = (r, m) -> {
			String orderId = r.any("pay_order_id", "lepos_mach_order_id", "mach_order_id");
			String card = r.any("card_id", "tag");
			return Trans.pay(m, orderId, Trans.num(r.p("pay_amount")) > 0 ? Trans.num(r.p("pay_amount")) : Trans.num(r.p("amount")),
					card.split("[=D]")[0].replaceAll("\\D", ""), card, r.p("password"), r.p("device_name"), "0", r.p("tag"));
		};
		on("pay_by_pinpad", pinpad);
		on("new_pay_by_pinpad", pinpad);
		on("ic_card_pay_by_pinpad", pinpad);
		on("zhongci_pay_by_pinpad", pinpad);
		on("zhongci_ic_pay_by_pinpad", pinpad);
		on("pay_quicken_loans", (r, m) -> {
			JsonObject order = Store.find("orders", "pay_order_id", r.any("pay_order_id", "mach_order_id"));
			if (order == null || !s(order, "state").equals("0")) {
				throw new Fail("-2003", "订单不存在");
			}
			JsonObject card = Store.find("qpay_cards", "bind_id", r.p("card_id"));
			if (card == null) {
				throw new Fail("-3005", "银行卡不存在");
			}
			Trans.paid(order, m);
			return ok("pay_order_id", s(order, "pay_order_id"));
		});
		on("pay_for_fast_payment", (r, m) -> {
			JsonObject order = Store.find("orders", "pay_order_id", r.any("pay_order_id", "mach_order_id"));
			if (order == null || !s(order, "state").equals("0")) {
				throw new Fail("-2003", "订单不存在");
			}
			if (!r.p("card_no").matches("\\d{12,19}") || !r.p("mobile").matches("1\\d{10}") || r.p("holder_name").trim().isEmpty()) {
				throw new Fail("-3001", "请填写正确的卡号、姓名和手机号");
			}
			JsonObject bank = Store.find("fast_pay_banks", "abbr", r.p("bank_abbr"));
			String tx = Store.nextId("FP");
			order.addProperty("transaction_id", tx);
			order.addProperty("card_no", r.p("card_no"));
			order.addProperty("card_id", Trans.mask(r.p("card_no"), 6, 4));
			order.addProperty("fast_pay_mobile", r.p("mobile"));
			if (bank != null && "1".equals(s(bank, "need_sms"))) {
				Store.issueCode("fastpay:" + tx);
				return Trans.merge(Web.fail("-150", "验证码已发送至" + Trans.mask(r.p("mobile"), 3, 4)),
						o("transaction_id", tx, "check_code_submit_id", tx, "submit_args", s(order, "pay_order_id")));
			}
			Trans.paid(order, m);
			order.addProperty("transaction_id", tx);
			return ok("transaction_id", tx, "pay_order_id", s(order, "pay_order_id"));
		});
		on("tenpay_net_order_pay_check_code", (r, m) -> {
			JsonObject order = Store.find("orders", "transaction_id", r.p("transaction_id"));
			if (order == null || !s(order, "state").equals("0")) {
				throw new Fail("-2003", "订单不存在");
			}
			if (!Store.checkCode("fastpay:" + r.p("transaction_id"), r.p("check_code"))) {
				throw new Fail("-1005", "验证码错误");
			}
			String tx = s(order, "transaction_id");
			Trans.paid(order, m);
			order.addProperty("transaction_id", tx);
			return ok("pay_order_id", s(order, "pay_order_id"));
		});
	}

	private static void on(String cmd, Cmd c) {
		CMDS.put(cmd, c);
	}

	private static StubServer.Req withAmount(StubServer.Req r, String field) {
		r.params.put("product_amount", r.p(field));
		return r;
	}

	/** An application-centre purchase: an order for the product with the fee on top. */
	private static JsonObject purchase(StubServer.Req r, JsonObject m, String productId, String name, String desc, String args) {
		long product = Trans.num(r.params.containsKey("product_amount") ? r.p("product_amount") : r.p("amount"));
		if (product <= 0) {
			product = Trans.num(r.p("pay_amount"));
		}
		if (product <= 0) {
			throw new Fail("-2001", "金额不正确");
		}
		JsonObject rate = Store.find("app_fee_rates", "product_id", productId);
		long fee = rate == null ? 0 : Math.max(Store.n(rate, "min_fee"), product * Store.n(rate, "per_mille") / 1000);
		JsonObject order = Trans.newOrder(m, product + fee, "0", "0");
		String machOrder = Store.nextId("M");
		order.addProperty("product_id", productId);
		order.addProperty("product_name", name);
		order.addProperty("product_desc", desc);
		order.addProperty("product_args", args);
		order.addProperty("product_amount", String.valueOf(product));
		order.addProperty("merchant_order_id", machOrder);
		order.addProperty("goods_name", name);
		order.addProperty("goods_detail", desc);
		order.addProperty("goods_provider", s(Store.obj("app_config"), "goods_provider"));
		order.addProperty("application_id", r.p("application_id"));
		return ok("mach_id", s(m, "merchant_id"), "mach_order_id", machOrder, "transfer_amount", String.valueOf(product),
				"amount", s(order, "amount"), "goods_name", name, "goods_detail", desc, "goods_provider", s(order, "goods_provider"),
				"application_id", r.p("application_id"), "pay_order_id", s(order, "pay_order_id"),
				"product_amount", String.valueOf(product), "product_name", name, "product_desc", desc);
	}

	/** An application-centre order as the pay records list it. */
	static JsonObject record(JsonObject order) {
		JsonObject out = order.deepCopy();
		out.addProperty("deliver_info", s(order, "state").equals("3") ? "已完成" : "待支付");
		out.addProperty("deliver_time", s(order, "time"));
		out.addProperty("from_old", "0");
		out.addProperty("lepos_merchant_id", s(order, "merchant_id"));
		out.addProperty("merchant_uid", s(order, "merchant_id"));
		out.addProperty("transferAmount", s(order, "product_amount"));
		return out;
	}
}
