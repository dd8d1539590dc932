package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Packets.Fail;
import static server.Store.o;
import static server.Store.s;
import static server.Web.fail;
import static server.Web.merchant;
import static server.Web.mine;
import static server.Web.ok;
import static server.Web.on;
import static server.Web.part;

/**
 * The stand-in server's merchant web services (stubs/server): merchant data, levels and limits,
 * the quick-pay configuration and fastpay, VIP, notices and ads, sign-up by SMS code, the
 * receipt QR code and re-signing, the payment voice flag, T+0, card authentication, swipe coupons,
 * the SMS store and the bank-card transfer queries.
 */
final class Merchant {

	private Merchant() {
	}

	static void register() {
		// ---- merchant data, levels, limits ----
		StubServer.Handler allData = r -> {
			JsonObject m = merchant(r);
			return ok("data", o("info", part(m, "level_info"), "limit", part(m, "level_limit"), "mycommission", part(m, "commission")));
		};
		on("/leposweb/level/query_all_data.do", allData);
		on("/leposweb/level/submint_to_check.do", r -> {
			JsonObject m = merchant(r);
			JsonObject info = part(m, "level_info");
			String level = r.p("request_level");
			if (level.isEmpty()) {
				throw new Fail("-1", "请选择申请的等级");
			}
			info.addProperty("request_level", level);
			info.addProperty("auditting_level", level);
			info.addProperty("audit_status", "1");
			info.addProperty("merchant_status", "b");
			info.addProperty("merchant_status_txt", "审核中");
			return ok("data", o("info", info, "limit", part(m, "level_limit"), "mycommission", part(m, "commission")));
		});
		on("/leposweb/level/submit_recognize.do", r -> {
			JsonObject m = merchant(r);
			part(m, "level_info").addProperty("bCertifyPass", "1");
			return ok("data", o("info", part(m, "level_info"), "limit", part(m, "level_limit")));
		});
		StubServer.Handler faceLog = r -> {
			JsonObject m = merchant(r);
			JsonObject log = r.json();
			JsonObject info = part(m, "level_info");
			double confidence = 0;
			try {
				confidence = Double.parseDouble(s(log, "confidence"));
			} catch (Exception ignored) {
			}
			info.addProperty("centifyCount", String.valueOf(Trans.num(s(info, "centifyCount")) + 1));
			info.addProperty("bAutoCertify", confidence >= 0.8 ? "1" : "0");
			return ok("data", o("info", info, "limit", part(m, "level_limit")));
		};
		on("/leposweb/level/face_auto_check.do", faceLog);
		on("/leposweb/level/submit_recognize_log.do", faceLog);
		on("/leposweb/level/get_check_code.do", r -> {
			merchant(r);
			if (!r.p("fmobile").matches("1\\d{10}")) {
				throw new Fail("-1", "手机号不正确");
			}
			Store.issueCode(r.p("fmobile"));
			return ok();
		});
		on("/leposweb/level/check_check_code.do", r -> {
			if (!Store.checkCode(r.p("fmobile"), r.p("mobilevalidcode"))) {
				throw new Fail("-1005", "验证码错误");
			}
			return ok();
		});
		StubServer.Handler applyData = r -> {
			JsonObject bean = r.json();
			JsonObject m = Store.merchantById(s(bean, "merchant_id"));
			if (m == null) {
				m = merchant(r);
			}
			JsonObject info = part(m, "level_info");
			for (String k : bean.keySet()) {
				if (!s(bean, k).isEmpty() && !k.equals("merchant_id") && !k.equals("data")) {
					info.add(k, bean.get(k));
				}
			}
			// a photo (photo_name, data) is kept under its name as the picture's address
			if (!s(bean, "photo_name").isEmpty() && !s(bean, "data").isEmpty()) {
				String id = Store.nextId("IMG");
				// Only the length of the uploaded photo data is recorded, under the merchant id
				// and picture id; the image content itself is not stored.
				Store.obj("pictures").addProperty(s(m, "merchant_id") + "/" + id, s(bean, "data").length());
				info.addProperty(s(bean, "photo_name"), "https://pos.paysvc.example/leposweb/img/" + id + ".jpg");
				// the face compared with the ID card's front: the stand-in's check passes once both are in
				if (!s(info, "face_recognize_facepic").isEmpty() && !s(info, "idcard_front_photo").isEmpty()) {
					info.addProperty("bCertifyPass", "1");
				}
			}
			return ok("data", info);
		};
		on("/leposweb/level/submint_apply_data.do", applyData);
		on("/leposweb/level/submint_apply_photo.do", applyData);
		on("/leposweb/level/submit_magnetic_authentication_photo.do", r -> cardAuthPhoto(r));
		on("/leposweb/app/upload_img.do", r -> {
			JsonObject bean = r.json();
			JsonObject m = Store.merchantById(s(bean, "merchant_id"));
			if (m == null) {
				m = merchant(r);
			}
			if (s(bean, "data").isEmpty()) {
				throw new Fail("-1", "没有收到照片");
			}
			String id = Store.nextId("IMG");
			Store.obj("pictures").addProperty(s(m, "merchant_id") + "/" + id, s(bean, "data").length());
			part(m, "level_info").addProperty(s(bean, "photo_name").isEmpty() ? "photo_name" : s(bean, "photo_name"), id);
			return ok("url", "https://pos.paysvc.example/leposweb/img/" + id + ".jpg");
		});
		StubServer.Handler fourFactor = r -> {
			JsonObject m = Store.merchantById(r.p("merchantid"));
			if (m == null) {
				throw new Fail("-1001", "登录已失效，请重新登录");
			}
			JsonObject info = part(m, "level_info");
			long count = Trans.num(s(info, "authenticCount")) + 1;
			info.addProperty("authenticCount", String.valueOf(count));
			boolean match = r.p("name").equals(s(info, "applicant")) && r.p("identityid").equalsIgnoreCase(s(info, "idcard"))
					&& r.p("cardid").replaceAll("\\s", "").equals(s(info, "bank_account"));
			if (!match && r.p("idcard_hand_photo").isEmpty()) {
				return Trans.merge(fail("-2501", "四要素信息不一致"), o("error_status", 1, "error_count", count, "error_url", ""));
			}
			info.addProperty("isSwipingDealAuth", true);
			return ok("error_status", 0, "error_count", count, "error_url", "");
		};
		on("/leposweb/level/submit_four_factor_authentication.do", fourFactor);
		on("/leposweb/level/submit_artificial_authentication.do", fourFactor);
		on("/cgi-bin/check_card_certification.cgi", r -> {
			JsonObject m = Store.merchantById(r.p("merchantID"));
			if (m == null) {
				throw new Fail("-1001", "登录已失效，请重新登录");
			}
			String pan = r.p("track2").split("[=D]")[0];
			// the reader hides the middle digits; the merchant's account card and bound cards are
			// known in full
			List<String> cards = new ArrayList<String>();
			cards.add(s(part(m, "level_info"), "bank_account"));
			for (JsonObject c : mine("qpay_cards", m)) {
				cards.add(s(c, "card_no"));
			}
			boolean known = false;
			for (String card : cards) {
				if (card.length() == pan.length() && card.matches(pan.replace("*", "\\d"))) {
					pan = card;
					known |= cards.indexOf(card) > 0;
				}
			}
			// a bound card, a merchant whose card authentication passed, or a payment up to 1000.00
			// yuan (amount in fen) needs none; else the four-factor authentication (3)
			known |= part(m, "level_info").has("isSwipingDealAuth") && part(m, "level_info").get("isSwipingDealAuth").getAsBoolean();
			known |= Trans.num(r.p("amount")) <= 100000;
			return ok("merchant_id", s(m, "merchant_id"), "card_id", pan, "need_certification", known ? "0" : "3");
		});

		// ---- quick pay configuration and fastpay ----
		on("/leposweb/fastpay/query_config_data.do", r -> ok("data", part(merchant(r), "qpay_config")));
		on("/leposweb/fastpay/query_product_data.do", r -> ok("data", Store.list("qpay_products")));
		on("/leposweb/home/getLargeQpayLimitForShuabao.do", r -> Trans.merge(ok(), part(merchant(r), "large_qpay")));
		on("/leposweb/fastpay/pay.do", r -> {
			JsonObject m = merchant(r);
			String model = r.p("buz_type");
			JsonObject st = Qpay.pay(m, "", r.p("amount"), r.p("bind_id"), r.p("t0_flag"), r.p("good_name"), "5");
			JsonObject order = Store.find("orders", "pay_order_id", s(st, "pay_order_id"));
			order.addProperty("buz_type", model);
			order.addProperty("combo_id", r.p("combo_id"));
			if (!r.p("combo_id").isEmpty()) {
				Vip.checkCombo(r.p("combo_id"), Trans.num(r.p("amount")));
			}
			return Trans.merge(ok(), st);
		});
		on("/leposweb/fastpay/verify_code.do", r -> Trans.merge(ok(), Qpay.verify(merchant(r), r.p("verify_type"), r.p("verify_id"), r.p("verify_code"))));
		on("/leposweb/fastpay/resend_verify_code.do", r -> Trans.merge(ok(), Qpay.resend(merchant(r), r.p("verify_type"), r.p("verify_id"))));
		on("/leposweb/fastpay/query_fastpay_result.do", r -> Trans.merge(ok(), Qpay.status(merchant(r), r.p("order_id"))));
		on("/leposweb/home/shuabaoDeviceBind.do", r -> {
			JsonObject m = merchant(r);
			if (r.p("uuid").isEmpty()) {
				throw new Fail("-1", "设备号为空");
			}
			m.addProperty("shuabao_uuid", r.p("uuid"));
			return ok();
		});
		on("/leposweb/delay_insure/isShow.do", r -> {
			JsonObject m = merchant(r);
			return ok("code", 0, "errorMsg", "", "data", part(m, "delay_insure"));
		});

		// ---- VIP ----
		Vip.register();

		// ---- home: carousel, notices, ads, switches ----
		on("/leposweb/home/query_config_data_shuabao.do", r -> ok("data", Store.obj("carousel")));
		on("/leposweb/home/queryWeekdayDefine.do", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			String from = Trans.digits(r.p("startDate"), "00000000");
			String to = Trans.digits(r.p("endDate"), "99999999");
			for (JsonObject d : Store.items("holidays")) {
				String day = Trans.digits(s(d, "date"), "");
				if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
					out.add(d);
				}
			}
			return ok("data", Store.array(out));
		});
		on("/leposweb/activity/msg_list.do", r -> {
			JsonObject m = merchant(r);
			JsonArray read = part(m, "read_messages").has("ids") ? part(m, "read_messages").getAsJsonArray("ids") : new JsonArray();
			JsonArray activity = new JsonArray();
			JsonArray system = new JsonArray();
			for (JsonObject n : Store.items("notices")) {
				JsonObject item = n.deepCopy();
				item.addProperty("FIsRead", read.contains(n.get("FId")) ? "1" : "0");
				(s(n, "type").equals("activity") ? activity : system).add(item);
			}
			return ok("result", "1", "activityMsgList", activity, "systemMsgList", system);
		});
		on("/leposweb/activity/msg_readed.do", r -> {
			JsonObject m = merchant(r);
			JsonObject read = part(m, "read_messages");
			if (!read.has("ids")) {
				read.add("ids", new JsonArray());
			}
			if (Store.find("notices", "FId", r.p("msgid")) == null) {
				throw new Fail("-1", "消息不存在");
			}
			read.getAsJsonArray("ids").add(r.p("msgid"));
			return ok("result", "1");
		});
		on("/leposweb/activity/isShow.do", r -> Trans.merge(Store.obj("general_ad").deepCopy(), o("merchant_id", s(merchant(r), "merchant_id"))));
		on("/leshua/adv/advInfoList.do", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject ad : Store.items("ads")) {
				// position 0 (the application centre's load) asks for every position
				if (r.p("position").isEmpty() || r.p("position").equals("0") || s(ad, "ad_position").equals(r.p("position"))) {
					out.add(ad);
				}
			}
			return ok("ad_list", Store.array(out));
		});
		on("/swipe/adv/advInfo.do", r -> Trans.merge(ok(), Store.obj("welcome_ad")));
		on("/posweb/mobile/wei_ad.do", r -> ok("ad_list", Store.list("ads")));
		on("/posweb/mobile/ad_weixin.do", r -> ok("ad_list", Store.list("ads")));
		on("/posweb/mobile/get_switch.do", r -> ok("action", "1", "actionContent",
				"商户状态：" + s(part(merchant(r), "level_info"), "merchant_status_txt") + "，认证通过后即可刷卡收款"));
		on("/app/get_channel_info.do", r -> {
			Store.obj("channels").addProperty(r.p("device_id"), r.p("channel_id"));
			return ok();
		});
		on("/posweb/app/getMobileUseInfo.do", r -> {
			JsonObject m = Store.merchantById(r.p("FMerchantId"));
			if (m == null || !r.p("sign").equals(Store.hash("www.pos-vendor.example" + r.p("userName") + r.p("FMerchantId")))) {
				throw new Fail("-1", "签名错误");
			}
			m.addProperty("connect_type", r.p("applicationType"));
			return ok();
		});

		// ---- payment voice flag (bit flags) ----
		on("/o2o/pay/queryBitFlag.do", r -> {
			JsonObject m = merchant(r);
			return ok("voice", s(m, "voice"), "bitFlag", s(m, "bit_flag"));
		});
		on("/o2o/pay/updateBitFlag.do", r -> {
			JsonObject m = merchant(r);
			String value = r.any("isDone", "bitFlag");
			if (!value.matches("[01]")) {
				throw new Fail("-1", "参数错误");
			}
			m.addProperty("voice", value);
			return ok();
		});
		on("/o2o/pay/uploadHead.do", r -> {
			JsonObject m = merchant(r);
			m.addProperty("head", r.any("userChoice", "head"));
			return ok();
		});

		// ---- sign-up by SMS code, account name ----
		on("/leposweb/home/getValiCode.do", r -> {
			if (!r.p("FMobile").matches("1\\d{10}")) {
				throw new Fail("-1", "手机号不正确");
			}
			Store.issueCode(r.p("FMobile"));
			return ok("data", o("result", "0"));
		});
		on("/leposweb/home/checkValiCode.do", r -> {
			boolean right = Store.checkCode(r.p("FMobile"), r.p("mobilevalidcode"));
			if (right) {
				Store.obj("verified_mobiles").addProperty(r.p("FMobile"), Store.now());
			}
			return ok("msg", right ? "成功" : "验证码错误", "data", o("result", right ? "0" : "1"));
		});
		on("/leposweb/home/checkMobileIsExit.do", r -> {
			// a taken account is refused as the register is (-6009); a registered mobile may take
			// an account name of its own
			String name = r.p("FUserName").isEmpty() ? r.p("FMobile") : r.p("FUserName");
			if (Store.merchantByName(name) != null) {
				return ok("code", "-6009", "msg", name.equals(r.p("FMobile")) ? "该手机号已注册" : "该账号已注册", "data", o("result", "1"));
			}
			return ok("data", o("result", "0"));
		});
		on("/leposweb/home/shuaBaoRegiste.do", r -> {
			String mobile = r.p("FMobile");
			if (Store.merchantByName(r.p("FUserName").isEmpty() ? mobile : r.p("FUserName")) != null) {
				return ok("code", "-6009", "msg", "该手机号已注册", "data", o("result", "1"));
			}
			if (Store.obj("verified_mobiles").remove(mobile) == null) {
				throw new Fail("-1005", "请先验证手机号");
			}
			Trans.newMerchant(r.p("FUserName"), mobile, r.p("FUserPassword"));
			return ok("data", o("result", "0"));
		});
		on("/cgi-bin/usercenter.cgi", r -> {
			List<JsonObject> names = new ArrayList<JsonObject>();
			for (JsonObject m : Store.items("merchants")) {
				if (s(m, "mobile").equals(r.p("mobile"))) {
					names.add(o("user_name", s(m, "user_name")));
				}
			}
			if (names.isEmpty()) {
				throw new Fail("-4015", "该手机号未注册");
			}
			return ok("list", Store.array(names));
		});

		// ---- orders: receipt QR code, re-signing, T+0, QR code URL ----
		StubServer.Handler orderQr = r -> {
			String id = r.any("orderId", "orderid");
			JsonObject order = Store.find("orders", "pay_order_id", id);
			if (order == null) {
				return Trans.merge(fail("-2003", "订单不存在"), o("result", "1"));
			}
			return ok("result", "0", "msg", "https://pos.paysvc.example/posweb/home/ticket.do?orderId=" + id,
					"url", "https://pos.paysvc.example/posweb/home/ticket.do?orderId=" + id);
		};
		on("/leposweb/home/getOrderQrCode.do", orderQr);
		on("/posweb/home/getOrderQrCode.do", orderQr);
		on("/posweb/home/ticket.do", r -> {
			JsonObject order = Store.find("orders", "pay_order_id", r.p("orderId"));
			if (order == null) {
				throw new Fail("-2003", "订单不存在");
			}
			return new StubServer.Reply(200, "text/html;charset=UTF-8", ("<html><body><h3>电子签购单</h3><p>订单号 " + r.p("orderId")
					+ "</p><p>金额 " + s(order, "amount") + " 分</p><p>时间 " + s(order, "time") + "</p></body></html>")
					.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		});
		on("/leposweb/home/updAgainSignatureByOrderId.do", r -> {
			JsonObject m = merchant(r);
			JsonObject order = Store.find("orders", "pay_order_id", r.p("orderid"));
			if (order == null || !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2003", "订单不存在");
			}
			order.addProperty("card_holder_sign", "0");
			return ok();
		});
		on("/cgi-bin/lepos_change_t0_flag.cgi", r -> {
			// the app sends its session id in merchant_id
			JsonObject m = Store.merchantBySession(r.p("merchant_id"));
			m = m == null ? merchant(r) : m;
			JsonObject order = Store.find("orders", "pay_order_id", r.p("order_id"));
			if (order == null || !s(order, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2003", "订单不存在");
			}
			if (!s(order, "state").equals("0")) {
				throw new Fail("-2007", "订单已支付");
			}
			order.addProperty("t0_flag", r.p("t0_flag"));
			return ok("merchant_id", s(m, "merchant_id"), "pay_order_id", s(order, "pay_order_id"), "new_t0", r.p("t0_flag"));
		});
		on("/pay/getSignedQrCodeUrl.do", r -> {
			JsonObject m = merchant(r);
			return ok("url", "https://pos.paysvc.example/o2o/pay/merchant_shop_url.do?merchant_id=" + s(m, "merchant_id"));
		});
		on("/o2o/pay/merchant_shop_url.do", r -> {
			JsonObject m = merchant(r);
			return ok("url", "https://pos.paysvc.example/o2o/pay/shop.do?merchant_id=" + s(m, "merchant_id"));
		});
		on("/cgi-bin/lepos_lepost0serverconfig.cgi", r -> {
			JsonObject m = merchant(r);
			long amount = Trans.num(r.p("amount"));
			long limit = Trans.num(s(part(m, "limits"), "credit_day_amount_t0"));
			boolean allowed = "1".equals(s(m, "t0_settle")) && (limit == 0 || amount <= limit);
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><result>0</result><cmd>" + r.p("cmd")
					+ "</cmd><t0_flag>" + (allowed ? "1" : "0") + "</t0_flag><t0_limit>" + limit + "</t0_limit></root>";
		});

		// ---- swipe coupons ----
		on("/leposweb/activity/skj_list.do", r -> {
			JsonObject m = merchant(r);
			return Trans.merge(ok("result", "1", "merchant_id", s(m, "merchant_id")), part(m, "swipe_coupon"));
		});
		on("/leposweb/activity/myskj_share_regist.do", r -> {
			JsonObject m = merchant(r);
			int count = 0;
			for (JsonObject x : Store.items("merchants")) {
				count += s(x, "recommender").equals(s(m, "user_name")) ? 1 : 0;
			}
			return ok("result", "1", "merchant_id", s(m, "merchant_id"), "recommendCount", String.valueOf(count),
					"recommendAmount", String.valueOf(count * Trans.num(s(Store.obj("app_config"), "invite_reward"))));
		});
		on("/leposweb/activity/skj_task_list.do.do", r -> ok("result", "1", "merchant_id", s(merchant(r), "merchant_id"),
				"list", Store.list("coupon_tasks")));

		// ---- SMS store (the application centre) ----
		on("/posadmin/home/getSMSBalance.do", r -> ok("count", s(smsMerchant(r), "sms_balance")));
		on("/posadmin/home/getSMSPackages.do", r -> ok("list", Store.list("sms_packages")));
		on("/posadmin/home/getSMSTemplate.do", r -> ok("list", Store.list("sms_templates")));
		on("/posadmin/home/getSMSOrders.do", r -> {
			JsonObject m = smsMerchant(r);
			JsonObject pack = Store.find("sms_packages", "FPackagesId", r.p("packagesId"));
			if (pack == null) {
				throw new Fail("-1", "套餐不存在");
			}
			JsonObject order = Trans.newOrder(m, Trans.num(s(pack, "price")), "0", "0");
			order.addProperty("goods_name", s(pack, "FPackagesTitle"));
			order.addProperty("product_name", s(pack, "FPackagesTitle"));
			order.addProperty("product_amount", s(pack, "price"));
			order.addProperty("sms_count", s(pack, "count"));
			return ok("order_id", s(order, "pay_order_id"));
		});
		on("/posadmin/home/sendSMS.do", r -> {
			JsonObject m = smsMerchant(r);
			String[] numbers = r.p("number").split("[,;，]");
			long balance = Trans.num(s(m, "sms_balance"));
			if (r.p("txt").trim().isEmpty()) {
				throw new Fail("-1", "短信内容为空");
			}
			if (balance < numbers.length) {
				throw new Fail("-2601", "短信余量不足");
			}
			m.addProperty("sms_balance", String.valueOf(balance - numbers.length));
			for (String n : numbers) {
				// No message is delivered here: each number and the text are only printed to
				// standard output, although the balance above is still charged one per number.
				System.out.println("[stub] SMS to " + n.trim() + ": " + r.p("txt"));
			}
			return ok("count", s(m, "sms_balance"));
		});
		on("/posadmin/home/getWXOrders.do", r -> {
			JsonObject m = merchant(r);
			JsonObject order = Trans.newOrder(m, Trans.num(r.p("amount")), "0", "0");
			order.addProperty("goods_name", "微信支付开通");
			return ok("order_id", s(order, "pay_order_id"), "pay_order_id", s(order, "pay_order_id"));
		});
		on("/posweb/mobile/getWXOpenInfo.do", r -> ok("fee", s(Store.obj("app_config"), "wechat_open_fee"), "rate",
				s(merchant(r), "credit_t1_commisson")));

		// ---- bank-card transfer queries ----
		on("/cgi-bin/swipe_config.cgi", r -> {
			JsonObject t = Store.obj("transfer");
			switch (r.p("cmd")) {
				case "query_banks":
					return ok("ver", s(t, "ver"), "banks", t.get("banks"));
				case "query_all":
					return ok("ver", s(t, "ver"), "banks", t.get("banks"), "branchs", t.get("branchs"));
				case "query_branch": {
					JsonArray out = new JsonArray();
					for (JsonElement b : t.getAsJsonArray("branchs")) {
						if (s(b.getAsJsonObject(), "bid").equals(r.p("bid"))) {
							out.add(b);
						}
					}
					return ok("branchs", out);
				}
				case "query_bank_branch": {
					JsonArray out = new JsonArray();
					for (JsonElement b : t.getAsJsonArray("banks")) {
						if (s(b.getAsJsonObject(), "bv").equals(r.p("bv")) || s(b.getAsJsonObject(), "b").equals(r.p("bv"))) {
							for (JsonElement br : t.getAsJsonArray("branchs")) {
								if (s(br.getAsJsonObject(), "bid").equals(s(b.getAsJsonObject(), "bid"))) {
									out.add(br);
								}
							}
						}
					}
					return ok("branchs", out);
				}
				case "query_bank_settle_time":
					return ok("banks", t.get("settle_times"));
				default:
					throw new Fail("-1", "未知的命令");
			}
		});
		StubServer.Handler transferQuery = r -> {
			if (r.p("cmd").equals("query_order")) {
				JsonObject order = Store.find("orders", "pay_order_id", r.p("order_id"));
				if (order == null) {
					throw new Fail("-2003", "订单不存在");
				}
				String args = s(order, "product_args");
				String state = s(order, "state").equals("3") ? "已到账" : "待支付";
				return ok("product_args", args, "delivery_desc", state, "delivery_time", s(order, "time"), "amount", s(order, "amount"),
						"query_result", o("transfer_info", args, "deliver_desc", state, "time", s(order, "time"), "amount", s(order, "amount")));
			}
			JsonObject m = Store.merchantBySession(r.p("name"));
			if (m == null) {
				m = Store.merchantByName(r.p("name"));
			}
			if (m == null) {
				throw new Fail("-1001", "登录已失效，请重新登录");
			}
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject order : mine("orders", m)) {
				if (!s(order, "product_id").isEmpty() && !s(order, "state").equals("0")) {
					out.add(LeShua.record(order));
				}
			}
			int count = (int) Math.max(1, Trans.num(r.any("count")));
			return ok("orders", Store.array(out.subList(Math.max(0, out.size() - count), out.size())));
		};
		on("/cgi-bin/payquery.cgi", transferQuery);
		on("/cgi-bin/swipe_query.cgi", transferQuery);
	}

	private static JsonObject smsMerchant(StubServer.Req r) {
		JsonObject m = Store.merchantById(r.p("FMerchantId"));
		if (m == null) {
			throw new Fail("-1001", "登录已失效，请重新登录");
		}
		return m;
	}

	/** The magnetic-card photo of the card authentication: the card is authenticated once received. */
	private static JsonObject cardAuthPhoto(StubServer.Req r) {
		JsonObject bean = r.json();
		JsonObject m = Store.merchantById(s(bean, "merchant_id"));
		if (m == null) {
			throw new Fail("-1001", "登录已失效，请重新登录");
		}
		if (s(bean, "data").isEmpty()) {
			return Trans.merge(fail("-1", "没有收到照片"), o("error_status", 1, "error_count", 0, "error_url", ""));
		}
		part(m, "level_info").addProperty("isSwipingDealAuth", true);
		return ok("error_status", 0, "error_count", 0, "error_url", "");
	}
}
