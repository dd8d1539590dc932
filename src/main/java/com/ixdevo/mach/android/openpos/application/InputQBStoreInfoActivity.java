/*
 * Collects a recharge order for one fixed product and sends it through a chain of background
 * requests. On start it checks whether the cached product list is older than a day and refreshes
 * the list and the product's XML catalogue when needed. It then parses the XML into par values,
 * charge types, account types, and game areas with their servers, and fills the spinners from
 * them; inputs stay unclickable until this chain ends in restoreSelections. Submitting validates
 * the account and mobile number, computes amounts in fen and sends a pre-order request, whose
 * reply triggers a second order request and then a confirmation dialog. handleCommand routes every
 * reply by its tag, and the steps share state through the device object, the settingsForGame
 * preferences and this activity's index fields.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.ApplicationCommonConfirmDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The index fields are the state kept across pauses: onPause copies spinner positions into them,
 * and restoreSelections and the refresh methods write them back once the catalogue is loaded
 * again.
 */
public class InputQBStoreInfoActivity extends MyActivity {
	InputQBStoreInfoActivity activity;

	/**
	 * One-entry list shown in the area and server spinners when the catalogue has nothing for
	 * them; its text comes from the not_need_input string.
	 */
	public String[] placeholderItems;

	/**
	 * Holds a code and a name; the game spinner only ever lists the single entry built in
	 * initSpinners.
	 */
	class GameProduct {
		public String name; // 产品名
		public String code; // 产品代码
	}

	/**
	 * One price option read from a parvalue element; value holds the text of its id tag and is
	 * multiplied by the quantity to give the amount in fen, and an empty chargeTypes means the
	 * shared list applies.
	 */
	class ParValue {
		public String name; // 面额名
		public String value; // 面额值
		public String productId; // 产品ID
		public String salePrice; // 定价
        int unitPrice;
		public Vector<ChargeType> chargeTypes; // 面额下的充值类型
	}

	/**
	 * buyNumbers is a comma-separated list such as 1,5,10; applyCount shows one entry of it and
	 * parses it as the quantity.
	 */
	class ChargeType {
		public String name; // 充值类型名
		public String id; // 充值类型ID
		public String buyNumbers; // 可选数量,逗号分隔
	}

	class AccountType {
		public String name; // 账户类型名
		public String id; // 账户类型ID
	}

	/**
	 * Each area carries its own server list, read from the gamesrv elements nested under that
	 * area.
	 */
	class GameArea {
		public String name; // 游戏区名
		public String id; // 游戏区ID
		public Vector<GameServer> servers;
	}

	class GameServer {
		public String name; // 游戏服名
		public String id; // 游戏服ID
	}

	ApplicationCommonConfirmDialog confirmDialog;

	TopBar topBar;

	private Spinner gameSpinner;
	private Spinner parValueSpinner;
	private Spinner chargeTypeSpinner;
	Button selectGameButton;
	private Button wheelSelectGameButton;
	private Button inputStoreInfoButton;

	EditText gameAccountEdit;
	ImageView selectUserInfoImage;
	private Spinner gameAreaSpinner;
	private Spinner gameServerSpinner;
	private LinearLayout moreLayout;

	Button clearGameAccountButton;
	ImageView clearGameAccountImage;
	private Button selectQbCountButton;

	private TextView showCountView;

	EditText receiveMobileEdit;
	ImageView clearReceiveMobileImage;
	Button clearReceiveMobileButton;

	/**
	 * Set by loadGameProducts from the product list; it keys the cached XML in preferences and is
	 * passed with the XML download request.
	 */
	private String gameCode; // 产品代码
	/**
	 * Decoded XML text of the catalogue that parseProductXml reads.
	 */
	private String productXml;

	public Vector<GameProduct> gameList;
	public Vector<ParValue> parValues;
	/**
	 * Charge types listed outside any par value; used when the selected par value has none of its
	 * own.
	 */
	public Vector<ChargeType> chargeTypes;
	public Vector<AccountType> accountTypes;
	public Vector<GameArea> gameAreas;
	/**
	 * Whichever list refreshChargeTypeSpinner picked; the charge type spinner, applyCount, onClick
	 * and submitOrder all index into it with chargeTypeIndex.
	 */
	public Vector<ChargeType> chargeTypeList;

	public GameProduct selectedGame;
	public ParValue selectedParValue;
	public AccountType selectedAccountType;
	public GameArea selectedGameArea;
	public GameServer selectedGameServer;
	public ChargeType selectedChargeType;
	/**
	 * Quantity parsed from the chosen buyNumbers entry; multiplied into every amount of the order.
	 */
	public int count;
	/**
	 * Fee in thousandths of the amount, since submitOrder divides it by 1000.
	 */
	public int feeRate;
	private String receiveMobile;

