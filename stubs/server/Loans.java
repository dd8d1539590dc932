package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * The stand-in server's loans and finance (stubs/server). Quick loan ("quick_loan": status 1 none, 7 repaid,
 * 2 in review, 3 limit to confirm, 4 refused, 8 interest paid and waiting for the payout, 6 repaying, 100 not
 * offered) and personal loan ("personal_loan": status 1 none, 5 in review, 3 limit to confirm, 6 repaying)
 * keep the applicant's material; an application in review is decided on the next look (a limit to
 * confirm when the merchant's credit line covers it, as the seed sets it), and a loan paid out gets a
 * repayment plan whose bills are repaid by order. Finance
 * keeps the seed's products, the merchant's investments and its account balance.
 */
final class Loans {

	private Loans() {
	}

	static void register() {
		// ---- quick loan (Device's GET and POST URLs under QUICKEN_LOANS_ROOT) ----
		on("/loan/query_loan_status.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "quick_loan");
			boolean payout = Store.n(loan, "status") == 8;
			decide(m, loan, "status", 2, 3, 4);
			JsonObject reply = Trans.merge(ok("status", (int) Store.n(loan, "status")), o("data", part(loan, "data").deepCopy()));
			if (payout) {
				// a loan waiting for its payout is paid out once the merchant has seen it waiting
				grant(part(loan, "data"), "applyAmount", "term", false);
				loan.addProperty("status", 6);
			}
			return reply;
		});
		on("/user/user-credit-info.do", r -> {
			JsonObject m = merchant(r);
			JsonObject info = part(m, "credit_info").deepCopy();
			// as the application screen reads it: the saved address in its fields, the houses, the latest application
			if (info.has("address") && info.get("address").isJsonObject()) {
				JsonObject a = info.getAsJsonObject("address");
				JsonArray street = new JsonArray();
				for (String k : new String[] {"province", "city", "area", "address"}) {
					street.add(s(a, k));
				}
				info.add("addressStreetAddress", street);
				info.add("addressHouseType", a.get("houseType"));
				info.add("addressHouseLiveTime", a.get("liveTime"));
			}
			if (info.has("houseinfos")) {
				info.add("houseInfo", info.get("houseinfos"));
			}
			info.addProperty("applyId", s(part(part(m, "quick_loan"), "data"), "applyId"));
			return Trans.merge(ok("data", info), info);
		});
		on("/sysparam/getBanner.do", r -> {
			merchant(r);
			return o("status", 0, "flag", "", "msg", "成功", "imgUrl", Store.list("loan_banners"), "data", Store.list("loan_banners"));
		});
		on("/user/sava_creditinfo.do", r -> {
			JsonObject m = merchant(r);
			JsonObject sent = r.json();
			JsonObject info = part(m, "credit_info");
			for (String k : sent.keySet()) {
				info.add(k, sent.get(k));
			}
			info.addProperty("type" + r.p("type"), "1");
			return ok();
		});
		on("/user/delete_creditinfo.do", r -> {
			JsonObject m = merchant(r);
			JsonObject info = part(m, "credit_info");
			boolean removed = false;
			for (String k : new ArrayList<String>(info.keySet())) {
				if (info.get(k).isJsonArray()) {
					JsonArray a = info.getAsJsonArray(k);
					for (JsonElement e : a) {
						if (e.isJsonObject() && s(e.getAsJsonObject(), "id").equals(r.p("id"))) {
							a.remove(e);
							removed = true;
							break;
						}
					}
				}
			}
			if (!removed) {
				throw new Fail("-1", "资料不存在");
			}
			return ok();
		});
		on("/loan/save_loan_material.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "quick_loan");
			long status = Store.n(loan, "status");
			if (status == 2 || status == 3 || status == 6 || status == 8) {
				throw new Fail("-2801", "您已有进行中的借款");
			}
			if (status == 100) {
				throw new Fail("-2802", "代理商暂未开通");
			}
			JsonObject sent = Web.fields(r);
			String amount = s(sent, "applyAmount");
			if (Trans.num(amount) <= 0) {
				throw new Fail("-2001", "借款金额不正确");
			}
			JsonObject data = new JsonObject();
			loan.add("data", data);
			// numeric, as the app reads it
			data.addProperty("applyId", Store.nextId(""));
			data.addProperty("applyAmount", amount);
			data.addProperty("amount", amount);
			data.addProperty("term", s(sent, "term"));
			data.addProperty("applyDate", Store.now().substring(0, 10));
			loan.addProperty("status", 2);
			return ok("applyId", s(data, "applyId"));
		});
		on("/loan/check_user_pos.do", r -> {
			return ok("amount", String.valueOf(takings(merchant(r))));
		});
		on("/loan/query_closed_bill.do", r -> {
			JsonObject m = merchant(r);
			List<JsonObject> bills = Web.list(closed(part(m, "quick_loan")));
			return ok("data", Web.page(bills, r.p("pageIndex"), r.p("pageSize")), "hasNext", Web.hasNext(bills, r.p("pageIndex"), r.p("pageSize")) ? "1" : "0");
		});
		on("/loan/pay_loan_fee.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "quick_loan");
			JsonObject data = part(loan, "data");
			if (!s(data, "applyId").equals(r.p("applyId"))) {
				throw new Fail("-2803", "借款不存在");
			}
			// the interest of the confirmed limit is paid before the payout (status 8 once paid)
			JsonObject order = Store.find("orders", "loan_fee", s(data, "applyId"));
			long fee = Trans.num(s(data, "interestAmount"));
			if ((order != null && s(order, "state").equals("3")) || fee == 0) {
				if (Store.n(loan, "status") == 3) {
					loan.addProperty("status", 8);
				}
				return ok("data", o("status", 2, "orderId", order == null ? "" : s(order, "pay_order_id"), "msg", "已支付"));
			}
			if (order == null) {
				order = Trans.newOrder(m, fee, "0", "0");
				order.addProperty("goods_name", "借款利息");
				order.addProperty("product_name", "借款利息");
				order.addProperty("product_amount", String.valueOf(fee));
				order.addProperty("loan_fee", s(data, "applyId"));
			}
			return ok("data", o("status", 1, "orderId", s(order, "pay_order_id"), "amount", s(order, "amount"), "msg", ""));
		});
		on("/loan/repayment_order.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "quick_loan");
			JsonObject data = part(loan, "data");
			if (Store.n(loan, "status") != 6 || !s(data, "billid").equals(r.p("billid"))) {
				throw new Fail("-2804", "账单不存在");
			}
			long amount = "1".equals(r.p("isAdvance")) && data.has("advance")
					? Trans.num(s(data.getAsJsonObject("advance"), "totalAmount")) : Trans.num(s(data, "amount"));
			// bills are in yuan, orders in fen
			JsonObject order = Trans.newOrder(m, amount * 100, "0", "0");
			order.addProperty("goods_name", "速贷还款");
			order.addProperty("product_name", "速贷还款");
			order.addProperty("product_amount", String.valueOf(amount * 100));
			order.addProperty("loan_bill", r.p("billid"));
			order.addProperty("advance", r.p("isAdvance"));
			return ok("data", o("status", 1, "orderId", s(order, "pay_order_id"), "amount", String.valueOf(amount)));
		});
		on("/photo/upload.do", r -> {
			JsonObject m = merchant(r);
			StubServer.Part file = r.parts.get("file");
			if (file == null || file.data.length == 0) {
				throw new Fail("-1", "没有收到照片");
			}
			JsonObject photo = o("merchant_id", s(m, "merchant_id"), "id", Store.list("photos").size() + 1,
					"type", r.p("type"), "url", "https://p2p.paysvc.example/fastloan/photo/" + Store.nextId("") + ".jpg");
			Store.list("photos").add(photo);
			return ok("data", o("id", Store.n(photo, "id"), "url", s(photo, "url")));
		});
		on("/photo/get-photos.do", r -> {
			JsonObject m = merchant(r);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject p : mine("photos", m)) {
				if (r.p("type").isEmpty() || s(p, "type").equals(r.p("type"))) {
					out.add(o("id", Store.n(p, "id"), "url", s(p, "url")));
				}
			}
			return ok("data", o("list", Web.page(out, r.p("pageNo"), r.p("pageSize")),
					"hasNext", Web.hasNext(out, r.p("pageNo"), r.p("pageSize")) ? "1" : "0"));
		});
		on("/loan/get_product_list.do", r -> ok("data", Store.list("loan_products")));
		on("/loan/get_repayment_list.do", r -> {
			JsonObject m = merchant(r);
			JsonObject data = part(part(m, "quick_loan"), "data");
			if (!s(data, "applyId").equals(r.p("applyId"))) {
				throw new Fail("-2803", "借款不存在");
			}
			if (!data.has("repayments")) {
				// not paid out: the bills that its amount and term give
				data = data.deepCopy();
				grant(data, "applyAmount", "term", false);
			}
			JsonArray plan = new JsonArray();
			if (data.has("repayments")) {
				int i = 1;
				for (JsonElement e : data.getAsJsonArray("repayments")) {
					plan.add(o("num", String.valueOf(i++), "amount", s(e.getAsJsonObject(), "amount")));
				}
			}
			return ok("data", plan);
		});
		on("/loan/get_ad_info.do", r -> ok("data", Store.list("loan_ads")));
		on("/loan/check-merchant-in.do", r -> {
			JsonObject m = merchant(r);
			return "1".equals(s(part(m, "quick_loan"), "offered")) ? ok("data", o("in", "1")) : Web.fail("-2802", "代理商暂未开通");
		});
		on("/sysparam/getRecommendParam.do", r -> ok("data", o("openFlag", s(Store.obj("app_config"), "loan_banner"))));
		on("/financing/is-show.do", r -> ok("data", Store.obj("function_switches")));
		on("/financing/advertisement.do", r -> ok("data", o("adverts", Store.list("finance_ads"))));
		on("/rong/refreshPicCode.do", r -> ok("pic_code", Store.issueCode("pic:" + r.p("cellphone")), "message_code", ""));
		on("/rong/refreshMessageCode.do", r -> {
			Store.issueCode(r.p("cellphone"));
			return ok("pic_code", "", "message_code", "");
		});
		StubServer.Handler rongLogin = r -> {
			JsonObject m = merchant(r);
			JsonObject info = part(m, "credit_info");
			if (!r.p("password").isEmpty()) {
				info.addProperty("carrier_login", r.p("cellphone"));
				Store.issueCode(r.p("cellphone"));
				return ok("method", "message", "hidden", "1");
			}
			String phone = s(info, "carrier_login");
			if (!Store.checkCode(phone, r.p("messageCode"))) {
				throw new Fail("-1005", "验证码错误");
			}
			info.addProperty("carrier_auth", "1");
			return ok("method", "done", "id_card", r.p("idCard"), "real_name", r.p("realName"), "hidden", r.p("hidden"));
		};
		on("/rong/login.do", rongLogin);
		on("/rong/submitMessageCode.do", rongLogin);
		on("/personalloans/save-data.do", r -> {
			JsonObject m = merchant(r);
			Web.copy(r, part(m, "credit_info"), "companyName", "companyProvince", "companyCity", "companyAddress", "companyPhone",
					"workingAge", "department", "position", "monthlyIncome", "companyPayWay", "education", "housingLoan",
					"socialSecurity", "fundDetails");
			return ok();
		});
		on("/linkman/upload-mobile-linkman.do", r -> {
			JsonObject m = merchant(r);
			part(m, "credit_info").addProperty("contacts", r.text());
			return ok();
		});
		on("/linkman/isupload.do", r -> ok("data", o("exist", part(merchant(r), "credit_info").has("contacts") ? "1" : "0")));
		on("/recommend/exist-recommender.do", r -> ok("data", o("exist", Store.merchantByName(r.p("recommender")) != null ? "1" : "0")));
		on("/recommend/query-waiting-num.do", r -> {
			int n = 0;
			for (JsonObject x : Store.items("merchants")) {
				n += s(x, "recommender").equals(r.p("recommender")) ? 1 : 0;
			}
			return ok("data", o("num", n));
		});

		// ---- finance ----
		on("/pay/get-paytypes.do", r -> ok("data", Store.list("finance_pay_types")));
		on("/financing/get_loan_list.do", r -> {
			List<JsonObject> products = new ArrayList<JsonObject>();
			JsonObject newbie = null;
			for (JsonObject p : Store.items("finance_products")) {
				if (s(p, "type").equals("newbie")) {
					newbie = p;
				} else if (r.p("type").isEmpty() || r.p("type").equals("0") || s(p, "type").equals(r.p("type"))) {
					products.add(p);
				}
			}
			return ok("data", o("newbie_loan", newbie, "loan_list", Web.page(products, r.p("pageNo"), r.p("pageSize")),
					"has_next", Web.hasNext(products, r.p("pageNo"), r.p("pageSize")) ? "1" : "0"));
		});
		on("/financing/get_loan_investment.do", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject inv : Store.where("investments", "loan_id", r.p("loanId"))) {
				out.add(o("investor", Trans.mask(s(inv, "user_name"), 1, 1), "amount", s(inv, "amount"), "date", s(inv, "date"), "status", "成功"));
			}
			return ok("data", o("list", Web.page(out, r.p("pageNo"), "20"), "has_next", Web.hasNext(out, r.p("pageNo"), "20") ? "1" : "0"));
		});
		on("/financing/invest_loan.do", r -> {
			// amounts in yuan; payType "2" pays from the account balance, "1" by card (an order to pay)
			JsonObject m = merchant(r);
			JsonObject p = Store.find("finance_products", "loan_id", r.p("loanId"));
			double amount = yuan(r.p("amount"));
			if (p == null) {
				throw new Fail("-2901", "产品不存在");
			}
			double total = yuan(s(p, "total_amount"));
			double invested = yuan(s(p, "invested_amount"));
			if (amount < yuan(s(p, "lowest_amount")) || amount > yuan(s(p, "per_buy_amount")) || amount > total - invested) {
				throw new Fail("-2902", "投资金额不在可投范围内");
			}
			JsonObject account = part(m, "finance_account");
			boolean fromBalance = r.p("payType").equals("2");
			if (fromBalance) {
				if (yuan(s(account, "balance")) < amount) {
					throw new Fail("-2903", "余额不足");
				}
				account.addProperty("balance", yuanText(yuan(s(account, "balance")) - amount));
			}
			p.addProperty("invested_amount", yuanText(invested + amount));
			p.addProperty("invest_status", (int) ((invested + amount) * 10000 / total));
			double income = amount * Store.n(p, "annual_rate") / 10000 * Store.n(p, "term") / 12;
			String today = Store.now().substring(0, 10);
			java.util.Calendar due = java.util.Calendar.getInstance();
			due.add(java.util.Calendar.MONTH, (int) Store.n(p, "term"));
			String payoff = new java.text.SimpleDateFormat("yyyy-MM-dd").format(due.getTime());
			JsonObject inv = o("merchant_id", s(m, "merchant_id"), "user_name", s(m, "user_name"), "investment_id", Store.nextId("I"),
					"loan_id", s(p, "loan_id"), "title", s(p, "title"), "term", String.valueOf(Store.n(p, "term")),
					"amount", yuanText(amount), "income", yuanText(income), "date", today, "type", s(p, "type").equals("newbie") ? "1" : "2",
					"state", fromBalance ? "1" : "0", "pay_type", r.p("payType"), "payoff_date", payoff);
			Store.list("investments").add(inv);
			if (fromBalance) {
				account.addProperty("total_income", yuanText(yuan(s(account, "total_income")) + income));
			} else {
				JsonObject order = Trans.newOrder(m, Math.round(amount * 100), "0", "0");
				order.addProperty("goods_name", s(p, "title"));
				order.addProperty("merchant_order_id", s(inv, "investment_id"));
				order.addProperty("product_amount", s(order, "amount"));
				order.addProperty("finance_investment", s(inv, "investment_id"));
			}
			return ok("data", o("status", fromBalance ? "0" : "1", "order_id", s(inv, "investment_id"), "interest_date", today,
					"invest_date", Store.now(), "payoff_date", payoff));
		});
		on("/financing/get_investment_list.do", r -> {
			JsonObject m = merchant(r);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject inv : mine("investments", m)) {
				if (r.p("state").isEmpty() || s(inv, "state").equals(r.p("state"))) {
					out.add(inv);
				}
			}
			return ok("data", o("list", Web.page(out, r.p("pageNo"), r.p("pageSize")),
					"has_next", Web.hasNext(out, r.p("pageNo"), r.p("pageSize")) ? "1" : "0"));
		});
		on("/financing/get_investment_detail.do", r -> {
			JsonObject m = merchant(r);
			JsonObject inv = Store.find("investments", "investment_id", r.p("investmentId"));
			if (inv == null || !s(inv, "merchant_id").equals(s(m, "merchant_id"))) {
				throw new Fail("-2904", "投资记录不存在");
			}
			return ok("data", o("title", s(inv, "title"), "term", s(inv, "term"), "invest_contract_no", s(inv, "investment_id"),
					"invest_contract_url", "https://p2p.paysvc.example/fastloan/contract/financing_agreement.do?id=" + s(inv, "investment_id"),
					"invest_amount", s(inv, "amount"), "income", s(inv, "income"), "monthly_income", "", "invest_date", s(inv, "date"),
					"interst_date", s(inv, "date"), "payoff_date", s(inv, "payoff_date"), "payoff_type", "到期还本付息", "ansure_type", "本息保障",
					"lend_contract_url", "", "type", s(inv, "type"), "pay_money", s(inv, "amount")));
		});
		on("/financing/ansure-url.do", r -> ok("data", o("url", "https://p2p.paysvc.example/fastloan/financing/audit_pic.do")));
		on("/account/get_acc_info.do", r -> {
			JsonObject m = merchant(r);
			return ok("data", Trans.merge(part(m, "finance_account").deepCopy(), o("user_name", s(m, "user_name"))));
		});
		on("/account/withdraw.do", r -> {
			JsonObject m = merchant(r);
			JsonObject account = part(m, "finance_account");
			double amount = yuan(r.p("amount"));
			if (amount <= 0 || amount > yuan(s(account, "balance"))) {
				throw new Fail("-2903", "可提现余额不足");
			}
			account.addProperty("balance", yuanText(yuan(s(account, "balance")) - amount));
			return ok("data", o("status", "0", "msg", "提现申请已受理"));
		});

		// ---- personal loan (PersonalLoanApi, under IXDEVO_FASTLOAN) ----
		on("/personal/getPersonalInfo.do", r -> ok("data", content(part(merchant(r), "personal_loan"))));
		on("/personal/getLoanStatus.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "personal_loan");
			decide(m, loan, "status", 5, 3, 4);
			return ok("data", o("status", (int) Store.n(loan, "status"), "version", r.p("v"),
					"linkmanStatus", part(loan, "linkman").entrySet().isEmpty() ? 0 : 1,
					"bankCardStatus", part(loan, "bankCard").entrySet().isEmpty() ? 0 : 1,
					"idCardStatus", part(loan, "idCard").entrySet().isEmpty() ? 0 : 1,
					"content", content(loan)));
		});
		on("/personal/saveBaseInfo.do", r -> {
			JsonObject m = merchant(r);
			if (!Store.checkCode(r.p("phone"), r.p("verifyCode"))) {
				throw new Fail("-1005", "验证码错误");
			}
			Web.copy(r, part(part(m, "personal_loan"), "baseInfo"), "username", "idCard", "applyName", "phone", "province",
					"provinceCode", "city", "cityCode", "area", "areaCode", "address", "companyName", "companyAddress", "marry");
			return ok();
		});
		on("/personal/saveBankCard.do", r -> {
			JsonObject m = merchant(r);
			if (!Store.checkCode(r.p("mobile"), r.p("verifyCode"))) {
				throw new Fail("-1005", "验证码错误");
			}
			Web.copy(r, part(part(m, "personal_loan"), "bankCard"), "accountNo", "mobile", "bankCode", "bankName", "branchCode", "type");
			part(part(m, "personal_loan"), "bankCard").addProperty("userName", r.p("username"));
			return ok();
		});
		on("/personal/saveIdCard.do", r -> {
			JsonObject m = merchant(r);
			Web.copy(r, part(part(m, "personal_loan"), "idCard"), "username", "headPath", "backPath", "handPath");
			return ok();
		});
		on("/personal/saveLinkman.do", r -> {
			JsonObject m = merchant(r);
			Web.copy(r, part(part(m, "personal_loan"), "linkman"), "username", "linkName", "linkIdCard", "linkPhone", "relationship");
			return ok();
		});
		on("/personal/submitApply.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "personal_loan");
			for (String piece : new String[] {"baseInfo", "bankCard", "idCard", "linkman"}) {
				if (part(loan, piece).entrySet().isEmpty()) {
					throw new Fail("-2805", "请先完善借款资料");
				}
			}
			long status = Store.n(loan, "status");
			if (status == 5 || status == 3 || status == 6) {
				throw new Fail("-2801", "您已有进行中的借款");
			}
			loan.addProperty("applyId", Store.nextId("PL"));
			loan.addProperty("applyAmount", r.p("applyAmount"));
			loan.addProperty("term", r.p("term"));
			loan.addProperty("applyDate", Store.now().substring(0, 10));
			loan.addProperty("status", 5);
			return ok("data", new JsonObject());
		});
		on("/personal/confirmAmount.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "personal_loan");
			if (Store.n(loan, "status") != 3 || !s(loan, "applyId").equals(r.p("applyId"))) {
				throw new Fail("-2803", "借款不存在");
			}
			grant(loan, "verifyAmount", "verifyTerm", true);
			return ok();
		});
		on("/personal/saveVideo.do", r -> {
			JsonObject m = merchant(r);
			part(m, "personal_loan").addProperty("video", r.p("videoPath"));
			return ok();
		});
		on("/filemanage/fileUpload.do", r -> {
			merchant(r);
			StubServer.Part file = r.parts.isEmpty() ? null : r.parts.values().iterator().next();
			if (file == null || file.data.length == 0) {
				throw new Fail("-1", "没有收到文件");
			}
			String id = Store.nextId("F");
			return ok("data", o("fileName", file.fileName == null ? id : file.fileName, "fileId", id));
		});
		on("/personal/repayment.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "personal_loan");
			if (!repay(loan, r.p("billId"))) {
				throw new Fail("-2804", "账单不存在");
			}
			if (!loan.has("billid")) {
				loan.addProperty("status", 1);
			}
			return ok("data", o("suMsg", "还款成功"));
		});
		on("/personal/closeapply.do", r -> {
			JsonObject m = merchant(r);
			JsonObject loan = part(m, "personal_loan");
			if (!s(loan, "applyId").equals(r.p("applyId"))) {
				throw new Fail("-2803", "借款不存在");
			}
			loan.addProperty("status", 1);
			loan.remove("applyId");
			return ok();
		});
		on("/commons/get_verify_code.do", r -> {
			if (!r.p("phone").matches("1\\d{10}")) {
				throw new Fail("-1", "手机号不正确");
			}
			Store.issueCode(r.p("phone"));
			return ok();
		});
		on("/commons/get_withhold_bank.do", r -> ok("data", Store.list("withhold_banks")));
		on("/commons/query_bank_bin.do", r -> {
			JsonObject bin = Qpay.bin(r.p("cardBin"));
			return ok("data", o("bankCode", s(bin, "bank_code")));
		});
		on("/commons/query_bank_branch.do", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject b : Store.items("branches")) {
				if (s(b, "bank_name_code").equals(r.p("bankCode")) && (r.p("cityCode").isEmpty() || s(b, "city_no").equals(r.p("cityCode")))) {
					out.add(o("branch_code", s(b, "branch_no"), "branch_name", s(b, "branch_name")));
				}
			}
			return ok("data", out);
		});
	}

	/** An amount in yuan as the finance screens send and read it ("100", "100.0"), 0 when not one. */
	static double yuan(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Yuan as text, with no decimals when whole. */
	static String yuanText(double yuan) {
		return yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.format("%.2f", yuan);
	}

	/** Decides an application in review: granted within the credit line, refused above it. */
	private static void decide(JsonObject m, JsonObject loan, String key, int review, int granted, int refused) {
		if (Store.n(loan, key) != review) {
			return;
		}
		JsonObject data = loan.has("data") ? loan.getAsJsonObject("data") : loan;
		long asked = Trans.num(s(data, "applyAmount"));
		long line = Trans.num(s(m, "credit_line"));
		if (asked > 0 && asked <= line) {
			data.addProperty("verifyAmount", String.valueOf(asked));
			data.addProperty("verifyTerm", s(data, "term"));
			loan.addProperty(key, granted);
			if (data != loan) {
				limit(m, data, asked);
			} else {
				// personal loan: a term in days, repaid at once with 0.06% a day
				data.addProperty("interestAmount", yuanText(asked * Trans.num(s(data, "term")) * 6 / 10000.0));
				data.addProperty("repayType", "到期一次还本付息");
				data.addProperty("handfee", "0");
			}
		} else {
			data.addProperty("reason", "申请金额超过可借额度");
			loan.addProperty(key, refused);
		}
	}

	/**
	 * The quick loan's limit to confirm (amounts in fen): the amount asked, the rate of the product
	 * with its term and the interest of all its months, paid before the payout; the account it is
	 * paid to and today's takings (no takings are required).
	 */
	private static void limit(JsonObject m, JsonObject data, long asked) {
		JsonObject product = new JsonObject();
		for (JsonObject p : Store.items("loan_products")) {
			product = s(p, "term").equals(s(data, "term")) ? p : product;
		}
		double rate = yuan(s(product, "month_rate"));
		long term = Trans.num(s(data, "term"));
		data.addProperty("verifyAmount", asked * 100);
		data.addProperty("verifyTerm", term + "个月");
		data.addProperty("type", s(product, "repay_type"));
		data.addProperty("monthRate", Math.round(rate * 100));
		data.addProperty("interestAmount", Math.round(asked * rate * term));
		data.addProperty("account", s(part(m, "level_info"), "bank_account"));
		data.addProperty("todayFlowAmount", String.valueOf(takings(m)));
		data.addProperty("todayNeedAmount", 0);
	}

	/** The merchant's paid orders of today, in fen. */
	private static long takings(JsonObject m) {
		long today = 0;
		for (JsonObject order : mine("orders", m)) {
			if (s(order, "state").equals("3") && s(order, "time").startsWith(Store.now().substring(0, 10))) {
				today += Store.n(order, "amount");
			}
		}
		return today;
	}

	/**
	 * Pays out a loan: a plan of equal monthly bills, the first one current; with inDays, one bill
	 * of the amount and its interest due after the term's days.
	 */
	static void grant(JsonObject data, String amountKey, String termKey, boolean inDays) {
		long amount = Trans.num(s(data, amountKey));
		int term = (int) Math.max(1, Trans.num(s(data, termKey)));
		long perBill = inDays ? amount + Math.round(amount * term * 6 / 10000.0) : amount / term;
		java.util.Calendar c = java.util.Calendar.getInstance();
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		data.addProperty("loanMoneyDate", f.format(c.getTime()));
		JsonArray plan = new JsonArray();
		for (int i = 1; i <= (inDays ? 1 : term); i++) {
			c.add(inDays ? java.util.Calendar.DATE : java.util.Calendar.MONTH, inDays ? term : 1);
			plan.add(o("repayDate", f.format(c.getTime()), "amount", String.valueOf(perBill), "repayState", "0", "actRepayDate", ""));
		}
		data.add("repayments", plan);
		JsonObject first = plan.get(0).getAsJsonObject();
		data.addProperty("billid", System.currentTimeMillis() % 100000000L);
		data.addProperty("amount", s(first, "amount"));
		data.addProperty("capital", inDays ? String.valueOf(amount) : s(first, "amount"));
		data.addProperty("repayDate", s(first, "repayDate"));
		data.addProperty("latefee", "0");
		data.addProperty("remind", "");
		data.add("advance", o("currentAmount", s(first, "amount"), "handfee", "0", "princpal", String.valueOf(amount),
				"totalAmount", String.valueOf(amount)));
		if (data.has("status")) {
			data.addProperty("status", 6);
		}
	}

	/** Marks the current bill repaid and makes the next one current; true when there was one. */
	static boolean repay(JsonObject data, String billId) {
		if (!data.has("repayments") || !s(data, "billid").equals(billId)) {
			return false;
		}
		boolean paid = false;
		JsonObject next = null;
		for (JsonElement e : data.getAsJsonArray("repayments")) {
			JsonObject bill = e.getAsJsonObject();
			if (!s(bill, "repayState").equals("0")) {
				continue;
			}
			if (!paid) {
				bill.addProperty("repayState", "1");
				bill.addProperty("actRepayDate", Store.now().substring(0, 10));
				paid = true;
			} else {
				next = bill;
				break;
			}
		}
		if (next == null) {
			data.remove("billid");
		} else {
			data.addProperty("billid", Trans.num(s(data, "billid")) + 1);
			data.addProperty("amount", s(next, "amount"));
			data.addProperty("repayDate", s(next, "repayDate"));
		}
		return true;
	}

	/** The repaid bills of the quick loan. */
	private static JsonArray closed(JsonObject loan) {
		JsonArray out = new JsonArray();
		JsonObject data = part(loan, "data");
		if (data.has("repayments")) {
			for (JsonElement e : data.getAsJsonArray("repayments")) {
				if (s(e.getAsJsonObject(), "repayState").equals("1")) {
					out.add(e);
				}
			}
		}
		return out;
	}

	/** Called when an order is paid: settles the investment or repays the quick-loan bill it was made for. */
	static void onPaid(JsonObject m, JsonObject order) {
		JsonObject inv = Store.find("investments", "investment_id", s(order, "finance_investment"));
		if (inv != null) {
			inv.addProperty("state", "1");
		}
		JsonObject quick = part(m, "quick_loan");
		if (!s(order, "loan_fee").isEmpty() && s(order, "loan_fee").equals(s(part(quick, "data"), "applyId")) && Store.n(quick, "status") == 3) {
			quick.addProperty("status", 8);
		}
		if (!s(order, "loan_bill").isEmpty() && !order.has("loan_applied")) {
			order.addProperty("loan_applied", true);
			JsonObject loan = part(m, "quick_loan");
			JsonObject data = part(loan, "data");
			if (repay(data, s(order, "loan_bill")) && !data.has("billid")) {
				loan.addProperty("status", 7);
			}
		}
	}

	private static JsonObject content(JsonObject loan) {
		JsonObject c = loan.deepCopy();
		for (String piece : new String[] {"baseInfo", "bankCard", "idCard", "linkman"}) {
			if (!c.has(piece)) {
				c.add(piece, new JsonObject());
			}
		}
		c.remove("status");
		return c;
	}
}
