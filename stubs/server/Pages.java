package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static server.Packets.Fail;
import static server.Store.o;
import static server.Store.s;
import static server.Web.merchant;
import static server.Web.mine;
import static server.Web.ok;
import static server.Web.on;
import static server.Web.part;

/**
 * The stand-in server's plain URLs (stubs/server): the O2O shop, LED box and push-binding queries,
 * the recommendation ("tuitui") counters, the mall's effect monitor and card vouchers, file and
 * photo uploads, the APK and LED XML files, and the web pages that the web container opens (a
 * plain page naming what it is).
 */
final class Pages {

	private Pages() {
	}

	static void register() {
		on("/o2o/index/login.do", r -> {
			if (r.p("url").isEmpty()) {
				return html("商户首页", "商户 " + r.p("merchant_id"));
			}
			JsonObject m = merchant(r);
			if (r.p("url").equals("get_ad_info")) {
				return Trans.merge(ok(), Store.obj("o2o_ad"));
			}
			return Trans.merge(ok(), part(m, "shop"));
		});
		on("/posweb/adv/index.do", r -> html("发布广告", "商户 " + r.p("username")));
		on("/posweb/adv/preview.do", r -> html("历史广告", "商户 " + r.p("username")));
		on("/webins/epoliy", r -> html("保单", "保单号 " + r.any("policyNo", "id")));
		on("/o2o/index/query_merchant_order.do", r -> {
			JsonObject m = merchant(r);
			int paying = 0;
			for (JsonObject o : mine("o2o_orders", m)) {
				paying += s(o, "FPayState").equals("0") ? 1 : 0;
			}
			return ok("deal_merchant_paying_num", String.valueOf(paying), "deal_merchant_paying_num_flag", paying > 0 ? "1" : "0");
		});
		on("/o2o/index/deal_detail.do", r -> {
			JsonObject order = Store.find("o2o_orders", "FOrderId", r.p("dis_dealid"));
			if (order == null || !s(order, "merchant_id").equals(r.p("merchantUid"))) {
				throw new Fail("-2003", "订单不存在");
			}
			return Trans.merge(ok(), order);
		});
		on("/o2o/index/set_channel_id.do", r -> {
			JsonObject m = merchant(r);
			m.add("push", o("app_id", r.p("app_id"), "user_id", r.p("user_id"), "channel_id", r.p("channel_id")));
			return ok();
		});
		on("/o2o/index/check_led_open.do", r -> {
			JsonObject m = merchant(r);
			return ok("pic", s(part(m, "shop"), "led_pic"), "open", s(m, "shb_status"));
		});
		on("/o2o/index/check_led_merchant_pic.do", r -> ok("img", s(part(merchant(r), "shop"), "hand_pic")));
		on("/cgi-bin/o2o_led_query.cgi", r -> {
			JsonObject box = Store.find("led_boxes", "sn", r.p("led_iseq"));
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><result>" + (box == null ? "1" : "0") + "</result><led_iseq>"
					+ r.p("led_iseq") + "</led_iseq><merchant_id>" + (box == null ? "" : s(box, "merchant_id")) + "</merchant_id></root>";
		});
		on("/cgi-bin/downloadxml.cgi", r -> "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><shuabao><android>"
				+ s(Store.obj("version"), "apk_url") + "</android><version>" + s(Store.obj("version"), "max") + "</version></shuabao></root>");
		on("/posweb/home/update_product_type.do", r -> {
			JsonObject m = Store.merchantById(r.p("matchid"));
			if (m == null || Store.merchantBySession(r.p("uuid")) != m) {
				throw new Fail("-1001", "登录已失效，请重新登录");
			}
			m.addProperty("wx_goods_type", r.p("fCategoryId"));
			return ok();
		});

		// ---- recommendation (tuitui) ----
		on("/recommend/home/getRecommendWeiCount.do", r -> ok("msg_count", String.valueOf(mine("recommend_messages", tuitui(r)).size())));
		on("/recommend/home/updateweixin.do", r -> {
			tuitui(r).addProperty("wechat_shared", "0");
			return ok();
		});
		on("/recommend/home/checkNewContentVersion.do", r -> ok("version", Store.n(Store.obj("recommend"), "version"),
				"dia_style", s(Store.obj("recommend"), "dia_style")));
		StubServer.Handler photo = r -> {
			String[] kv = r.p("p").split("\\|", 2);
			JsonObject m = Store.merchantByName(kv[0]);
			if (m == null) {
				m = Store.merchantById(kv[0]);
			}
			if (m == null || kv.length < 2 || kv[1].isEmpty()) {
				throw new Fail("-1", "上传失败");
			}
			String id = Store.nextId("IMG");
			// Only the length of the picture text is recorded, keyed by merchant id and the new
			// image id. The picture itself is not stored, while the src returned still names an
			// image file built from that id.
			Store.obj("pictures").addProperty(s(m, "merchant_id") + "/" + id, kv[1].length());
			return ok("src", "https://pos.paysvc.example/posweb/adv/img/" + id + ".jpg");
		};
		on("/recommend/home/picpost.do", photo);
		on("/posweb/adv/picpost.do", photo);
		on("/o2o/upload/upload_img_new.do", photo);
		on("/posweb/adv/checkpost.do", r -> {
			JsonObject m = Store.merchantByName(r.p("username"));
			if (m == null || !s(m, "password").equalsIgnoreCase(r.p("userpwd"))) {
				throw new Fail("-1002", "用户名或密码错误");
			}
			return ok("has_history", mine("led_ads", m).isEmpty() ? "0" : "1");
		});
		on("/posweb/credit/citycheck.do", r -> {
			JsonObject m = Store.merchantByName(r.p("username"));
			if (m == null || !s(m, "password").equalsIgnoreCase(r.p("userpwd"))) {
				throw new Fail("-1002", "用户名或密码错误");
			}
			return ok("can_use", "1".equals(s(part(m, "quick_loan"), "offered")) ? "1" : "0");
		});

		// ---- mall: effect monitor and card vouchers ----
		on("/mall/app/getMonitorInfo.do", r -> {
			JsonObject m = merchant(r);
			// the shake devices' figures by day (yyyyMMdd): all days for the total, the days asked (both included) for the rest
			long total = 0;
			long persons = 0;
			long shakes = 0;
			long clickers = 0;
			long clicks = 0;
			for (JsonObject d : mine("shake_days", m)) {
				total += Store.n(d, "shake_persons");
				if (s(d, "day").compareTo(r.p("begin")) >= 0 && s(d, "day").compareTo(r.p("end")) <= 0) {
					persons += Store.n(d, "shake_persons");
					shakes += Store.n(d, "shake_count");
					clickers += Store.n(d, "click_persons");
					clicks += Store.n(d, "click_count");
				}
			}
			return ok("shake_persons_total", String.valueOf(total), "shake_persons", String.valueOf(persons),
					"shake_count", String.valueOf(shakes), "click_persons", String.valueOf(clickers), "click_count", String.valueOf(clicks));
		});
		on("/mall/app/getCardConsumeList.do", r -> {
			JsonObject m = merchant(r);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject v : mine("vouchers", m)) {
				// redeemed within the days asked (yyyyMMdd, both included)
				String day = s(v, "FCardConsumeTime").replace("-", "");
				day = day.length() < 8 ? "" : day.substring(0, 8);
				if (!day.isEmpty() && (r.p("condition_text").isEmpty() || s(v, "FCodeSeri").contains(r.p("condition_text")))
						&& day.compareTo(r.p("begin")) >= 0 && (r.p("end").isEmpty() || day.compareTo(r.p("end")) <= 0)) {
					out.add(v);
				}
			}
			int size = (int) Math.max(1, Trans.num(r.p("page_size")));
			return ok("pageTotalNum", (out.size() + size - 1) / size, "cardrecords", Web.page(out, r.p("page"), r.p("page_size")));
		});
		on("/mall/app/logoutCard.do", r -> {
			JsonObject m = merchant(r);
			JsonObject v = null;
			for (JsonObject x : mine("vouchers", m)) {
				if (s(x, "FCodeSeri").equals(r.p("card_seri"))) {
					v = x;
				}
			}
			if (v == null) {
				throw new Fail("-3201", "券码不存在");
			}
			if (!s(v, "FCardConsumeTime").isEmpty()) {
				throw new Fail("-3202", "该券已核销");
			}
			v.addProperty("FCardConsumeTime", Store.now());
			return ok("FTitle", s(v, "FTitle"));
		});