	/**
	 * Spinner positions saved by onPause and reapplied after reloading; each refresh method clamps
	 * an index that runs past the end of a shorter list.
	 */
	public int gameIndex;
	public int parValueIndex;
	public int chargeTypeIndex;
	public int countIndex;
	public int gameAreaIndex;
	public int gameServerIndex;
	public String gameAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_qb_store_info);

		activity = this;

		// Clears any earlier choice before the catalogue loads; count stays 0 until resetCount
		// reads the first quantity.
		selectedGame = null;
		selectedParValue = null;
		selectedAccountType = null;
		selectedGameArea = null;
		selectedGameServer = null;
		selectedChargeType = null;
		count = 0;
		gameIndex = 0;
		parValueIndex = 0;
		chargeTypeIndex = 0;
		countIndex = 0;
		gameAreaIndex = 0;
		gameServerIndex = 0;
		placeholderItems = new String[1];
		placeholderItems[0] = getString(R.string.not_need_input);

		initViews();

	}

	/**
	 * Binds the views, registers this activity as click listener, and ends with
	 * checkProductVersion, which starts the loading chain; disableInputs runs before it so nothing
	 * can be selected or submitted until the catalogue is parsed.
	 */
	public void initViews() {
		topBar = (TopBar) this.findViewById(R.id.topBar);
		topBar.setActionListener(new TopBarBackListener(this));
		// Marks the shared device state for this store before any request reads it.
		device.isQBStore = true;
		device.setStoreApplicationID("20");

		gameSpinner = (Spinner) this.findViewById(R.id.spinnerGame);
		parValueSpinner = (Spinner) this.findViewById(R.id.spinnerParValue);
		chargeTypeSpinner = (Spinner) this.findViewById(R.id.spinnerChargeType);
		selectGameButton = (Button) this.findViewById(R.id.buttonSelectGame);
		wheelSelectGameButton = (Button) this.findViewById(R.id.wheelSelectGame);
		inputStoreInfoButton = (Button) this.findViewById(R.id.buttonInputGameStoreInfo);
		gameAccountEdit = (EditText) this.findViewById(R.id.editTextGameAccount);
		selectUserInfoImage = (ImageView) this.findViewById(R.id.imageViewSelectGameUserInfo);
		gameAreaSpinner = (Spinner) this.findViewById(R.id.spinnerGameArea);
		gameServerSpinner = (Spinner) this.findViewById(R.id.spinnerGameServer);
		moreLayout = (LinearLayout) this.findViewById(R.id.layoutMore);

		clearGameAccountButton = (Button) this.findViewById(R.id.buttonClearGameAccount);
		clearGameAccountButton.setOnClickListener(this);
		clearGameAccountButton.setVisibility(View.GONE);
		clearGameAccountImage = (ImageView) this.findViewById(R.id.imageViewClearGameAccount);

		selectGameButton.setOnClickListener(this);
		wheelSelectGameButton.setOnClickListener(this);
		inputStoreInfoButton.setOnClickListener(this);
		disableInputs();

		showCountView = (TextView) this.findViewById(R.id.textViewShowCount);
		selectQbCountButton = (Button) this.findViewById(R.id.buttonSelectQbCount);
		selectQbCountButton.setOnClickListener(this);

		gameAccountEdit.addTextChangedListener(new GameAccountWatcher(this));

		receiveMobileEdit = (EditText) this.findViewById(R.id.editTextInputReceiveMobile);
		clearReceiveMobileImage = (ImageView) this.findViewById(R.id.imageViewClearInputReceiveMobile);
		clearReceiveMobileButton = (Button) this.findViewById(R.id.buttonClearInputReceiveMobile);
		clearReceiveMobileButton.setOnClickListener(this);
		receiveMobileEdit.addTextChangedListener(new ReceiveMobileWatcher(this));

		checkProductVersion();

	}

	// 切换Activity时保存所有控件的选项
	@Override
	public void onPause() {
		super.onPause();

		// Only spinner positions and the account text are saved; countIndex and the mobile number
		// are not, and restoreSelections resets the quantity to the first entry in any case.
		gameIndex = gameSpinner.getSelectedItemPosition();
		parValueIndex = parValueSpinner.getSelectedItemPosition();
		chargeTypeIndex = chargeTypeSpinner.getSelectedItemPosition();
		gameAccount = gameAccountEdit.getText().toString().trim();
		gameAreaIndex = gameAreaSpinner.getSelectedItemPosition();
		gameServerIndex = gameServerSpinner.getSelectedItemPosition();
	}

	/**
	 * The game list is built in code rather than from the XML, so the game spinner has a single
	 * entry and gameIndex can only select position 0.
	 */
	private void initSpinners() {

		gameList = new Vector<GameProduct>();
		GameProduct gameProduct = new GameProduct();
		gameProduct.code = "1";
		gameProduct.name = "Q币";
		gameList.add(gameProduct);

		int arraySize = gameList.size();
		String[] orderItems = new String[arraySize];
		for (int i = 0; i < arraySize; i++) {
			orderItems[i] = gameList.get(i).name;
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, orderItems);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gameSpinner.setAdapter(arrayAdapter);
		gameSpinner.setOnItemSelectedListener(new GameSelectedListener(this));

		parValueSpinner.setOnItemSelectedListener(new ParValueSelectedListener(this));

		chargeTypeSpinner.setOnItemSelectedListener(new ChargeTypeSelectedListener(this));

		// Returns early when the XML gave neither account types nor game areas, so the area and
		// server spinners get no listeners; refreshGameAreaSpinner still sets their adapters later
		// through restoreSelections.
		if (accountTypes == null || gameAreas == null || (accountTypes.size() == 0 && gameAreas.size() == 0)) {
			return;
		}

		// With no areas, this placeholder adapter is shared by both the area and server spinners,
		// and both are disabled.
		arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, placeholderItems);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		arraySize = gameAreas.size();
		if (arraySize == 0) {
			gameAreaSpinner.setAdapter(arrayAdapter);
			gameAreaSpinner.setEnabled(false);
			gameServerSpinner.setAdapter(arrayAdapter);
			gameServerSpinner.setEnabled(false);
		} else {
			orderItems = new String[arraySize];
			for (int i = 0; i < arraySize; i++) {
				orderItems[i] = gameAreas.get(i).name;
			}
			arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, orderItems);
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			gameAreaSpinner.setAdapter(arrayAdapter);
			gameAreaSpinner.setEnabled(true);
		}
		gameAreaSpinner.setOnItemSelectedListener(new GameAreaSelectedListener(this));

		gameServerSpinner.setOnItemSelectedListener(new GameServerSelectedListener(this));

	}

	/**
	 * Shows the area names, or the disabled placeholder in both area and server spinners when
	 * there are none, then always refreshes the servers for the current area.
	 */
	private void refreshGameAreaSpinner() {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, placeholderItems);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		int arraySize = gameAreas.size();
		if (arraySize == 0) {
			gameAreaSpinner.setAdapter(arrayAdapter);
			gameAreaSpinner.setEnabled(false);
			gameServerSpinner.setAdapter(arrayAdapter);
			gameServerSpinner.setEnabled(false);
		} else {
			String[] orderItems = new String[arraySize];
			for (int i = 0; i < arraySize; i++) {
				orderItems[i] = gameAreas.get(i).name;
			}
			arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, orderItems);
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			gameAreaSpinner.setAdapter(arrayAdapter);
			gameAreaSpinner.setEnabled(true);
		}
		refreshGameServerSpinner();
	}

	/**
	 * Lists the servers of the area at gameAreaIndex, which must be below gameAreas.size() because
	 * it is not clamped here; with no areas, or an area without servers, the spinner shows the
	 * disabled placeholder at position 0.
	 */
	final void refreshGameServerSpinner() {

		int arraySize = 0;
		Vector<GameServer> gameServers = null;

		if (gameAreas.size() > 0) {
			gameServers = gameAreas.get(gameAreaIndex).servers;
			arraySize = gameServers.size();
		}

		if (arraySize > 0) {
			String[] orderItems = new String[arraySize];
			for (int i = 0; i < arraySize; i++) {
				orderItems[i] = gameServers.get(i).name;
			}
			// Clamps to the last server, for example index 4 with three servers becomes 2.
			if (gameServerIndex >= arraySize) {
				gameServerIndex = arraySize - 1;
			}

			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, orderItems);
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			gameServerSpinner.setAdapter(arrayAdapter);
			gameServerSpinner.setEnabled(true);
			gameServerSpinner.setSelection(gameServerIndex);
		} else {
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, placeholderItems);
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			gameServerSpinner.setAdapter(arrayAdapter);
			gameServerSpinner.setEnabled(false);
			gameServerSpinner.setSelection(0);
		}
	}

	/**
	 * The order matters: refreshParValueSpinner clamps parValueIndex, which
	 * refreshChargeTypeSpinner needs to pick its list, and that list with chargeTypeIndex is what
	 * resetCount reads. enableInputs comes last, so the form becomes usable only once every
	 * spinner is filled.
	 */
	private void restoreSelections() {

		refreshParValueSpinner();
		refreshChargeTypeSpinner();
		resetCount();

		gameSpinner.setSelection(gameIndex);
		gameAccountEdit.setText(gameAccount);
		gameAreaSpinner.setSelection(gameAreaIndex);

		enableInputs();
	}

	/**
	 * Validates the form, derives the amounts and the goods detail string, stores them on device
	 * and sends the pre-order request; any exception is only printed, with no dialog shown.
	 */
	private void submitOrder() {
		try{
			// Hides the soft keyboard first, when a focused view with a window token exists.
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}

			gameAccount = gameAccountEdit.getText().toString().trim();
			
			//校验账号
			if (gameAccount.length() == 0) {
				PosCommonUtils.showTitledDialog(this, getString(R.string.game_id_is_null));
				gameAccountEdit.requestFocus();
				return;
			}
			
			//校验手机号
			Pattern p = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");
			receiveMobile = this.receiveMobileEdit.getText().toString().trim();
			receiveMobile = receiveMobile.replace("-", "");
			
			// Both the length check and the pattern check show the same message and move focus
			// back to the mobile field.
			if (receiveMobile.length() != 11) {
				PosCommonUtils.showTitledDialog(this, getString(R.string.recive_mobile_not_right));
				receiveMobileEdit.requestFocus();
				return;
			} else if (!p.matcher(receiveMobile).matches()) {
				PosCommonUtils.showTitledDialog(this, getString(R.string.recive_mobile_not_right));
				receiveMobileEdit.requestFocus();
				return;
			}
			
			// Reads the selection through the saved indexes, which must point inside gameList,
			// parValues and chargeTypeList.
			selectedGame = gameList.get(gameIndex);
			selectedParValue = parValues.get(parValueIndex);
			selectedChargeType = chargeTypeList.get(chargeTypeIndex);
			
			// 交易金额
			int amount = Integer.parseInt(selectedParValue.value) * count;

			// PosCommonUtils.multiplyToInt multiplies the sale price string by ten times the
			// count, so the result carries one digit more than the transfer value below.
			int transferDeepFen = PosCommonUtils.multiplyToInt(selectedParValue.salePrice, count * 10 + "");

			// 除以10后有余数则进一
			int oriLeshuaTransferValue = transferDeepFen / 10;
			
			// A product of 473 gives 47 with remainder 3, so the transfer value becomes 48, while
			// 470 gives exactly 47.
			int mod = transferDeepFen % 10;
			int leshuaTransferValue = 0;
			if (mod > 0) leshuaTransferValue = oriLeshuaTransferValue + 1;
			else leshuaTransferValue = oriLeshuaTransferValue;

			// Joins eight fields with underscores in a fixed order: product id, sale price, game
			// name, count, charge type name, charge type id, par value and account. Every field
			// except count passes through escapeSpecialChars first.
			StringBuilder newGoodsExtraDetail = new StringBuilder();
			newGoodsExtraDetail.append(PosCommonUtils.escapeSpecialChars(selectedParValue.productId));
			newGoodsExtraDetail.append("_");
			newGoodsExtraDetail.append(PosCommonUtils.escapeSpecialChars(selectedParValue.salePrice));
			newGoodsExtraDetail.append("_");
			newGoodsExtraDetail.append(PosCommonUtils.escapeSpecialChars(selectedGame.name));
			newGoodsExtraDetail.append("_");
			newGoodsExtraDetail.append(count);
			newGoodsExtraDetail.append("_");
			newGoodsExtraDetail.append(PosCommonUtils.escapeSpecialChars(selectedChargeType.name));
			newGoodsExtraDetail.append("_");
			newGoodsExtraDetail.append(PosCommonUtils.escapeSpecialChars(selectedChargeType.id));
			newGoodsExtraDetail.append("_");
			newGoodsExtraDetail.append(PosCommonUtils.escapeSpecialChars(selectedParValue.value));
			newGoodsExtraDetail.append("_");
			newGoodsExtraDetail.append(PosCommonUtils.escapeSpecialChars(gameAccount));

			device.setStoreApplicationUserID(newGoodsExtraDetail.toString().trim());
			device.setStoreApplicationUserName(gameAccount);
			device.setAmount(amount);
			device.setAmountString(PosCommonUtils.formatFenToYuan(amount));
			device.setTransferAmount(leshuaTransferValue);
			device.setTransferDeepAmount(transferDeepFen);
			// Adds the fee in thousandths and truncates toward zero: with amount 8000 and feeRate
			// 125, 8000 × 1.125 gives 9000, and with feeRate 0 the pay amount equals the amount.
			int payAmount = (int) (amount * (feeRate * 1.0 / 1000.0 + 1.0));
			device.setPayAmount(payAmount);
			device.setPayAmountString(PosCommonUtils.formatFenToYuan(payAmount));

			device.setGoodsName("Q币充值");
			device.setGoodsDetail(gameAccount);
			device.setGoodsProvider("示例供应商");

			device.setStoreApplicationUserID(newGoodsExtraDetail.toString().trim());
			// The validated mobile number becomes the number notified of the payment.
			device.setPinPadPayNotifyMobile(receiveMobile);
			
			// The reply arrives in handleCommand under the pre-order tag, which either shows the
			// error or sends the second order request.
			PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler, "createUserNetPreordainOrder").start();

		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the four lists from productXml. Under the root it reads parvalue_s with parvalue
	 * elements (name, id, productid, saleprice and an optional chargetype_s), then chargetype_s,
	 * accounttype_s, and gamearea_s with a gamesrv_s per area. getElementsByTagName searches every
	 * descendant, so each lookup takes the first match in document order.
	 */
	public void parseProductXml() {

		parValues = new Vector<ParValue>();
		chargeTypes = new Vector<ChargeType>();
		accountTypes = new Vector<AccountType>();
		gameAreas = new Vector<GameArea>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止外部实体
		dbf.setExpandEntityReferences(false);
		// A parser that lacks this feature throws here; the exception is ignored, and parsing goes
		// on with entity expansion still switched off.
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			// getBytes uses the default charset, which is UTF-8 on Android.
			org.w3c.dom.Document doc = db.parse(new ByteArrayInputStream(productXml.getBytes()));
			Element root = doc.getDocumentElement();
			Element el, el1, el2, el3, el4, parvalue, chargetype;
			Node node;
			NodeList nl1, nl2, nl3, nl4;
			nl1 = root.getElementsByTagName("parvalue_s");
			if (nl1.getLength() > 0) {
				node = nl1.item(0);
				nl2 = ((Element) node).getElementsByTagName("parvalue");
				for (int j = 0; j < nl2.getLength(); j++) {
					parvalue = (Element) nl2.item(j);
					// A missing tag or an empty element makes item(0) or getFirstChild yield null.
					// The resulting exception is caught at the end, and the par value list is
					// emptied.
					el = (Element) parvalue.getElementsByTagName("name").item(0);
					el1 = (Element) parvalue.getElementsByTagName("id").item(0);
					el2 = (Element) parvalue.getElementsByTagName("productid").item(0);
					el3 = (Element) parvalue.getElementsByTagName("saleprice").item(0);

					ParValue p = new ParValue();
					p.name = el.getFirstChild().getNodeValue();
					p.value = el1.getFirstChild().getNodeValue();
					p.productId = el2.getFirstChild().getNodeValue();
					p.salePrice = el3.getFirstChild().getNodeValue();
					// The cast applies before the division, so this is integer division: a sale
					// price of 9.5 and a value of 10 give 9500 / 10 = 950. A value of 0 throws
					// ArithmeticException, which the catch below turns into an empty par value
					// list.
					p.unitPrice = (int) (1000.0 * Double.parseDouble(p.salePrice)) / Integer.parseInt(p.value);
					p.chargeTypes = new Vector<ChargeType>();

					nl3 = parvalue.getElementsByTagName("chargetype_s");
					if (nl3.getLength() > 0) {
						node = nl3.item(0);
						nl4 = ((Element) node).getElementsByTagName("chargetype");
						for (int i = 0; i < nl4.getLength(); i++) {
							chargetype = (Element) nl4.item(i);
							el = (Element) chargetype.getElementsByTagName("name").item(0);
							el1 = (Element) chargetype.getElementsByTagName("id").item(0);
							el2 = (Element) chargetype.getElementsByTagName("buynumber_list").item(0);

							ChargeType c = new ChargeType();
							c.name = el.getFirstChild().getNodeValue();
							c.id = el1.getFirstChild().getNodeValue();
							c.buyNumbers = el2.getFirstChild().getNodeValue();
							p.chargeTypes.add(c);
						}
					}
					parValues.add(p);
				}
			}

			nl1 = root.getElementsByTagName("chargetype_s");
			if (nl1.getLength() > 0) {
				node = nl1.item(0);
				nl2 = ((Element) node).getElementsByTagName("chargetype");
				for (int i = 0; i < nl2.getLength(); i++) {
					chargetype = (Element) nl2.item(i);
					el = (Element) chargetype.getElementsByTagName("name").item(0);
					el1 = (Element) chargetype.getElementsByTagName("id").item(0);
					el2 = (Element) chargetype.getElementsByTagName("buynumber_list").item(0);

					ChargeType c = new ChargeType();
					c.name = el.getFirstChild().getNodeValue();
					c.id = el1.getFirstChild().getNodeValue();
					c.buyNumbers = el2.getFirstChild().getNodeValue();
					chargeTypes.add(c);
				}
			}

			// Account types only matter here, together with the areas, for deciding whether the
			// extra section and its spinners are set up.
			nl1 = root.getElementsByTagName("accounttype_s");
			if (nl1.getLength() > 0) {
				node = nl1.item(0);
				nl2 = ((Element) node).getElementsByTagName("accounttype");
				for (int i = 0; i < nl2.getLength(); i++) {
					chargetype = (Element) nl2.item(i);
					el = (Element) chargetype.getElementsByTagName("name").item(0);
					el1 = (Element) chargetype.getElementsByTagName("id").item(0);

					AccountType a = new AccountType();
					a.name = el.getFirstChild().getNodeValue();
					a.id = el1.getFirstChild().getNodeValue();
					accountTypes.add(a);
				}
			}

			nl1 = root.getElementsByTagName("gamearea_s");
			if (nl1.getLength() > 0) {
				node = nl1.item(0);
				nl2 = ((Element) node).getElementsByTagName("gamearea");
				for (int i = 0; i < nl2.getLength(); i++) {
					chargetype = (Element) nl2.item(i);
					el = (Element) chargetype.getElementsByTagName("name").item(0);
					el1 = (Element) chargetype.getElementsByTagName("id").item(0);

					GameArea a = new GameArea();
					a.name = el.getFirstChild().getNodeValue();
					a.id = el1.getFirstChild().getNodeValue();
					a.servers = new Vector<GameServer>();

					// Each area's servers come from the gamesrv_s element found under that area.
					nl3 = chargetype.getElementsByTagName("gamesrv_s");
					if (nl3.getLength() > 0) {
						node = nl3.item(0);
						nl4 = ((Element) node).getElementsByTagName("gamesrv");
						for (int j = 0; j < nl4.getLength(); j++) {
							el2 = (Element) nl4.item(j);
							el3 = (Element) el2.getElementsByTagName("name").item(0);
							el4 = (Element) el2.getElementsByTagName("id").item(0);
							

							GameServer b = new GameServer();
							b.name = el3.getFirstChild().getNodeValue();
							b.id = el4.getFirstChild().getNodeValue();
							a.servers.add(b);
						}
					}
					gameAreas.add(a);
				}
			}

		} catch (Exception e) {
			// Only parValues is cleared; the other lists keep whatever was parsed before the
			// error, and loadGameProducts reports an empty par value list as an unsupported
			// product.
			e.printStackTrace();
			parValues.clear();
		}
	}

	/**
	 * Requires a non-empty parValues, which loadGameProducts checks before calling. Shows the
	 * extra section only when account types or areas exist, then refreshes the area and server
	 * spinners.
	 */
	final void refreshParValueSpinner() {
		int arraySize = parValues.size();
		String[] orderItems = new String[arraySize];
		for (int i = 0; i < arraySize; i++) {
			orderItems[i] = parValues.get(i).name;
		}

		// Clamps a saved index, for example 5 with three par values becomes 2.
		if (parValueIndex >= arraySize) {
			parValueIndex = arraySize - 1;
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, orderItems);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		parValueSpinner.setAdapter(arrayAdapter);
		parValueSpinner.setSelection(parValueIndex);

		if (accountTypes.size() == 0 && gameAreas.size() == 0)
			moreLayout.setVisibility(View.GONE);
		else
			moreLayout.setVisibility(View.VISIBLE);

		refreshGameAreaSpinner();
	}

	final void refreshChargeTypeSpinner() {

		// A par value with its own charge types uses them; otherwise the shared list from the
		// outer chargetype_s applies.
		if (parValues.get(parValueIndex).chargeTypes.size() > 0) {
			chargeTypeList = parValues.get(parValueIndex).chargeTypes;
		} else {
			chargeTypeList = chargeTypes;
		}

		int arraySize = chargeTypeList.size();
		String[] orderItems = new String[arraySize];
		for (int i = 0; i < arraySize; i++) {
			orderItems[i] = chargeTypeList.get(i).name;
		}

		if (chargeTypeIndex >= arraySize) {
			chargeTypeIndex = arraySize - 1;
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.drawable.common_spinner_center_blue_bg_hover, orderItems);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		chargeTypeSpinner.setAdapter(arrayAdapter);
		chargeTypeSpinner.setSelection(chargeTypeIndex);
	}

	/**
	 * Selects the first quantity in the current charge type's list.
	 */
	final void resetCount() {
		applyCount(0);
	}

	/**
	 * The cache is reused for 24 hours (1000 × 60 × 60 × 24 ms); after that a version query runs,
	 * otherwise onProductVersionQueried is called at once with a success result, which it does not
	 * read.
	 */
	private void checkProductVersion() {

		if (System.currentTimeMillis() - device.gameProductXmlVersionTime > 1000 * 60 * 60 * 24) {
			PosCommonUtils.showCancelableProgress(this, getString(R.string.query_fangte_product_version_title), getString(R.string.query_fangte_product_version_content));
			new CommunicationThread(device, commHandler, "queryFangTeProductVersion").start();
		} else {
			onProductVersionQueried(new ApiResult(0));
		}
	}

	/**
	 * Blocks every control that starts a selection or a submission while data loads.
	 */
	private void disableInputs() {
		inputStoreInfoButton.setClickable(false);
		selectGameButton.setClickable(false);
		wheelSelectGameButton.setClickable(false);
		gameSpinner.setClickable(false);
		parValueSpinner.setClickable(false);
		chargeTypeSpinner.setClickable(false);
		gameAreaSpinner.setClickable(false);
		gameServerSpinner.setClickable(false);
	}

	/**
	 * Leaves the wheel button and the game spinner unclickable.
	 */
	private void enableInputs() {
		inputStoreInfoButton.setClickable(true);
		selectGameButton.setClickable(true);
		parValueSpinner.setClickable(true);
		chargeTypeSpinner.setClickable(true);
		gameAreaSpinner.setClickable(true);
		gameServerSpinner.setClickable(true);
	}

	/**
	 * Uses the INDEX extra returned by SelectChooseItemActivity as the quantity position; a
	 * missing extra reads as 0, and a negative index is ignored. Neither the request code nor the
	 * result code is checked.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data.getIntExtra("INDEX", 0) >= 0) {
			countIndex = data.getIntExtra("INDEX", 0);
			applyCount(countIndex);
		}
	}

	/**
	 * Splits buyNumbers on commas and takes the entry at position: with 1,5,10 and position 1, the
	 * view shows 5 and count becomes 5. Spaces are trimmed only for parsing, not for display.
	 */
	private void applyCount(int position) {
		countIndex = position;
		String[] array = chargeTypeList.get(chargeTypeIndex).buyNumbers.split(",");
		showCountView.setText(array[countIndex]);
		count = Integer.parseInt(array[countIndex].toString().trim());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonClearInputReceiveMobile:
			receiveMobileEdit.setText("");
			break;
		case R.id.buttonSelectQbCount:
			// The picker receives the raw comma-separated entries, and the chosen position comes
			// back through onActivityResult.
			String[] data = chargeTypeList.get(chargeTypeIndex).buyNumbers.split(",");

			if (data == null || data.length == 0)
				break;

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("flagShowImage", false);
			bundle.putStringArray("dataArray", data);
			bundle.putString("titleName", "选择数量");
			intent.putExtras(bundle);
			intent.setClass(this, SelectChooseItemActivity.class);
			startActivityForResult(intent, 10);

			break;
		case R.id.buttonClearGameAccount:
			gameAccountEdit.setText("");
			break;
		case R.id.buttonInputGameStoreInfo:
			submitOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Routes each background reply by its tag: the version, product list, save and XML download
	 * replies continue the loading chain, and the two order replies continue the submission.
	 */
	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("queryFangTeProductVersion")) {
			onProductVersionQueried(result);
		} else if (result.matchesTag("queryFangTeProduct")) {
			onProductQueried(result);
		} else if (result.matchesTag("saveProductXml")) {
			reloadGameProducts();
		} else if (result.matchesTag("downloadFangTeProductXml")) {
			handleProductXml(result);
		} else if (result.matchesTag("createUserNetPreordainOrder")) {
			// A non-zero code shows the server error and ends the submission.
			if (result.getCode() != 0) {
				PosCommonUtils.showResponseErrorDialog(context, result);
			} else {
				// The server's values replace those computed in submitOrder: product_amount
				// becomes the amount and amount becomes the pay amount, both in fen.
				String merchantUID = result.getStringValue("merchant_uid");
				String merchantOrderID = result.getStringValue("merchant_order_id");
				String amountStr = result.getStringValue("amount");
				String payOrderID = result.getStringValue("pay_order_id");
				
				String productAmountStr = result.getStringValue("product_amount");

				//结算金额没用
				int leshuaTrasferMoney = 0;
				int amount = 0;
				int productAmount = 0;
				// Any parse failure shows an error dialog and creates no order.
				try{
					// The transfer value is fixed at zero here, so both transfer fields on device
					// are set to 0.
					leshuaTrasferMoney = Integer.parseInt("0");
					amount = Integer.parseInt(amountStr);
					productAmount = Integer.parseInt(productAmountStr);
				}catch(Exception e){
					PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
					return;
				}
				
				device.setAmount(productAmount);
				device.setAmountString(PosCommonUtils.formatFenToYuan(productAmount));
				device.setMachID(merchantUID);
				device.setMachOrderID(merchantOrderID);
				device.setTransferAmount(leshuaTrasferMoney);
				device.setTransferDeepAmount(leshuaTrasferMoney * 10);
				
				device.setPayAmount(amount);
				device.setPayAmountString(PosCommonUtils.formatFenToYuan(amount));
				
				device.setLeshuaPayOrderId(payOrderID);
				
				PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
				new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
			}
		} else if (result.matchesTag("leshuaCreateLeposOrder")) {
			onLeposOrderCreated(result);
		}
	}

	private void reloadGameProducts() {
		loadGameProducts();
	}

	/**
	 * Decodes the URL-encoded XML from the reply, stores it re-encoded under the product code, and
	 * reloads from that cache; an empty XML returns silently and leaves the inputs disabled.
	 */
	private void handleProductXml(ApiResult result) {
		if (result.getCode() == 0) {

			productXml = URLDecoder.decode(result.getStringValue("product_xml"));

			if (productXml == null || productXml.equals(""))
				return;

			settingsForGame.edit().putString("game_product_xml_" + gameCode, URLEncoder.encode(productXml)).commit();

			loadGameProducts();

		} else {
			PosCommonUtils.showTitledDialog(this, getResources().getString(R.string.game_not_support));
		}
	}

	/**
	 * Finds the code of the product with the fixed name in the '|'-separated list, where each
	 * product takes three fields, code first and name third; a trailing incomplete group is
	 * dropped by the division. The local count hides the quantity field, and if no name matches,
	 * gameCode keeps its earlier value.
	 */
	private void loadGameProducts() {
		String[] array1 = device.queryFangTeGameResult.split("\\|");
		int count = array1.length / 3;
		for (int i = 0; i < count; ++i) {
			GameProduct product = new GameProduct();
			product.code = array1[i * 3];
			product.name = array1[i * 3 + 2];
			if (product.name.equals("Q币")) {
				gameCode = product.code;
				break;
			}
		}

		// An empty cache entry triggers a download, after which handleProductXml runs this method
		// again; otherwise the XML is parsed and the spinners are filled.
		productXml = settingsForGame.getString("game_product_xml_" + gameCode, "");
		if (productXml.length() == 0) {
			PosCommonUtils.showCancelableProgress(activity, getString(R.string.download_fangte_product_xml_itle), getString(R.string.download_FangTe_product_xml_content));
			new CommunicationThread(device, commHandler, "downloadFangTeProductXml", gameCode).start();
		} else {
			productXml = URLDecoder.decode(productXml);
			parseProductXml();
			if (parValues.size() == 0) {
				PosCommonUtils.showTitledDialog(this, getResources().getString(R.string.game_not_support));
				return;
			}
			initSpinners();
			restoreSelections();
		}
	}

	/**
	 * Records the check time first, so a restart within a day skips the query. A version that
	 * differs from the saved one discards the cached list, so it is queried again; an equal
	 * version reuses the saved list.
	 */
	private void onProductVersionQueried(ApiResult result) {
		device.gameProductXmlVersionTime = System.currentTimeMillis();

		if (device.gameProductXmlVersion != settingsForGame.getInt("game_product_version", 0)) {
			device.queryFangTeGameResult = "";
		} else {
			device.queryFangTeGameResult = settingsForGame.getString("game_product_list", "");
		}

		if (device.queryFangTeGameResult.length() > 0) {
			loadGameProducts();
		} else {
			PosCommonUtils.showCancelableProgress(this, getString(R.string.query_fangte_product_title), getString(R.string.query_fangte_product_content));
			new CommunicationThread(device, commHandler, "queryFangTeProduct").start();
		}
	}

	/**
	 * A failed reply stops the chain with inputs still disabled. On success the list is stored on
	 * device and ProductXmlSaveThread starts; the save tag is then handled by reloadGameProducts.
	 */
	private void onProductQueried(ApiResult result) {
		if (result.getCode() == 0) {
			PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			device.queryFangTeGameResult = result.getStringValue("product");
			new ProductXmlSaveThread(commHandler, activity).start();
		}
	}

	/**
	 * Saves the version and the list, then blanks the cached XML of every listed product, so
	 * loadGameProducts downloads each one again the next time it needs it. Each edit commits on
	 * its own.
	 */
	public void saveGameProductCache() {
		settingsForGame.edit().putInt("game_product_version", device.gameProductXmlVersion).commit();
		settingsForGame.edit().putString("game_product_list", device.queryFangTeGameResult).commit();

		String[] products = device.queryFangTeGameResult.split("\\|");
		int count = products.length / 3;
		for (int i = 0; i < count; ++i) {
			settingsForGame.edit().putString("game_product_xml_" + products[i * 3], "").commit();
		}
	}

	/**
	 * Stores the returned merchant id and pay order id on the transaction data and on device, then
	 * opens the confirmation; a non-zero code and a missing model both show the response error.
	 */
	private void onLeposOrderCreated(ApiResult result) {
		if (result.getCode() == 0) {
			LeshuaCreateLeposOrderResultBean resultBean = (LeshuaCreateLeposOrderResultBean) result.getModel();
			if (resultBean != null) {
				myApplication.getTransactionData().setMerchantOrderNo(resultBean.getPayorder_id());
				myApplication.getTransactionData().setBatchNumber(resultBean.getMerchant_id());

				device.setLeposMachId(resultBean.getMerchant_id());
				device.setLeposMachOrderId(resultBean.getPayorder_id());

				showConfirmDialog();
			} else {
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		} else {
			PosCommonUtils.showResponseErrorDialog(this, result);
		}
	}

	/**
	 * Builds five rows: account, quantity, mobile, amount and fee. The fee is the pay amount minus
	 * the amount, for example 9000 − 8000 = 1000 fen shown in yuan. Any earlier dialog is
	 * dismissed first, so only one is open.
	 */
	private void showConfirmDialog() {
		List<ApplicationCofirmDialogShowItem> items = new ArrayList<ApplicationCofirmDialogShowItem>();
		ApplicationCofirmDialogShowItem item = new ApplicationCofirmDialogShowItem();
		
		item.setName("充值账号：");
		item.setName_show_type(0);
		item.setValue(gameAccount);
		item.setValue_show_type(0);
		items.add(item);
		
		item = new ApplicationCofirmDialogShowItem();
		
		item.setName("充值数量：");
		item.setName_show_type(0);
		item.setValue("" + count);
		item.setValue_show_type(0);
		items.add(item);
		
		item = new ApplicationCofirmDialogShowItem();
		
		item.setName("手机号码：");
		item.setName_show_type(0);
		item.setValue(receiveMobile);
		item.setValue_show_type(0);
		items.add(item);
		
		item = new ApplicationCofirmDialogShowItem();
		
		item.setName("充值金额：");
		item.setName_show_type(0);
		item.setValue(device.getAmountString() + "元");
		item.setValue_show_type(1);
		items.add(item);
		
		
		item = new ApplicationCofirmDialogShowItem();
		item.setName("手续费：");
		item.setName_show_type(0);
		item.setValue(PosCommonUtils.formatFenToYuan(device.getPayAmount() - device.getAmount()) + "元");
		item.setValue_show_type(1);
		items.add(item);
		
		
		if(confirmDialog != null){
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		confirmDialog = new ApplicationCommonConfirmDialog(this, items, new OrderConfirmListener(this));
		confirmDialog.show();

	}
}
