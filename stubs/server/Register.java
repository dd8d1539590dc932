package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Store.o;
import static server.Store.s;

/**
 * The stand-in register server (stubs/server): the {O, A, D} requests that Device sends over TCP
 * (and the O2O picture upload over http), answered as {C, M, D} with C "0" on success. It looks up
 * regions, banks and branches in the seed, registers merchants and resets passwords with the SMS
 * code issued to the mobile, and keeps the merchant's data ("level_info") and pictures.
 */
final class Register {

	private Register() {
	}

	static JsonObject answer(String json, List<byte[]> files) {
		JsonObject req = Packets.parseJson(json);
		String action = s(req, "O") + "/" + s(req, "A");
		JsonObject d = req.has("D") && req.get("D").isJsonObject() ? req.getAsJsonObject("D") : new JsonObject();
		System.out.println("[stub] register " + action);
		try {
			return ok(handle(action, d, files));
		} catch (Packets.Fail e) {
			return o("C", e.code, "M", e.getMessage());
		}
	}

	private static JsonObject ok(JsonElement data) {
		return o("C", "0", "M", "成功", "D", data == null ? "" : data);
	}

	private static JsonElement handle(String action, JsonObject d, List<byte[]> files) {
		switch (action) {
			case "Base_Info/Query_Checking_Licence":
				return o("checking_licence", s(Store.obj("app_config"), "checking_licence"));
			case "Base_Info/Query_PC":
				return o("province_city", Store.list("regions"));
			case "Base_Info/Query_Bank":
				return o("bank_info", Store.list("banks"), "bank_province_city", Store.list("bank_regions"));
			case "Base_Info/Query_Branch_Bank": {
				JsonArray out = new JsonArray();
				for (JsonObject b : Store.items("branches")) {
					if (s(b, "bank_name_code").equals(s(d, "bank_name_code"))
							&& (s(d, "city_no").isEmpty() || s(b, "city_no").equals(s(d, "city_no")))) {
						out.add(o("branch_name", s(b, "branch_name"), "branch_no", s(b, "branch_no")));
					}
				}
				return o("branck_bank_info", out);
			}
			case "Base_Info/Query_Type":
				return Store.list("merchant_types");
			case "Verify/Request_Verify_Code": {
				JsonObject m = Store.merchantByName(s(d, "user_name"));
				boolean existing = "1".equals(s(d, "is_verify"));
				if (existing && (m == null || !s(m, "mobile").equals(s(d, "mobile")))) {
					throw new Packets.Fail("-4015", "账号与手机号不匹配");
				}
				if (!s(d, "mobile").matches("1\\d{10}")) {
					throw new Packets.Fail("-1", "手机号不正确");
				}
				Store.issueCode(s(d, "mobile"));
				return null;
			}
			case "Verify/Verify_Code":
				if (!Store.codes.containsKey(s(d, "mobile")) || !Store.codes.get(s(d, "mobile")).equals(s(d, "verify_code"))) {
					throw new Packets.Fail("-1005", "验证码错误");
				}
				return null;
			case "Register/Request_Register": {
				if (Store.merchantByName(s(d, "user_name")) != null) {
					throw new Packets.Fail("-1003", "该账号已注册");
				}
				if (!s(d, "verify_code").isEmpty() && !Store.checkCode(s(d, "mobile"), s(d, "verify_code"))) {
					throw new Packets.Fail("-1005", "验证码错误");
				}
				JsonObject pending = Store.with(d, "registered", Store.now());
				Store.obj("pending_registrations").add(s(d, "mobile"), pending);
				Store.issueCode(s(d, "mobile"));
				return null;
			}
			case "Register/Verify_Register": {
				if (!Store.checkCode(s(d, "mobile"), s(d, "verify_code"))) {
					throw new Packets.Fail("-1005", "验证码错误");
				}
				if (Store.merchantByName(s(d, "user_name")) != null) {
					throw new Packets.Fail("-1003", "该账号已注册");
				}
				JsonObject m = Trans.newMerchant(s(d, "user_name"), s(d, "mobile"), s(d, "user_password"));
				JsonObject info = m.getAsJsonObject("level_info");
				info.addProperty("applicant", s(d, "applicant"));
				info.addProperty("province", s(d, "province_name"));
				info.addProperty("city", s(d, "city_name"));
				info.addProperty("area", s(d, "area_name"));
				info.addProperty("address", s(d, "address"));
				return null;
			}
			case "Retrieve_Password/Retrieve": {
				JsonObject m = Store.merchantByName(s(d, "user_name"));
				if (m == null || !s(m, "mobile").equals(s(d, "mobile"))) {
					throw new Packets.Fail("-4015", "账号与手机号不匹配");
				}
				if (!Store.checkCode(s(d, "mobile"), s(d, "verify_code"))) {
					throw new Packets.Fail("-1005", "验证码错误");
				}
				if (s(d, "new_passwd").isEmpty()) {
					throw new Packets.Fail("-1", "新密码不能为空");
				}
				m.addProperty("password", s(d, "new_passwd").toUpperCase());
				return null;
			}
			case "Merchant_Base_Info/Query":
				return info(d).getAsJsonObject("level_info");
			case "Merchant_Base_Info/Modify":
			case "Merchant_Base_Info/Modify_Upgrade_Info": {
				JsonObject m = info(d);
				JsonObject info = m.getAsJsonObject("level_info");
				if (!s(d, "verify_code").isEmpty() && !Store.checkCode(s(m, "mobile"), s(d, "verify_code"))) {
					throw new Packets.Fail("-1005", "验证码错误");
				}
				for (String k : d.keySet()) {
					if (!k.equals("verify_code") && !k.equals("is_verify") && !k.equals("user_name") && !s(d, k).isEmpty()) {
						info.add(k, d.get(k));
					}
				}
				return info;
			}
			case "Picture_Info/Upload":
			case "Picture_Info/Upload_Upgrade_Pic": {
				JsonObject m = info(d);
				JsonArray pics = d.has("pic_list") ? d.getAsJsonArray("pic_list") : new JsonArray();
				for (int i = 0; i < pics.size() && i < files.size(); i++) {
					String name = s(pics.get(i).getAsJsonObject(), "pic_name");
					Store.obj("pictures").addProperty(s(m, "merchant_id") + "/" + name, files.get(i).length);
					m.getAsJsonObject("level_info").addProperty(name.isEmpty() ? "photo_name" : name, "uploaded");
				}
				if (files.isEmpty()) {
					throw new Packets.Fail("-1", "没有收到照片");
				}
				return m.getAsJsonObject("level_info");
			}
			case "Examine_Info/Examine": {
				JsonObject m = info(d);
				m.getAsJsonObject("level_info").addProperty("audit_status", "1");
				return m.getAsJsonObject("level_info");
			}
			case "o2o/upload": {
				JsonObject m = Store.merchantBySession(s(d, "session_id"));
				if (m == null) {
					throw new Packets.Fail("-1001", "登录已失效，请重新登录");
				}
				if (files.isEmpty()) {
					throw new Packets.Fail("-1", "没有收到照片");
				}
				String id = Store.nextId("IMG");
				Store.obj("pictures").addProperty(s(m, "merchant_id") + "/" + id, files.get(0).length);
				// plain http: the app's image loader reaches https only through the platform's own
				// Apache socket factory, which the served HttpClient can't use under the test runner
				return new com.google.gson.JsonPrimitive("http://pos.paysvc.example/o2o/upload/" + id + ".jpg");
			}
			default:
				throw new Packets.Fail("-1", "未知的请求 " + action);
		}
	}

	private static JsonObject info(JsonObject d) {
		JsonObject m = Store.merchantByName(s(d, "user_name"));
		if (m == null) {
			m = Store.merchantByName(s(d, "mobile"));
		}
		if (m == null) {
			throw new Packets.Fail("-4015", "该账号尚未注册");
		}
		return m;
	}
}
