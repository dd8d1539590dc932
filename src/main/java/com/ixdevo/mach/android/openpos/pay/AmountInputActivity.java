/*
 * Takes an amount from the user, checks it and starts a payment by the payment type passed in the
 * intent. onCreate binds views, reads the type, builds the limit checker, sets up the input and
 * asks for VIP info if none is cached. The Next button runs proceedToPay, which validates and
 * stores the amount in the shared transaction data. It then creates an order, or for QR payments
 * picks WeChat or Alipay from the saved preferences. checkPosConnection, requestOrderByType and
 * handleOrderError are not private, so objects in the package, such as the callbacks given this
 * activity, can reach them. The card step waits on a Bluetooth connection and the cached VIP info.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.Tplus0Bean;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.mach.vip.UpdateVipInfoService;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.pay.scanpay.ScanPayHomeActivity;
import com.ixdevo.mach.android.openpos.systemSet.GuideUserConnectPOSActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.input.AmountInputFilter;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

public class AmountInputActivity extends MyActivity {
	/**
	 * Package-visible so AmountInputActivity_ViewBinding can assign it when ButterKnife.bind runs
	 * in onCreate; the other bound fields below work the same way.
	 */
	@BindView(R.id.actionbar)
    CommonActionBar actionbar;
    @BindView(R.id.et_input_amount)
	EditText et_input_amount;
    @BindView(R.id.layout_vip)
	LinearLayout mLayoutVip;
    @BindView(R.id.layout_coupon)
    RelativeLayout mLayoutCoupon;
    @BindView(R.id.buttonNext)
    Button buttonNext;

    /**
     * Set once in onCreate and used by proceedToPay to pick the branch and by isOverMerchantLimit
     * for the limit check.
     */
    PaymentType paymentType;

    private String logTag = "AmountInputActivity";

	/**
	 * onActivityResult acts only on requestCodeGuide; results for requestCodeCardRead are logged
	 * and nothing more.
	 */
	private final int requestCodeGuide = 101, requestCodeCardRead = 102;

    /**
     * Created in onCreate before any click can reach isOverMerchantLimit, which uses it.
     */
    MerchantPromoteHelper limitChecker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_input_amount);
        // Must come after setContentView so the views exist; initView reads the bound fields right
        // after.
        ButterKnife.bind(this);

        // If the extra is missing, the value of SWIP_CARD_PAY is used, so card payment is the
        // default.
        paymentType = PaymentType.getPaymentType(getIntent().getIntExtra("PaymentType", PaymentType.SWIP_CARD_PAY.getValue()));

        limitChecker = new MerchantPromoteHelper(this);

		AppLog.logInfo(logTag, "paymentType=" + paymentType.toString());

		initView();

        //显示优惠券和vip引流.是vip,就隐藏vip引流
		fetchVipInfo();
	}

    private void initView() {
		// The keyboard opens together with the screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		this.actionbar.setOnActionBarClickListener(new AmountInputCloseListener(this));
		// The filter is handed the same EditText it guards.
		this.et_input_amount.setFilters(new InputFilter[]{new AmountInputFilter(this.et_input_amount)});

		// The currency icon is 11 by 16 dp, turned into pixels for this screen's density.
		int wi = DensityUtil.dpToPx(_this, 11.0f);
		int hi = DensityUtil.dpToPx(_this, 16.0f);

		Drawable d = getResources().getDrawable(R.drawable.icon_rmb_black);
		// setCompoundDrawables draws nothing unless bounds are set; a top of -6 and a bottom of hi
		// make the icon hi+6 px tall, starting 6 px above the usual top.
		d.setBounds(0, -6, wi, hi);
		this.et_input_amount.setCompoundDrawables(d, null, null, null);
		// Puts the cursor after any text already in the field.
		this.et_input_amount.setSelection(et_input_amount.getText().toString().length());

        VipInfoResp vipInfo = VipCache.getInstance(context).getVipInfo();
        // The VIP promotion row is hidden only when cached info says the merchant is a VIP; while
        // nothing is cached it stays visible.
        if (vipInfo != null) {
            if (vipInfo.isVip()) {
                mLayoutVip.setVisibility(View.GONE);
            } else {
                mLayoutVip.setVisibility(View.VISIBLE);

            }
        } else {
            mLayoutVip.setVisibility(View.VISIBLE);
        }

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@OnClick
	public void onNextClick() {
	    proceedToPay();
    }

	@OnClick
	public void buyVip() {
	    PosCommonUtils.startBuyVipActivity(this, true);
    }

	@OnClick
	public void useCoupon() {
	    // The coupon page opens only once VIP info is cached; before that a toast shows the
	    // initializing string.
	    if (null != VipCache.getInstance(context).getVipInfo()) {
            PosCommonUtils.openMachInfoWebView(Device.JUMP_HORSE_URL, context);
        } else {
            PosCommonUtils.showToast(context, context.getString(R.string.initializing));
        }
    }

	@Override
	public void onClick(View v) {

	}

	@Override
	public void handleCommand(ApiResult apiResult) {
	}

    /**
     * Each check below returns false after its own prompt, in this order: location not ready, text
     * that is not a number, amount of zero or less, amount above the cap, merchant limit exceeded.
     * The activity argument is used only for the location check.
     */
    private boolean validateAmountInput(Activity activity) {
	    if (!LocationHelper.isLocationReady(activity)) {
	        return false;
        } else {
            String amountString = this.et_input_amount.getText().toString().trim();
            // Empty input becomes "0", so it fails the zero check with the enter-amount hint
            // rather than the format hint.
            if (TextUtils.isEmpty(amountString)) amountString = "0";
            double amount = 0.0;
            try {
                amount = Double.parseDouble(amountString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PromptUtil.showPlainToast(this, getString(R.string.amount_right_hint));
                return false;
            }
            // For example "0.00" parses to 0.0 and is rejected here.
            if (amount <= 0.0D) {
                PromptUtil.showPlainToast(this, getString(R.string.hin_pls_input_amount));
                return false;
            }
            if (!isAmountWithinLimit(amountString)) {
                return false;
            }
            // 将金额保存到 myApplication
            myApplication.getTransactionData().setAmountYuan(amount);

            if (isOverMerchantLimit()) {
                return false;
            }
            return true;
        }
    }

    /**
     * Parses the string again; "10000000" is over 9999999.99 and opens a titled dialog with
     * AmountInputHandler, while "9999999.99" passes.
     */
    private boolean isAmountWithinLimit(String amountString) {
        if (Double.parseDouble(amountString) > 9999999.99D) {
            PosCommonUtils.showTitledDialogWithHandler(this, getString(R.string.amount_is_outoflimit), new AmountInputHandler(this));
            return false;
        }
        return true;
    }

    private void proceedToPay() {
	    if (validateAmountInput(this)) {
            // Only these three types have a case; any other type does nothing after validation.
            // Card and quick payment both create an order with a T+0 flag of 1.
            switch (this.paymentType) {
                case SCAN_CODE_PAY:
                    payByQrCode();
                    break;
                case SWIP_CARD_PAY:
                    // 刷卡收款,直接创建订单
                    requestOrder(1);
                    break;
                case QUICK_PAYMENT:
                    // 快捷支付同刷卡收款
                    requestOrder(1);
                    break;
            }
        }
    }

	private void requestOrder(final int t0Flag) {
		// The progress dialog cannot be cancelled and is shown before the asynchronous request
		// starts.
		PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");

		// The amount in cents comes from the transaction data written by validateAmountInput;
		// t0Flag goes to the callback, not to this request.
		QpayApi.createWechatPayOrder(this.device,
				myApplication.getTransactionData().getAmountCents(),
				new AmountInputOrderIdCallback(this, t0Flag));

	}

    /**
     * Goes to card checking only if Bluetooth is on and the current device is connected; otherwise
     * it opens the guide screen for a result. onActivityResult resumes from there when the guide
     * returns RESULT_OK and the device is then connected.
     */
    final void checkPosConnection() {
	    // A static field on MyActivity, so the value is shared beyond this screen.
	    MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;

	    if (!PosCommonUtils.isBluetoothEnabled()) {
	        startActivity(GuideUserConnectPOSActivity.class, requestCodeGuide);
        } else if (PosManager.getInstance().isCurrentDeviceConnected()) {
	        startCardVerification();
        } else {
            startActivity(GuideUserConnectPOSActivity.class, requestCodeGuide);
        }
    }

	private void fetchVipInfo() {
        // Asks only when nothing is cached, so this runs at most once per screen; the reply goes
        // to VipInfoCallback.
        if (null == VipCache.getInstance(this).getVipInfo()) {
            AppLog.logDebug(logTag,"getting new");
			String sessionKey = myApplication.getUserInfo().getSessionKey();
			ApiClient.createApiService(Device.BASE_WEB_URL)
					.getVipMerchantInfo(sessionKey).enqueue(new VipInfoCallback(this));
		}

	}

	private void startCardVerification() {

	    // With no cached VIP info this only logs, and the payment goes no further.
	    if (null != VipCache.getInstance(this).getVipInfo()) {
	        VipInfoResp vipInfo = VipCache.getInstance(this).getVipInfo();
            // The update service starts only for a VIP whose device is not bound; it runs whatever
            // branch follows.
            if (vipInfo.deviceNotBound() && vipInfo.isVip()) {
                startService(new Intent(_this, UpdateVipInfoService.class));
            }

            // A forced purchase replaces the card screen; otherwise the card and PIN screen opens
            // with t0_flag set to true.
            if (vipInfo.shouldForceBuy()) {
                PosCommonUtils.startBuyVipActivity(this, true);
            } else {
                Intent intent = new Intent(_this, ReadCardAndPasswordActivity.class);
                intent.putExtra("t0_flag", true);
                startActivityForResult(intent, requestCodeCardRead);
            }
        } else {
            AppLog.logInfo(logTag,"vip response is null");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.logInfo(logTag,"requestCode=" + requestCode + "resultCode=" + resultCode);
        // The device is checked again because the guide can return RESULT_OK without a connection.
        if (requestCode == requestCodeGuide && resultCode == RESULT_OK && PosManager.getInstance().isCurrentDeviceConnected()) {
                startCardVerification();
        }
    }

    private void payByQrCode() {

        // The subtype defaults to WeChat QR and the T+0 flag defaults to 1 when nothing is saved.
        SharedPreferences sharedPreferences = PayConfigManager.getInstance().getPreferences();
        PaySubType paySubType = PaySubType.
                getPaySubType(sharedPreferences.getInt("key_qrcode_pay_wechat_alipay", PaySubType.WECHAT_QR_PAY.getKey()));
        int t0Flag = sharedPreferences.getInt("key_qrcode_pay_t0_flag", 1);

        // 商户未开通 t+0 时, 重置保存的 t0 标志
        if (!Tplus0Bean.isT0Enable() && t0Flag == 1) {
            // commit writes at once, so the next read of this key sees 0.
            sharedPreferences.edit().putInt("key_qrcode_pay_t0_flag", 0).commit();
            t0Flag = 0;
        }

        // These are two separate checks; a subtype that is neither WeChat nor Alipay does nothing.
        // Alipay opens the scan-pay home and closes this screen.
        if (paySubType == PaySubType.WECHAT_QR_PAY) {
            requestOrder(t0Flag);
        }

        if (paySubType == PaySubType.ALIPAY_QR_PAY) {
            startActivity(ScanPayHomeActivity.class);
            finish();
        }
    }

    /**
     * Reads the order id from the transaction data, so it must be set before this call; the
     * formatted coordinates and t0Flag go with the request, and WechatTdCodeCallback gets the
     * result.
     */
    final void requestOrderByType(int t0Flag) {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
        QpayApi.getWechatPayTdCode(this.device,
                myApplication.getTransactionData().getOrderId(),
                LocationHelper.formatLongitude(),
                LocationHelper.formatLatitude(),
                t0Flag,
                new WechatTdCodeCallback(this));
    }

    // 判断商户是否超过限额
    private boolean isOverMerchantLimit() {
        int amount = myApplication.getTransactionData().getAmountCents();
        String merchantStatus = myApplication.getMerchantData().getMerchant_status();
        // The amount in cents, the payment type and the merchant status all go to the checker;
        // when it returns true the money-over dialog is shown and the payment stops.
        boolean isOver = limitChecker.exceedsLimit(amount, paymentType, merchantStatus);
        if (isOver) {
            showErrorDialog(getString(R.string.money_over), "");
        }
        return isOver;
    }

    void handleOrderError(GetOrderIdBean tdResp) {
        // A null response is ignored.
        if (tdResp != null) {
            // The error code comes as a string; if it is not a number, parseInt throws
            // NumberFormatException, and nothing here catches it.
            int errorCode = Integer.parseInt(tdResp.getError_code());
            // Four codes each pick their own pair of string resources for the dialog; any other
            // code shows the server's error message as a toast.
            switch (errorCode) {
                case -2719:
                    showErrorDialog(getString(R.string.deal_count_limit), getString(R.string.deal_count_limit_default));
                    break;
                case -2717:
                    showErrorDialog(getString(R.string.month_deal_limit), getString(R.string.month_deal_limit_default));
                    break;
                case -2716:
                    showErrorDialog(getString(R.string.day_deal_limit), getString(R.string.day_deal_limit_default));
                    break;
                case -2715:
                    showErrorDialog(getString(R.string.once_promote_amount),getString(R.string.single_limit));
                    break;
                default:
                    PromptUtil.showPlainToast(_this, tdResp.getError_msg());
                    break;
            }
        }
    }

    private void showErrorDialog(String positiveText, String negativeText) {
        // The dialog gets positiveText along with the cancel and OK strings, and
        // MerchantStatusDialogListener handles its buttons.
        CustomConfirmDialog dialog = new CustomConfirmDialog(_this, positiveText, getString(R.string.cancel), getString(R.string.ok_text));
        dialog.setListener(new MerchantStatusDialogListener(this));

        dialog.show();
    }

}