		// ---- uploads ----
		on("/cgi-bin/pos_upload_file.cgi", r -> {
			if (r.body.length == 0) {
				throw new Fail("-1", "文件为空");
			}
			// Only the upload's size is recorded, under its file name; the file's bytes are not
			// kept, and a repeated name overwrites the earlier size.
			Store.obj("uploads").addProperty(r.p("filename"), r.body.length);
			return ok("size", r.body.length);
		});
		// The uploaded log is ignored entirely, and every request gets a plain success reply
		// whatever its body holds.
		on("/poslog/rest/log/gzip", r -> ok());
		StubServer.Handler realname = r -> {
			JsonObject m = merchant(r);
			JsonObject rn = part(m, "realname");
			if (!r.p("idcardHandImg").isEmpty()) {
				rn.addProperty("idcard", "uploaded");
			}
			if (!r.p("p").isEmpty()) {
				rn.addProperty("email", r.p("p"));
				rn.addProperty("state", "1");
			}
			return Trans.merge(ok(), rn);
		};
		on("/posweb/mobile/upload_img.do", realname);
		on("/posweb/mobile/certpayapply.do", realname);
		on("/posweb/mobile/certpaystatus.do", realname);
	}

	/** The merchant of the recommendation URLs: uuid is its session, pwd its user name. */
	private static JsonObject tuitui(StubServer.Req r) {
		JsonObject m = Store.merchantBySession(r.p("uuid"));
		if (m == null) {
			m = Store.merchantByName(r.p("pwd"));
		}
		if (m == null) {
			throw new Fail("-1001", "登录已失效，请重新登录");
		}
		return m;
	}

	static StubServer.Reply html(String title, String text) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
		return new StubServer.Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}
}
