package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static server.Packets.Fail;
import static server.Store.s;
import static server.Web.merchant;
import static server.Web.ok;
import static server.Web.on;
import static server.Web.part;

/**
 * The stand-in server's VIP membership (stubs/server): the seed's combos, a merchant's VIP state
 * ("vip": vip_merchant_type 1 while it lasts) and its rates, bought by card (an order whose
 * payment is asked for by order id) or by quick pay (fastpay with a combo id); a paid order of a
 * combo extends the membership by the combo's cycle in days.
 */
final class Vip {

	private Vip() {
	}

	static void register() {
		on("/leposweb/vipMerchant/getVipMerchantInfo.do", r -> Trans.merge(ok(), state(merchant(r))));
		on("/leposweb/vipMerchant/getVipCommissionInfo.do", r -> ok("vip_merchant_commission", Store.obj("vip_commission"),
				"common_merchant_commission", part(merchant(r), "commission_rates")));
		on("/leposweb/vipMerchant/getVipCombList.do", r -> {
			merchant(r);
			return ok("data", Store.list("vip_combos"));
		});
		on("/leposweb/vipMerchant/createVipPayCardOrder.do", r -> {
			JsonObject m = merchant(r);
			long price = Trans.num(r.p("transaction_amount"));
			checkCombo(r.p("combo_id"), price);
			JsonObject order = Trans.newOrder(m, price, "0", "0");
			order.addProperty("goods_name", "VIP会员");
			order.addProperty("combo_id", r.p("combo_id"));
			return ok("order_id", s(order, "pay_order_id"), "settle_merc_id", s(m, "merchant_id"),
					"settle_merc_username", s(m, "user_name"), "transaction_amount", price);
		});
		on("/leposweb/vipMerchant/vipPayCardCallback.do", r -> {
			JsonObject m = merchant(r);
			JsonObject order = Store.find("orders", "pay_order_id", r.p("order_id"));
			if (order == null || !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2003", "订单不存在");
			}
			onPaid(m, order);
			return ok("pay_state", s(order, "state").equals("3") ? "1" : "0");
		});
	}

	/** Refuses a combo that is unknown or priced otherwise. */
	static JsonObject checkCombo(String comboId, long price) {
		JsonObject combo = Store.find("vip_combos", "combo_id", comboId);
		if (combo == null) {
			throw new Fail("-2701", "套餐不存在");
		}
		if (Store.n(combo, "combo_price") != price) {
			throw new Fail("-2001", "金额与套餐不符");
		}
		return combo;
	}

	/** Extends the merchant's membership once for a paid order of a combo. */
	static void onPaid(JsonObject m, JsonObject order) {
		JsonObject combo = Store.find("vip_combos", "combo_id", s(order, "combo_id"));
		if (combo == null || !s(order, "state").equals("3") || order.has("vip_applied")) {
			return;
		}
		order.addProperty("vip_applied", true);
		JsonObject vip = part(m, "vip");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar end = Calendar.getInstance();
		try {
			Date old = f.parse(s(vip, "vip_effective_end_time"));
			if (old.after(end.getTime())) {
				end.setTime(old);
			} else {
				vip.addProperty("vip_effective_start_time", f.format(end.getTime()));
			}
		} catch (Exception ignored) {
			vip.addProperty("vip_effective_start_time", f.format(end.getTime()));
		}
		end.add(Calendar.DAY_OF_MONTH, (int) Store.n(combo, "combo_cycle"));
		vip.addProperty("vip_effective_end_time", f.format(end.getTime()));
		if (s(vip, "vip_effective_start_time").isEmpty()) {
			vip.addProperty("vip_effective_start_time", f.format(new Date()));
		}
	}

	/** The VIP state as of today. */
	static JsonObject state(JsonObject m) {
		JsonObject vip = part(m, "vip");
		long days = 0;
		try {
			Date end = new SimpleDateFormat("yyyy-MM-dd").parse(s(vip, "vip_effective_end_time"));
			days = Math.max(0, (end.getTime() - System.currentTimeMillis()) / 86400000L + 1);
		} catch (Exception ignored) {
		}
		JsonObject out = vip.deepCopy();
		out.addProperty("vip_merchant_type", days > 0 ? 1 : 0);
		out.addProperty("vip_remain_day", days);
		out.addProperty("vip_is_expire", days > 0 ? 1 : s(vip, "vip_effective_end_time").isEmpty() ? 0 : 2);
		return out;
	}
}
