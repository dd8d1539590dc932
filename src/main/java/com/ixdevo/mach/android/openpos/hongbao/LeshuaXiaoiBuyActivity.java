/*
 * Collects an order for a product in one of two colors. onCreate copies the intent extras into a
 * LeshuaXiaoiBean and binds the form to it; while cityMap is empty, it also shows a non-cancelable
 * progress dialog and starts a CityLoadThread. The minus and plus buttons keep the count between 1
 * and 1000 and rewrite the total as count times the unit price. Province and city come back from
 * selection screens through onActivityResult and are kept on the bean, and the city is cleared
 * when the province changes. submitOrder checks the form in a fixed order and opens the success
 * screen only when every check passes.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.SelectCityActivity;
import com.ixdevo.mach.android.openpos.SelectProvinceActivity;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.List;
import java.util.Map;

public class LeshuaXiaoiBuyActivity extends MyActivity {
	private LeshuaXiaoiBean bean;

	private TextView textPrice, textBlackPro, textGoldPro;
	TextView textTotalAmount;
	private Button btnReduce, btnAdd, btnBankCard, btnCaifutong;
	private EditText editCount;

	private EditText editName, editPhone, editAddr, editPostalCode,
			editRemark;
	private TextView textProvince, textCity;
	private View relativeProvince, relativeCity;

	/**
	 * Maps province names to their city lists: its keys fill the province picker and its values
	 * the city picker. Both pickers do nothing while it is null or empty.
	 */
	Map<String, List<String>> cityMap;

	private final int reservedRequestCode = 9;

	/**
	 * Request codes matched in onActivityResult; being final int constants lets them serve as case
	 * labels there.
	 */
	private final int provinceRequestCode = 1;
	private final int cityRequestCode = 2;

	/**
	 * selectedColor stays -1 until a color is picked, then becomes 0 for gold or 1 for black;
	 * submitOrder will not go on while it is -1.
	 */
	private int selectedColor = -1, pendingAction = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leshua_xiaoi_buy_activity);

		TopBar topBar = (TopBar)this.findViewById(R.id.topBar);
		topBar.setActionListener(new BuyTopBarListener(this));
		
		Bundle bun = getIntent().getExtras();
		// Without extras there is nothing to fill the form with, so the screen closes and the
		// return skips the rest of setup.
		if (bun == null) {
			this.finish();
			return;
		}
		if (this.bean == null) {
			this.bean = new LeshuaXiaoiBean();
		}
		bean.setName(bun.getString("name"));
		bean.setMobile(bun.getString("mobile"));
		bean.setProvince(bun.getString("province"));
		bean.setCity(bun.getString("city"));
		bean.setAddr(bun.getString("addr"));
		bean.setPrice(bun.getString("price"));
		// Only the string "1" lets a color be selected, and only "0" for both colors makes
		// submitOrder report the product as sold out.
		bean.setBlackClass(bun.getString("black"));
		bean.setGoldClass(bun.getString("gold"));

		initViews();

		if (cityMap == null || cityMap.size() <= 0) {
			PosCommonUtils.showNonCancelableProgress(_this, this.getString(R.string.deal_with_title),
					this.getString(R.string.deal_with_content));
			new CityLoadThread(this).start();
		}
	}

	/**
	 * Created by the field initializer, so it already exists when onCreate starts CityLoadThread.
	 */
	Handler handler = new BuyHandler(this);


	private void initViews() {
		this.textPrice = (TextView) this.findViewById(R.id.textPrice);
		this.textPrice.setText("￥" + PosCommonUtils.formatFenToYuan(bean.getPrice()));

		this.textBlackPro = (TextView) this.findViewById(R.id.textBlackPro);
		this.textBlackPro.setOnClickListener(this);
		this.textGoldPro = (TextView) this.findViewById(R.id.textGoldPro);
		this.textGoldPro.setOnClickListener(this);

		this.btnReduce = (Button) this.findViewById(R.id.btnReduce);
		this.btnReduce.setOnClickListener(this);
		this.btnAdd = (Button) this.findViewById(R.id.btnAdd);
		this.btnAdd.setOnClickListener(this);

		this.editName = (EditText) this.findViewById(R.id.editName);
		this.editName.setText(this.bean.getName());
		this.editPhone = (EditText) this.findViewById(R.id.editPhone);
		this.editPhone.setText(this.bean.getMobile());
		this.textProvince = (TextView) this.findViewById(R.id.textProvince);
		this.textProvince.setText(this.bean.getProvince());
		this.relativeProvince = this.findViewById(R.id.relativeProvince);
		this.relativeProvince.setOnClickListener(this);
		this.textCity = (TextView) this.findViewById(R.id.textCity);
		this.textCity.setText(this.bean.getCity());
		this.relativeCity = this.findViewById(R.id.relativeCity);
		this.relativeCity.setOnClickListener(this);
		this.editAddr = (EditText) this.findViewById(R.id.editAddr);
		this.editAddr.setText(this.bean.getAddr());
		this.editPostalCode = (EditText) this.findViewById(R.id.editPostalCode);
		this.editRemark = (EditText) this.findViewById(R.id.editRemark);
		
		this.textTotalAmount = (TextView) this.findViewById(R.id.textTotalAmount);
        textTotalAmount.setText("￥" + PosCommonUtils.formatFenToYuan(bean.getPrice()));
        
		this.btnBankCard = (Button) this.findViewById(R.id.btnBankCard);
		this.btnBankCard.setOnClickListener(this);
		this.btnCaifutong = (Button) this.findViewById(R.id.btnCaifutong);
		this.btnCaifutong.setOnClickListener(this);
		
		this.editCount = (EditText)this.findViewById(R.id.editCount);
		this.editCount.addTextChangedListener(new BuyCountTextWatcher(this));
	}
	
	/**
	 * A null or non-numeric price throws NumberFormatException, so every total calculation depends
	 * on the price extra being a plain integer string.
	 */
	final long getUnitPrice() {
		return Long.parseLong(bean.getPrice());
	}

	@Override
	public void handleCommand(ApiResult result) {			
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent returnIntent) {

		switch (requestCode) {
		case provinceRequestCode:
			if (resultCode == Activity.RESULT_OK) {
				String pName = returnIntent.getStringExtra("province");

				String old_pName = bean.getProvince();

				this.bean.setProvince(pName);

				textProvince.setText(pName);

				// A changed province clears the city, which may not belong to it; the first pick
				// (no old province) and re-picking the same province both keep the city.
				if (!TextUtils.isEmpty(old_pName) && !pName.equals(old_pName)) {
					bean.setCity("");
					textCity.setText("");
				}
			}
			break;
		case cityRequestCode:
			if (resultCode == Activity.RESULT_OK) {
				String cName = returnIntent.getStringExtra("cityName");

				this.bean.setCity(cName);

				textCity.setText(cName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
			this.increaseCount();
			break;
		case R.id.textBlackPro:
			this.selectBlackColor();
			break;
		case R.id.textGoldPro:
			this.selectGoldColor();
			break;
		case R.id.btnReduce:
			this.decreaseCount();
			break;
		case R.id.relativeProvince:
			this.pickProvince();
			break;
		case R.id.relativeCity:
			this.pickCity();
			break;
		// The two payment buttons differ only in the code passed on: 2 here and 1 for
		// btnCaifutong. submitOrder stores that code in pendingAction.
		case R.id.btnBankCard:
			this.submitOrder(2);
			break;
		case R.id.btnCaifutong:
			this.submitOrder(1);
			break;
		default:
		}
	}

	/**
	 * 选择城市
	 */
	private void pickCity() {
		if (cityMap == null || cityMap.size() == 0) {
			return;
		}
		String selectedProvince = bean.getProvince();
		if (TextUtils.isEmpty(selectedProvince)) {
			PosCommonUtils.showToast(this, "请先选择省份");
		} else {
			Intent intent = new Intent();
			intent.setClass(this, SelectCityActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			// The province must be a key of cityMap; one taken from the intent extras that is not
			// a key leaves cities null, and the size call throws.
			List<String> cities = cityMap.get(selectedProvince);
			String[] sArray = new String[cities.size()];
			cities.toArray(sArray);
			bundle.putStringArray("dataArray", sArray);
			intent.putExtras(bundle);
			this.startActivityForResult(intent, cityRequestCode);
		}
	}

	/**
	 * 选择省份
	 */
	private void pickProvince() {
		if (cityMap == null || cityMap.size() == 0) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, SelectProvinceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		// Provinces appear in whatever order the map's key set iterates.
		String[] sArray = new String[cityMap.keySet().size()];
		cityMap.keySet().toArray(sArray);
		bundle.putStringArray("dataArray", sArray);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, provinceRequestCode);
	}

	/**
	 * pendingAction is stored before any check, so it holds the last button pressed even when
	 * validation fails. The checks run in this order: stock, color, count, name, phone, province,
	 * city, address, postal code. The first failure shows its dialog and returns.
	 */
	private void submitOrder(int actionCode) {
		this.pendingAction = actionCode;
		if(bean.getGoldClass().equals("0") && bean.getBlackClass().equals("0")) {
			PosCommonUtils.showTitledDialog(this, "抱歉，产品已经被抢购完了，请稍后再试！");
			return ;
		}
		if (this.selectedColor == -1) {
			PosCommonUtils.showTitledDialog(this, "请先选择颜色");
			return;
		}
		// An empty count field reads as 0 and fails this range check.
		int count = this.getCount();
		if(count < 1 || count > 1000) {
			PosCommonUtils.showTitledDialog(this, "1个订单购买数量最少1个，最多购买1000个");
			return ;
		}
		
		if (TextUtils.isEmpty(this.editName.getText().toString().trim())) {
			PosCommonUtils.showTitledDialog(this, "请先输入姓名");
			return;
		}
		if (TextUtils.isEmpty(this.editPhone.getText().toString().trim())) {
			PosCommonUtils.showTitledDialog(this, "请先输入手机号");
			return;
		}
		// Province and city are checked on the bean, which only onCreate and onActivityResult
		// update, not on the text views.
		if (TextUtils.isEmpty(bean.getProvince())) {
			PosCommonUtils.showTitledDialog(this, "请先选择省份");
			return;
		}
		if (TextUtils.isEmpty(bean.getCity())) {
			PosCommonUtils.showTitledDialog(this, "请先选择城市");
			return;
		}
		if (TextUtils.isEmpty(this.editAddr.getText().toString().trim())) {
			PosCommonUtils.showTitledDialog(this, "请输入地址");
			return;
		}
		if(TextUtils.isEmpty(this.editPostalCode.getText().toString().trim())) {
			PosCommonUtils.showTitledDialog(this, "请输入邮编");
			return;
		}
		String remark = this.editRemark.getText().toString().trim();
		
        this.startActivity(LeshuaXiaoiBuySuccessActivity.class);
	}

	/**
	 * At 1 or below, including an empty field, the count is reset to "1" with a toast. Example:
	 * count 3 at price 1500 becomes 2 with total 3000. The product is computed as long because
	 * getUnitPrice returns long.
	 */
	private void decreaseCount() {
		int count = this.getCount();
		if(count > 1) {
			count--;
			this.editCount.setText(count + "");
			long amount = count * this.getUnitPrice();
			this.textTotalAmount.setText("￥" + PosCommonUtils.formatFenToYuan(amount));
		} else {
			PosCommonUtils.showToast(this, "1个订单购买数量最少1个，最多购买1000个");
			this.editCount.setText("1");
			long amount = 1L * this.getUnitPrice();
			this.textTotalAmount.setText("￥" + PosCommonUtils.formatFenToYuan(amount));
		}
	}
	
	/**
	 * Any count of 1000 or more, including a larger typed value, is reset to 1000; otherwise it
	 * goes up by one, so 999 becomes 1000 with a total of 1000 times the unit price.
	 */
	private void increaseCount() {
		int count = this.getCount();
		if(count < 1000) {
			count++;
			this.editCount.setText(count + "");
			long amount = count * this.getUnitPrice();
			this.textTotalAmount.setText("￥" + PosCommonUtils.formatFenToYuan(amount));
		} else {
			PosCommonUtils.showToast(this, "1个订单购买数量最少1个，最多购买1000个");
			this.editCount.setText("1000");
			long amount = 1000L * this.getUnitPrice();
			this.textTotalAmount.setText("￥" + PosCommonUtils.formatFenToYuan(amount));
		}
	}
	
	/**
	 * Empty text counts as 0; non-digit text or a value past the int range throws
	 * NumberFormatException.
	 */
	final int getCount() {
		String countString = this.editCount.getText().toString().trim();
		if(TextUtils.isEmpty(countString)) {
			return 0;
		} else {
			return Integer.parseInt(countString);
		}
	}

	/**
	 * Gold is selectable only when its flag is "1"; both backgrounds are set so only one box
	 * appears selected.
	 */
	private void selectGoldColor() {
		if (bean.getGoldClass().equals("1")) {
			this.selectedColor = 0;
			this.textBlackPro.setBackgroundResource(R.drawable.box_unselect);
			this.textGoldPro.setBackgroundResource(R.drawable.box_select);
		} else {
			PosCommonUtils.showTitledDialog(this, "当前选择的颜色暂时没有货哦，等有货了再来买吧。");
		}
	}

	private void selectBlackColor() {
		if (bean.getBlackClass().equals("1")) {
			this.selectedColor = 1;
			this.textBlackPro.setBackgroundResource(R.drawable.box_select);
			this.textGoldPro.setBackgroundResource(R.drawable.box_unselect);
		} else {
			PosCommonUtils.showTitledDialog(this, "当前选择的颜色暂时没有货哦，等有货了再来买吧。");
		}
	}
}
