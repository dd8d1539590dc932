/*
 * Collects an account ID, account name, top-up amount and notify mobile for application "19" and
 * validates them. It then drives a chain of three server requests and ends by showing a
 * confirmation dialog. Each request runs on a CommunicationThread, and its result comes back
 * through handleCommand, which picks the next step by tag: checkTenpayIDAndName, then
 * createUserNetPreordainOrder, then leshuaCreateLeposOrder. The shared device object carries state
 * between the steps: submit fills the amounts and account details, the preorder reply overwrites
 * the amounts and IDs, and the confirm dialog reads them back. The text fields and the agreement
 * checkbox are captured on pause, and only the checkbox is persisted, per session.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppFeeItem;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.ApplicationCommonConfirmDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputTenpayStoreInfoActivity extends MyActivity
{
    /**
     * Last trimmed values of the three text fields, captured by onPause and by submit; the values
     * from submit are also the ones the confirmation dialog shows.
     */
    private String tenpayAccount;
    private String tenpayName;
    private String amountText;

    EditText tenpayIdInput;
    EditText tenpayNameInput;
    EditText amountInput;
    private Button confirmButton;

    ImageView clearTenpayIdIcon;
    Button clearTenpayIdButton;
    ImageView clearTenpayNameIcon;
    Button clearTenpayNameButton;
    ImageView clearAmountIcon;
    Button clearAmountButton;

    private CheckBox readMeCheckBox;
    private Button readMeToggleButton;

    private TopBar topBar;

    /**
     * Notify mobile with hyphens removed. It is assigned during submit before the length and
     * pattern checks, and it is shown in the confirmation dialog.
     */
    private String receiveMobile;

    EditText  receiveMobileInput;
    ImageView clearReceiveMobileIcon;
    Button    clearReceiveMobileButton;

    /**
     * Fee limits and tip text for application "19". It is never null after initViews, because a
     * default is built when the lookup finds nothing.
     */
    private AppFeeItem feeItem;
    private TextView feeTipView;
    /**
     * Overwritten in initViews from preferences (default false), so this initial true never
     * reaches the checkbox.
     */
    private boolean readMeChecked = true;

    ApplicationCommonConfirmDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.input_tenpay_store_info);
        topBar = (TopBar)findViewById(R.id.topBar);
        topBar.setActionListener(new InputTenpayStoreInfoTopBarListener(this));

        initViews();
    }

    public void initViews()
    {
        // The same application ID "19" is used here and for the fee lookup below; keep the two in
        // step.
        device.setStoreApplicationID("19");

        feeItem = myApplication.getQueryAppFee().getFeeItemByApplicationId("19");
        // The default limits are fen strings: 300000 goes through formatFenToYuan for the amount
        // hint below, and the item as a whole is what validateFeeAmount checks against.
        if(feeItem == null) {		//默认是在没有的情况下显示以下提示
            feeItem = new AppFeeItem();
            feeItem.setLower_limit("100");
            feeItem.setUpper_limit("300000");
            feeItem.setNotify_msg("将收取您每笔1%~1.5%的手续费，最低2元。");
        }

        // Restored per session ID, so a session with no saved value starts unchecked; onPause
        // writes the same key.
        readMeChecked = settingsForNormal.getBoolean("select_tenpay_checkbox_" + myApplication.getUserInfo().getSessionId(), false);
        readMeCheckBox = (CheckBox)findViewById(R.id.checkBoxReadMe);
        readMeCheckBox.setChecked(readMeChecked);


        tenpayIdInput = (EditText)findViewById(R.id.editTextInputTenpayID);
        tenpayNameInput = (EditText)findViewById(R.id.editTextInputTenpayName);
        amountInput = (EditText)findViewById(R.id.editTextInputAmount);
        confirmButton = (Button)findViewById(R.id.buttonInputTenpayInfo);
        feeTipView = (TextView)findViewById(R.id.textViewTenpayStoreFeeTip);

        // Used for the hint only if the upper limit string fails to parse as an int; that
        // exception is swallowed.
        String upperLimit = "3000";

        if(feeItem != null) {
            try {
                upperLimit = PosCommonUtils.formatFenToYuan(Integer.parseInt(feeItem.getUpper_limit()));
            }catch (Exception e) {}
        }

        amountInput.setHint("金额不超过"+upperLimit+"元");

        confirmButton.setOnClickListener(this);
        readMeToggleButton = (Button)findViewById(R.id.buttonChangeCheckBoxReadMe);
        readMeToggleButton.setOnClickListener(this);

        clearTenpayIdButton = (Button)findViewById(R.id.buttonClearInputTenpayID);
        // The clear buttons and their icons all start hidden; the watcher classes attached below
        // receive this activity and can reach these package-visible fields.
        clearTenpayIdButton.setVisibility(View.GONE);
        clearTenpayIdButton.setOnClickListener(this);
        clearTenpayNameButton = (Button)findViewById(R.id.buttonClearInputTenpayName);
        clearTenpayNameButton.setVisibility(View.GONE);
        clearTenpayNameButton.setOnClickListener(this);
        clearAmountButton = (Button)findViewById(R.id.buttonClearInputAmount);
        clearAmountButton.setVisibility(View.GONE);
        clearAmountButton.setOnClickListener(this);

        clearTenpayIdIcon = (ImageView)findViewById(R.id.imageViewClearInputTenpayID);
        clearTenpayIdIcon.setVisibility(View.GONE);
        clearTenpayNameIcon = (ImageView)findViewById(R.id.imageViewClearInputTenpayName);
        clearTenpayNameIcon.setVisibility(View.GONE);
        clearAmountIcon = (ImageView)findViewById(R.id.imageViewClearInputAmount);
        clearAmountIcon.setVisibility(View.GONE);

        tenpayIdInput.addTextChangedListener(new TenpayIdTextWatcher(this));

        tenpayNameInput.addTextChangedListener(new TenpayNameTextWatcher(this));

        amountInput.addTextChangedListener(new ClearButtonTextWatcher(this));

        receiveMobileInput = (EditText)findViewById(R.id.editTextInputReceiveMobile);
        clearReceiveMobileIcon = (ImageView)findViewById(R.id.imageViewClearInputReceiveMobile);
        clearReceiveMobileButton =(Button)findViewById(R.id.buttonClearInputReceiveMobile);
        clearReceiveMobileButton.setOnClickListener(this);

        receiveMobileInput.addTextChangedListener(new PhoneFormatTextWatcher(this));

        // On a new instance this runs before onPause or submit has assigned the captured fields.
        restoreInputs();
        showFeeTip();
    }

    private void showFeeTip()
    {
        if(feeItem != null)
        {
            feeTipView.setText(feeItem.getNotify_msg());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The three values are only kept in fields; only the checkbox state goes to preferences,
        // with a synchronous commit.
        tenpayAccount = tenpayIdInput.getText().toString().trim();
        tenpayName = tenpayNameInput.getText().toString().trim();
        amountText = amountInput.getText().toString().trim();

        readMeChecked = readMeCheckBox.isChecked();
        settingsForNormal.edit().putBoolean("select_tenpay_checkbox_" + myApplication.getUserInfo().getSessionId(), readMeChecked).commit();
    }

    /**
     * Writes the three captured values back into their inputs; its only caller is initViews.
     */
    private void restoreInputs()
    {
        tenpayIdInput.setText(tenpayAccount);
        tenpayNameInput.setText(tenpayName);
        amountInput.setText(amountText);
    }

    // 提交用户
    private void submitTenpayInfo()
    {
        try
        {
            // Hides the soft keyboard before any dialog or progress appears; this is skipped when
            // no view has focus or the focused view has no window token.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }


            // Checks run in form order and stop at the first failure, which shows a dialog and
            // focuses that control; device is not touched until every check passes.
            tenpayAccount = tenpayIdInput.getText().toString().trim();
            if (tenpayAccount.length() == 0)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.account_is_null));
                tenpayIdInput.requestFocus();
                return;
            }

            tenpayName = tenpayNameInput.getText().toString().trim();
            if (tenpayName.length() == 0)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.name_is_null));
                tenpayNameInput.requestFocus();
                return;
            }

            amountText = amountInput.getText().toString().trim();
            if (amountText.length() == 0)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.amount_is_null));
                amountInput.requestFocus();
                return;
            }

            // validateFeeAmount checks the text against feeItem: -1 means bad format and -2 means
            // outside the limits; any other code passes.
            int amountValidCode = PosCommonUtils.validateFeeAmount(amountText, feeItem);
            if (amountValidCode == -1)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.amount_format_error));
                amountInput.requestFocus();
                return;
            }
            if (amountValidCode == -2)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.amount_limit));
                amountInput.requestFocus();
                return;
            }

            readMeChecked = readMeCheckBox.isChecked();
            if (!readMeChecked)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.must_read_tenpay_readme_first));
                readMeCheckBox.requestFocus();
                return;
            }

            // Accepts 11 digits starting with 13 to 18. For example, "138-1234-5678" loses its
            // hyphens to become "13812345678", has length 11 and matches, while "12812345678"
            // fails the prefix.
            Pattern p = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");

            receiveMobile = receiveMobileInput.getText().toString().trim();
            receiveMobile = receiveMobile.replace("-", "");
            // The length check runs before the pattern check, but both failures show the same
            // message.
            if (receiveMobile.length() != 11)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.recive_mobile_not_right));
                receiveMobileInput.requestFocus();
                return ;
            }

            Matcher m = p.matcher(receiveMobile);
            boolean isMatch = m.matches();
            if (!isMatch)
            {
                PosCommonUtils.showTitledDialog(this, getString(R.string.recive_mobile_not_right));
                receiveMobileInput.requestFocus();
                return ;
            }

            // These are the initial device values for the check request: amount in fen, deep
            // amount ten times it, pay amount zero. For example, if yuanToFen returns 1250,
            // transfer is 1250 and deep amount 12500. The preorder reply replaces the amounts
            // later.
            device.setStoreApplicationUserID(tenpayAccount);
            device.setStoreApplicationUserName(tenpayName);
            int amount = PosCommonUtils.yuanToFen(amountText);
            device.setAmount(amount);
            device.setAmountString(PosCommonUtils.formatFenToYuan(amount));
            device.setTransferAmount(amount);
            device.setTransferDeepAmount(amount*10);
            device.setPayAmount(0);
            device.setPayAmountString(PosCommonUtils.formatFenToYuan(0));

            device.setGoodsName("财付通充值");
            device.setGoodsDetail(tenpayAccount+tenpayName);
            device.setGoodsProvider(tenpayAccount);

            device.setPinPadPayNotifyMobile(receiveMobile);

            PosCommonUtils.showCancelableProgress(this, getString(R.string.user_idname_check_title),
                    getString(R.string.user_idname_check_content));
            // The result reaches handleCommand through commHandler with the tag
            // checkTenpayIDAndName.
            new CommunicationThread(device, commHandler, "checkTenpayIDAndName", tenpayAccount, tenpayName).start();

        }
        catch (Exception e)
        {
            // Any exception during validation or device setup ends the submit with no message and
            // no request.
            return;
        }
    }

    /**
     * Code 0 means the ID and name passed; any other code shows the server error and stops the
     * chain.
     */
    private void onCheckResult(ApiResult result)
    {
        if (0 != result.getCode())
        {
            PosCommonUtils.showResponseErrorDialog(this, result);
            return;
        }
        startCreateOrder();
    }

    private void startCreateOrder()
    {
        PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        // Second request; it uses the amounts and account fields that submit stored on device.
        new CommunicationThread(device, commHandler, "createUserNetPreordainOrder").start();
    }

    @Override
    public void handleCommand(ApiResult res)
    {
        if(res.getTag().equals("checkTenpayIDAndName"))
        {
            onCheckResult(res);
        }
        else if (res.matchesTag("createUserNetPreordainOrder"))
        {
            // A nonzero code ends the chain with the server error.
            if (0 != res.getCode())
            {
                PosCommonUtils.showResponseErrorDialog(context, res);
                return;
            }

            String amount;
            String valuePay;
            String gpOrderId;
            String title;

            String machId = res.getStringValue("self_mach_id");
            String machOrderId = res.getStringValue("self_mach_order_id");
            amount = res.getStringValue("product_amount");
            valuePay = res.getStringValue("amount");
            gpOrderId = res.getStringValue("pay_order_id");
            // title also reads product_amount, so payAmountNum always equals amountValue. As a
            // result, both device amount and transfer amount come from product_amount, while pay
            // amount comes from amount.
            title = res.getStringValue("product_amount");

            int amountValue = 0, valuePayValue = 0;
            int payAmountNum = 0;

            // Any unparsable field shows an error dialog and creates no order.
            try {
                amountValue = Integer.parseInt(amount);
                valuePayValue = Integer.parseInt(valuePay);
                payAmountNum = Integer.parseInt(title);
            } catch (Exception e) {
                PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
                return;
            }

            // The reply replaces what submit stored. For example, product_amount "10000" and
            // amount "10150" set amount and transfer amount to 10000, deep amount to 100000 and
            // pay amount to 10150.
            device.setAmount(payAmountNum);
            device.setAmountString(PosCommonUtils.formatFenToYuan(payAmountNum));

            device.setMachID(machId);
            device.setMachOrderID(machOrderId);
            device.setTransferAmount(amountValue);
            device.setTransferDeepAmount(amountValue*10);
            device.setPayAmount(valuePayValue);
            device.setPayAmountString(PosCommonUtils.formatFenToYuan(valuePayValue));
            device.setLeshuaPayOrderId(gpOrderId);

            PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                    getString(R.string.deal_with_content));
            // Third request; its reply goes to onCreateOrderResult.
            new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
        }
        else if (res.matchesTag("leshuaCreateLeposOrder"))
        {
            onCreateOrderResult(res);
        }
    }

    private void onCreateOrderResult(ApiResult result)
    {
        // Success needs both code 0 and a non-null model; either failure shows the server error
        // dialog.
        if (0 == result.getCode())
        {
            // take the result
            LeshuaCreateLeposOrderResultBean resultDetails = (LeshuaCreateLeposOrderResultBean) result.getModel();

            if (resultDetails != null)
            {
                // merchant_id is stored both as the transaction batch number and as the device
                // Lepos merchant ID; payorder_id is stored as the merchant order number and as the
                // Lepos order ID.
                myApplication.getTransactionData().setMerchantOrderNo(resultDetails.getPayorder_id());
                myApplication.getTransactionData().setBatchNumber(resultDetails.getMerchant_id());

                device.setLeposMachId(resultDetails.getMerchant_id());
                device.setLeposMachOrderId(resultDetails.getPayorder_id());

                showConfirmDialog();
            }
            else
            {
                PosCommonUtils.showResponseErrorDialog(_this, result);
            }
        }
        else
        {
            PosCommonUtils.showResponseErrorDialog(_this, result);
        }
    }

    /**
     * Builds five label/value rows from the fields and device state; the two money rows use value
     * show type 1 and the others use 0.
     */
    private void showConfirmDialog()
    {
        List<ApplicationCofirmDialogShowItem> items = new ArrayList<ApplicationCofirmDialogShowItem>();
        ApplicationCofirmDialogShowItem item1 = new ApplicationCofirmDialogShowItem();
        item1.setName("财付通账号：");
        item1.setName_show_type(0);
        item1.setValue(tenpayAccount);
        item1.setValue_show_type(0);
        items.add(item1);

        ApplicationCofirmDialogShowItem item2 = new ApplicationCofirmDialogShowItem();
        item2.setName("姓名：");
        item2.setName_show_type(0);
        item2.setValue(tenpayName);
        item2.setValue_show_type(0);
        items.add(item2);

        ApplicationCofirmDialogShowItem item3 = new ApplicationCofirmDialogShowItem();
        item3.setName("手机号码：");
        item3.setName_show_type(0);
        item3.setValue(receiveMobile);
        item3.setValue_show_type(0);
        items.add(item3);

        ApplicationCofirmDialogShowItem item4 = new ApplicationCofirmDialogShowItem();
        item4.setName("充值金额：");
        item4.setName_show_type(0);
        item4.setValue(device.getAmountString() + "元");
        item4.setValue_show_type(1);
        items.add(item4);

        ApplicationCofirmDialogShowItem item7 = new ApplicationCofirmDialogShowItem();
        item7.setName("手续费：");
        item7.setName_show_type(0);
        // The fee is pay amount minus amount as set from the preorder reply. For example, with pay
        // 10150 and amount 10000 fen, the row shows formatFenToYuan(150) followed by 元.
        int feeAmount = device.getPayAmount() - device.getAmount();
        String feeAmountText = PosCommonUtils.formatFenToYuan(feeAmount);
        item7.setValue(feeAmountText+"元");
        item7.setValue_show_type(1);
        items.add(item7);

        // A dialog left over from an earlier run is dismissed first, so only one is showing.
        if(confirmDialog != null)
        {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new ApplicationCommonConfirmDialog(this, items, new TenpayStoreInfoHandler(this));

        confirmDialog.show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonClearInputAmount:
                amountInput.setText("");
                break;
            case R.id.buttonClearInputReceiveMobile:
                receiveMobileInput.setText("");
                break;
            case R.id.buttonChangeCheckBoxReadMe:
                // Inverts the checkbox; readMeChecked holds the state from before the flip.
                readMeChecked = readMeCheckBox.isChecked();
                if(readMeChecked)
                    readMeCheckBox.setChecked(false);
                else
                    readMeCheckBox.setChecked(true);
                break;
            case R.id.buttonClearInputTenpayID:
                tenpayIdInput.setText("");
                break;
            case R.id.buttonClearInputTenpayName:
                tenpayNameInput.setText("");
                break;
            case R.id.buttonInputTenpayInfo:
                // Starts the whole validation and request chain.
                submitTenpayInfo();
                break;
        }
    }
}
