package server;

/**
 * Test data on the stand-in server: a merchant of the test's own, for a test that changes what it
 * changes (its password, its settings), so that no other test sees the change.
 */
public final class StubMerchants {
	private StubMerchants() {
	}

	/** A new merchant with a new mobile number as its account name; returns that name. */
	public static String add(String password) {
		String mobile = "136" + String.format("%08d", System.nanoTime() % 100000000);
		Trans.newMerchant("", mobile, Store.hash(password));
		return mobile;
	}

	/** The state of an order on the stand-in server ("3" once paid). */
	public static String orderState(String payOrderId) {
		return Store.s(Store.find("orders", "pay_order_id", payOrderId), "state");
	}

	/** Sets a value of the merchant's level data (what login and the level screens read). */
	public static void setLevelInfo(String user, String field, String value) {
		Store.merchantByName(user).getAsJsonObject("level_info").addProperty(field, value);
	}

	/** A card voucher of the merchant, not yet used, as a customer holds it. */
	public static void addVoucher(String user, String code, String title) {
		Store.list("vouchers").add(Store.o("merchant_id", Store.s(Store.merchantByName(user), "merchant_id"), "FTitle", title,
				"FCardConsumeTime", "", "FCodeSeri", code));
	}

	/** An order that a customer placed in the merchant's O2O shop and has not paid yet. */
	public static void addO2OOrder(String user, String id) {
		Store.list("o2o_orders").add(Store.o("merchant_id", Store.s(Store.merchantByName(user), "merchant_id"), "FOrderId", id,
				"FPayState", "0"));
	}

	/** A quick loan paid out to the merchant, repaid by monthly bills, as after its application. */
	public static void grantQuickLoan(String user, String amount, String term) {
		com.google.gson.JsonObject loan = Web.part(Store.merchantByName(user), "quick_loan");
		com.google.gson.JsonObject data = Web.part(loan, "data");
		data.addProperty("applyId", Store.nextId(""));
		data.addProperty("applyAmount", amount);
		data.addProperty("term", term);
		data.addProperty("applyDate", Store.now().substring(0, 10));
		Loans.grant(data, "applyAmount", "term", false);
		loan.addProperty("status", 6);
	}

	/**
	 * The quick loan's material as its screens save it: married, an address, three contacts (spouse,
	 * parent, friend) and an ID card photo.
	 */
	public static void fillQuickLoanMaterial(String user) {
		com.google.gson.JsonObject m = Store.merchantByName(user);
		com.google.gson.JsonObject info = Web.part(m, "credit_info");
		info.addProperty("marry", 1);
		info.add("address", Store.o("liveTime", 3, "houseType", 3, "province", "广东省", "city", "深圳市", "area", "南山区", "address", "科技园1号"));
		com.google.gson.JsonArray linkman = new com.google.gson.JsonArray();
		String[] names = {"李红", "王大明", "赵强"};
		int[] relationships = {1, 2, 5};
		for (int i = 0; i < 3; i++) {
			linkman.add(Store.o("id", i + 1, "relationship", relationships[i], "name", names[i], "mobile", "1390000000" + (i + 1),
					"province", "广东省", "city", "深圳市", "area", "南山区", "address", "科技园" + (i + 2) + "号"));
		}
		info.add("linkman", linkman);
		Store.list("photos").add(Store.o("merchant_id", Store.s(m, "merchant_id"), "id", Store.list("photos").size() + 1, "type", "1",
				"url", "https://p2p.paysvc.example/fastloan/photo/idcard.jpg"));
	}

	/** Sets a value of the merchant's record, or of one of its parts (finance_account, quick_loan...). */
	public static void set(String user, String part, String field, String value) {
		com.google.gson.JsonObject m = Store.merchantByName(user);
		(part == null ? m : Web.part(m, part)).addProperty(field, value);
	}

	/** A card sale of the merchant paid at the time given (yyyy-MM-dd HH:mm:ss); returns its order id. */
	public static String addCardSale(String user, long amount, String time) {
		com.google.gson.JsonObject order = Trans.newOrder(Store.merchantByName(user), amount, "0", "3");
		for (String field : new String[] { "time", "create_time", "date_time" })
			order.addProperty(field, time);
		order.addProperty("trade_date", time.substring(0, 10));
		order.addProperty("pan_type", "1");
		return Store.s(order, "pay_order_id");
	}

	/** A card of the merchant's own, bound for quick pay as after its SMS code. */
	public static void addQpayCard(String user, String cardNo) {
		com.google.gson.JsonObject m = Store.merchantByName(user);
		Qpay.bind(m, Store.o("card_id", cardNo, "phone_no", Store.s(m, "mobile"), "auth_mode", "1", "model", "100"));
		com.google.gson.JsonObject card = Qpay.card(m, cardNo);
		card.addProperty("state", "3");
		card.addProperty("belong_to", "0");
	}

	/** A Bluetooth card reader bound to the merchant, as after its bind; returns its SN (uuid). */
	public static String addReader(String user, String pinpadId) {
		String uuid = Store.nextId("U");
		Store.list("readers").add(Store.o("merchant_id", Store.s(Store.merchantByName(user), "merchant_id"), "uuid", uuid,
				"pinpad_id", pinpadId, "pos_type", "0", "status", "1", "macAddress", ""));
		return uuid;
	}
}
