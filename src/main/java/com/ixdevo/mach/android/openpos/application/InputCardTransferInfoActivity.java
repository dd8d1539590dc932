/*
 * Collects a bank-card transfer order and submits it. The form takes the recipient card number
 * twice, the recipient's name, the amount, the bank, the branch, the payer's mobile and,
 * optionally, an SMS mobile. Bank names, bank codes and settlement times come from two local
 * SQLite tables; when a table is empty, a CommunicationThread fetches the data, handleCommand
 * passes it to CardTransDatabaseThread, and the matching save result reloads the table. Bank,
 * branch and contact choices come back from child activities through onActivityResult under
 * request codes 10, 20 and 30. Submitting validates the form, fills the shared device object and
 * sends createCardTransOrder; that result starts a second order command, whose success opens the
 * confirmation dialog.
 */
package com.ixdevo.mach.android.openpos.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.DB.BankDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppFeeItem;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;
import com.ixdevo.mach.android.openpos.bean.ContactBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.ContactCache;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.ApplicationCommonConfirmDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * bankIndex picks the same row in bankNames and bankBranchValues, so the two arrays must stay
 * parallel. selectBank, submitTransfer and showConfirmDialog depend on loadBankList having filled
 * them first.
 */
@SuppressLint("NewApi")
public class InputCardTransferInfoActivity extends MyActivity
{
    private Button selectBankButton;
    private TextView bankNameText;
    /**
     * Bank display names in the order the grouped query returns them; a position here is what the
     * bank picker sends back as INDEX.
     */
    private String[] bankNames = null;
    
    private Button selectBankBranchButton;
    private TextView bankBranchNameText;
    /**
     * Bank code from the bv column, parallel to bankNames. It keys settleTimeMap, is passed to the
     * province picker, and becomes a field of both the user ID and the order request.
     */
    private String[] bankBranchValues = null;
    
    private CheckBox sendMessageCheckBox;
    LinearLayout sendMessageLayout;
    RelativeLayout transMessageLayout;
    EditText transMessageMobileEdit;
    /**
     * Set only when the SMS box is checked at submit, after hyphens are removed.
     */
    private String transMessageMobile;
    /**
     * Holds the box state captured at submit, so showConfirmDialog adds the phone row only when an
     * SMS was requested.
     */
    private boolean sendTransMessage;
    
    ImageView clearConfirmCardNoImage;
    Button clearConfirmCardNoButton;
    
    ImageView clearTransMessageMobileImage;
    Button clearTransMessageMobileButton;
    
    private Button selectMobileButton;
    
    /**
     * These four values are filled by the branch picker result (request 20) and blanked by
     * selectBank. submitTransfer will not continue while province, city or branch code is null or
     * empty.
     */
    private String provinceValue = "";
    private String cityValue = "";
    private String branchName = "";
    private String branchValue = "";
    
    /**
     * Current position in both bank arrays; it is written by selectBank and by the bank picker
     * result.
     */
    private int bankIndex = 0;
    
    /**
     * Maps a bank code to its settlement-time text; a bank with no entry gets an empty time in
     * selectBank.
     */
    private Map<String, String> settleTimeMap = new HashMap<String, String>();
    
    private TopBar topBar;
    
    private TextView extraMessageText;
    /**
     * Written in onPause and again in submitTransfer, where the card number also loses its spaces.
     * showConfirmDialog shows these stored values rather than re-reading the fields.
     */
    private String savedCardNo;
    private String confirmCardNo;
    private String savedCardName;
    private String savedAmount;
    EditText cardNoEdit;
    EditText confirmCardNoEdit;
    EditText cardNameEdit;
    EditText amountEdit;
    private Button nextButton;
    private TextView receiveTimeText;
    private Button readmeButton;
    private CheckBox readmeCheckBox;
    private TextView feeTipText;
    
    ImageView clearCardNoImage;
    Button clearCardNoButton;
    ImageView clearCardNameImage;
    Button clearCardNameButton;
    ImageView clearAmountImage;
    Button clearAmountButton;
    
    /**
     * Fee settings for application id 21. They supply the notice text, the upper limit shown in
     * the amount hint, and the limits that validateFeeAmount checks.
     */
    private AppFeeItem feeItem;
    
    EditText receiveMobileEdit;
    private String receiveMobile;
    ImageView clearReceiveMobileImage;
    Button clearReceiveMobileButton;
    
    private BankDbHelper dbHelper;
    
    /**
     * Kept so that a new confirmation replaces any dialog already open instead of stacking on top
     * of it.
     */
    ApplicationCommonConfirmDialog confirmDialog;
    
    private String tag = "InputCardTransferInfoActivity";
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Built on the application context before the views are bound, because loadBankList at the
        // end of initViews reads through it.
        dbHelper = new BankDbHelper(_this.getApplicationContext());
        
        setContentView(R.layout.input_card_transfer_info);
        
        this.topBar = (TopBar) findViewById(R.id.topBar);
        this.topBar.setActionListener(new InputCardTransferInfoTopBarListener(this));
        initViews();
    }
    
    public void initViews()
    {
        
        // Tags the device with application id 21, the same id used for the fee lookup on the next
        // statement.
        device.setStoreApplicationID("21");
        
        feeItem = myApplication.getQueryAppFee().getFeeItemByApplicationId("21");
        
        // Fallback used when no fee entry exists for id 21, so the notice, the hint and the amount
        // check still have values to work with.
        if (feeItem == null)
        {
            feeItem = new AppFeeItem();
            feeItem.setLower_limit("100");
            feeItem.setUpper_limit("1000000");
            feeItem.setNotify_msg("将收取您每笔1%~1.5%的手续费，最低2元。");
        }
        
        cardNoEdit = (EditText) findViewById(R.id.editTextInputCardNo);
        cardNameEdit = (EditText) findViewById(R.id.editTextInputCardName);
        amountEdit = (EditText) findViewById(R.id.editTextInputAmount);
        nextButton = (Button) findViewById(R.id.buttonNext);
        readmeButton = (Button) findViewById(R.id.buttonCardTransReadme);
        receiveTimeText = (TextView) findViewById(R.id.userReciveTime);
        readmeCheckBox = (CheckBox) findViewById(R.id.checkBoxMovieReadme);
        feeTipText = (TextView) findViewById(R.id.textViewFeeTip);
        
        extraMessageText = (TextView) findViewById(R.id.textViewExtraMessage);
        
        // Default for the hint. It stays "10000" if the upper limit is missing or is not an
        // integer, because the parse exception is swallowed. With the fallback item, 1000000 goes
        // through formatFenToYuan instead.
        String s_upper_limit = "10000";
        if (feeItem != null)
        {
            try
            {
                s_upper_limit = PosCommonUtils.formatFenToYuan(Integer.parseInt(feeItem.getUpper_limit()));
            }
            catch (Exception e)
            {
            }
        }
        
        amountEdit.setHint("金额不超过" + s_upper_limit + "元");
        
        bankNameText = (TextView) findViewById(R.id.textViewShowBankName);
        selectBankButton = (Button) findViewById(R.id.buttonSelectBank);
        selectBankButton.setOnClickListener(this);
        
        nextButton.setOnClickListener(this);
        readmeButton.setOnClickListener(this);
        
        selectBankBranchButton = (Button) findViewById(R.id.buttonSelectBankBranch);
        selectBankBranchButton.setOnClickListener(this);
        
        clearCardNoButton = (Button) findViewById(R.id.buttonClearInputCardNo);
        clearCardNoButton.setOnClickListener(this);
        selectMobileButton = (Button) findViewById(R.id.buttonSelectMobile);
        selectMobileButton.setOnClickListener(this);
        
        clearCardNameButton = (Button) findViewById(R.id.buttonClearInputCardName);
        clearCardNameButton.setOnClickListener(this);
        clearAmountButton = (Button) findViewById(R.id.buttonClearInputAmount);
        clearAmountButton.setOnClickListener(this);
        
        clearConfirmCardNoButton = (Button) findViewById(R.id.buttonClearInputConfirmCardNo);
        clearConfirmCardNoButton.setOnClickListener(this);
        clearConfirmCardNoImage = (ImageView) findViewById(R.id.imageViewClearInputConfirmCardNo);
        clearConfirmCardNoImage.setVisibility(View.GONE);
        
        clearCardNoImage = (ImageView) findViewById(R.id.imageViewClearInputCardNo);
        clearCardNameImage = (ImageView) findViewById(R.id.imageViewClearInputCardName);
        clearAmountImage = (ImageView) findViewById(R.id.imageViewClearInputAmount);
        
        bankBranchNameText = (TextView) findViewById(R.id.textViewShowBankBranchName);
        clearCardNoButton.setVisibility(View.GONE);
        clearAmountButton.setVisibility(View.GONE);
        clearAmountButton.setVisibility(View.GONE);
        clearCardNoImage.setVisibility(View.GONE);
        clearCardNameImage.setVisibility(View.GONE);
        clearAmountImage.setVisibility(View.GONE);
        
        clearTransMessageMobileButton = (Button) findViewById(R.id.buttonClearInputTransMessageMobile);
        clearTransMessageMobileImage = (ImageView) findViewById(R.id.imageViewClearInputTransMessageMobile);
        clearTransMessageMobileButton.setOnClickListener(this);
        clearTransMessageMobileButton.setVisibility(View.GONE);
        clearTransMessageMobileImage.setVisibility(View.GONE);
        
        confirmCardNoEdit = (EditText) findViewById(R.id.editTextInputConfirmCardNo);
        transMessageMobileEdit = (EditText) findViewById(R.id.editTextInputTransMessageMobile);
        
        sendMessageCheckBox = (CheckBox) findViewById(R.id.checkBoxSendMessge);
        transMessageLayout = (RelativeLayout) findViewById(R.id.relativeLayoutEditTextSendMessage);
        sendMessageLayout = (LinearLayout) findViewById(R.id.lineaLayoutCheckBoxSendMessage);
        
        // The SMS section starts unchecked with its phone field hidden; TransferSwitchListener
        // receives every later change of the box.
        sendMessageCheckBox.setOnCheckedChangeListener(new TransferSwitchListener(this));
        sendMessageCheckBox.setChecked(false);
        
        sendMessageLayout.setBackgroundResource(R.drawable.common_edit_text_all_normal);
        transMessageLayout.setVisibility(View.GONE);
        
        cardNoEdit.addTextChangedListener(new CardNumberWatcher(this));
        confirmCardNoEdit.addTextChangedListener(new AccountNumberWatcher(this));
        cardNameEdit.addTextChangedListener(new ClearButtonWatcher(this));
        amountEdit.addTextChangedListener(new NameFieldWatcher(this));
        
        receiveMobileEdit = (EditText) findViewById(R.id.editTextInputReceiveMobile);
        clearReceiveMobileImage = (ImageView) findViewById(R.id.imageViewClearInputReceiveMobile);
        clearReceiveMobileButton = (Button) findViewById(R.id.buttonClearInputReceiveMobile);
        clearReceiveMobileButton.setOnClickListener(this);
        
        receiveMobileEdit.addTextChangedListener(new ExpiryDateWatcher(this));
        transMessageMobileEdit.addTextChangedListener(new PhoneDashWatcher(this));
        
        showFeeTip();
        // Puts back the text stored by onPause. On a first start those fields are still null, and
        // TextView.setText(null) leaves the field empty.
        restoreInputFields();
        
        cardNoEdit.requestFocus();
        
        // Runs last because selectBank, reached from here, writes to bankNameText, receiveTimeText
        // and bankBranchNameText, which are all bound above.
        loadBankList();
    }
    
    /**
     * Fills bankNames and bankBranchValues from bank_list_info. If the table is empty, it starts a
     * queryCardTransBankList request instead and leaves the arrays as they were; once that data is
     * saved, handleCommand calls this method again. Any exception is only printed, which leaves
     * the screen without a bank list.
     */
    private void loadBankList()
    {
        try
        {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Grouping on bv yields one row per distinct bank code, so count is the number of
            // banks.
            Cursor cursor = db.query("bank_list_info", new String[] { "b", "bv" }, null, null, "bv", null, null);
            int count = cursor.getCount();
            if (count <= 0)
            {
                PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title),
                        getString(R.string.deal_with_content));
                new CommunicationThread(device, commHandler, "queryCardTransBankList", "1").start();
                cursor.close();
                db.close();
            }
            else
            {
                // Both arrays are sized from the row count, so i stays in bounds while the cursor
                // is walked once from its first row.
                bankNames = new String[count];
                bankBranchValues = new String[count];
                
                int colIndex_b = cursor.getColumnIndex("b");
                int colIndex_bv = cursor.getColumnIndex("bv");
                int i = 0;
                if (cursor.moveToFirst())
                {
                    do
                    {
                        String b = cursor.getString(colIndex_b);
                        String bv = cursor.getString(colIndex_bv);
                        
                        bankNames[i] = b;
                        bankBranchValues[i] = bv;
                        i++;
                    }
                    while (cursor.moveToNext());
                }
                
                cursor.close();
                // Shows the first bank before settlement times are loaded; loadSettleTime then
                // calls selectBank(0) again to fill in the time line.
                selectBank(0);
                loadSettleTime();
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Fills settleTimeMap from bank_settle_time_info, keyed by bank code, with one row per code
     * because the query groups on bv. An empty table starts queryCardTransBankSettleTimeInfo
     * instead, and the save result re-runs this method.
     */
    private void loadSettleTime()
    {
        try
        {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("bank_settle_time_info", new String[] { "bv", "settle_time" }, null, null,
                    "bv", null, null);
            int count = cursor.getCount();
            if (count <= 0)
            {
                PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title),
                        getString(R.string.deal_with_content));
                
                new CommunicationThread(device, commHandler, "queryCardTransBankSettleTimeInfo").start();
                
                cursor.close();
                db.close();
            }
            else
            {
                int colIndex_settle_time = cursor.getColumnIndex("settle_time");
                int colIndex_bv = cursor.getColumnIndex("bv");
                int i = 0;
                if (cursor.moveToFirst())
                {
                    do
                    {
                        String settle_time = cursor.getString(colIndex_settle_time);
                        String bv = cursor.getString(colIndex_bv);
                        
                        settleTimeMap.put(bv, settle_time);
                        i++;
                    }
                    while (cursor.moveToNext());
                }
                
                // Re-selecting the first bank refreshes its settlement time, but it also resets
                // bankIndex to 0 and clears any branch already chosen.
                selectBank(0);
                
                cursor.close();
                db.close();
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * The no-argument form passes 0, which the other overload does not use.
     */
    private void showFeeTip()
    {
        showFeeTip(0);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        
        // Only the card number, name and amount are kept for restoreInputFields. The confirm-card
        // and mobile fields are not stored here.
        savedCardNo = cardNoEdit.getText().toString().trim();
        savedCardName = cardNameEdit.getText().toString().trim();
        savedAmount = amountEdit.getText().toString().trim();
    }
    
    private void restoreInputFields()
    {
        cardNoEdit.setText(savedCardNo);
        cardNameEdit.setText(savedCardName);
        amountEdit.setText(savedAmount);
    }
    
    /**
     * Checks run in a fixed order: branch, card number, confirm number, name, amount present,
     * read-me box, SMS mobile, amount range, payer mobile. Each check stops at its first failure
     * with a toast, usually moving focus to the field at fault. Device fields are written and
     * createCardTransOrder is started only after every check passes, so a rejected form leaves
     * device untouched. Exceptions are printed, and nothing is sent.
     */
    private void submitTransfer()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when a focused view with a window token exists, which
            // avoids a null dereference when nothing has focus.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            
            // Null means the picker result lacked that extra; empty means selectBank has reset the
            // choice or nothing has been picked yet.
            if (provinceValue == null || cityValue == null || branchValue == null || provinceValue.equals("")
                    || cityValue.equals("") || branchValue.equals(""))
            {
                PosCommonUtils.showToast(this, getString(R.string.card_trans_not_choose_bank_branck));
                return;
            }
            
            savedCardNo = cardNoEdit.getText().toString().trim();
            // With spaces stripped, "6222 0000 1111" and "622200001111" count as the same number,
            // and the confirm field is stripped the same way below.
            savedCardNo = savedCardNo.replace(" ", "");
            
            if (savedCardNo.length() == 0)
            {
                PosCommonUtils.showToast(this, getString(R.string.carno_is_null));
                cardNoEdit.requestFocus();
                return;
            }
            
            confirmCardNo = confirmCardNoEdit.getText().toString().trim();
            confirmCardNo = confirmCardNo.replace(" ", "");
            
            if (confirmCardNo.length() == 0)
            {
                PosCommonUtils.showToast(this, getString(R.string.confirm_carno_is_null));
                confirmCardNoEdit.requestFocus();
                return;
            }
            
            if (!savedCardNo.equalsIgnoreCase(confirmCardNo))
            {
                PosCommonUtils.showToast(this, getString(R.string.confirm_carno_not_equeal));
                confirmCardNoEdit.requestFocus();
                return;
            }
            savedCardName = cardNameEdit.getText().toString().trim();
            
            if (savedCardName.length() == 0)
            {
                PosCommonUtils.showToast(this, getString(R.string.name_is_null));
                cardNameEdit.requestFocus();
                return;
            }
            
            savedAmount = amountEdit.getText().toString().trim();
            
            if (savedAmount.length() == 0)
            {
                PosCommonUtils.showToast(this, getString(R.string.amount_is_null));
                amountEdit.requestFocus();
                return;
            }
            // Submission requires the read-me box to be ticked; its toast does not move focus.
            if (!readmeCheckBox.isChecked())
            {
                PosCommonUtils.showToast(this, getString(R.string.card_trans_read_me_not_read));
                return;
            }
            sendTransMessage = sendMessageCheckBox.isChecked();
            
            if (sendTransMessage)
            {
                transMessageMobile = transMessageMobileEdit.getText().toString().trim();
                // The pattern accepts eleven digits that begin with 13 through 18. After hyphen
                // removal, "138-0000-0000" becomes "13800000000" and passes. Failing the length
                // check and failing the pattern show the same toast.
                Pattern p = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");
                
                transMessageMobile = transMessageMobile.replace("-", "");
                if (transMessageMobile.length() != 11)
                {
                    PosCommonUtils.showToast(this, getString(R.string.card_trans_recive_mobile_not_right));
                    transMessageMobileEdit.requestFocus();
                    return;
                }
                
                if (!p.matcher(transMessageMobile).matches())
                {
                    PosCommonUtils.showToast(this, getString(R.string.card_trans_recive_mobile_not_right));
                    transMessageMobileEdit.requestFocus();
                    return;
                }
            }
            
            // validateFeeAmount checks the amount text against feeItem. -1 is reported as a format
            // error and -2 as over the limit; any other value lets submission continue.
            int result = PosCommonUtils.validateFeeAmount(savedAmount, feeItem);
            if (result == -1)
            {
                PosCommonUtils.showToast(this, getString(R.string.amount_format_error));
                amountEdit.requestFocus();
                return;
            }
            else if (result == -2)
            {
                PosCommonUtils.showToast(this, getString(R.string.amount_limit));
                amountEdit.requestFocus();
                return;
            }
            
            // The payer mobile is required whether or not an SMS is sent, and it goes through the
            // same hyphen removal and pattern as the SMS number.
            Pattern p;
            p = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");
            receiveMobile = receiveMobileEdit.getText().toString().trim();
            receiveMobile = receiveMobile.replace("-", "");
            if (receiveMobile.length() != 11)
            {
                PosCommonUtils.showToast(this, getString(R.string.recive_mobile_not_right));
                receiveMobileEdit.requestFocus();
                return;
            }
            
            if (!p.matcher(receiveMobile).matches())
            {
                PosCommonUtils.showToast(this, getString(R.string.recive_mobile_not_right));
                receiveMobileEdit.requestFocus();
                return;
            }
            // The same bankIndex supplies the bank code here and the bank name for goods detail
            // and the order request below.
            String bankBranchValue = bankBranchValues[bankIndex];
            // Fields joined with "_"; the SMS mobile stays empty when no message is sent
            String storeApplicationUserID = "";
            // With card 111, name A, branch code B, bank code K, province P and city C, the ID is
            // "111_A__B_K_P_C" without an SMS and "111_A_13800000000_B_K_P_C" with one.
            if (sendTransMessage)
            {
                storeApplicationUserID = savedCardNo + "_" + savedCardName + "_" + transMessageMobile + "_"
                        + branchValue + "_" + bankBranchValue + "_" + provinceValue + "_" + cityValue;
            }
            else
            {
                storeApplicationUserID = savedCardNo + "_" + savedCardName + "__"
                        + branchValue + "_" + bankBranchValue + "_" + provinceValue + "_" + cityValue;
            }
            
            device.setStoreApplicationUserName(savedCardName);
            device.setStoreApplicationUserID(storeApplicationUserID);
            
            // The converted amount is stored in every amount field, and the deep amount is ten
            // times it: 10000 gives 100000. handleCommand later overwrites these with the figures
            // the server returns.
            int amount = PosCommonUtils.yuanToFen(savedAmount);
            
            device.setAmount(amount);
            device.setAmountString(PosCommonUtils.formatFenToYuan(amount));
            
            device.setTransferAmount(amount);
            device.setTransferDeepAmount(amount * 10);
            device.setPayAmount(amount);
            device.setPayAmountString(PosCommonUtils.formatFenToYuan(amount));
            
            AppLog.logInfo(tag, "1payAmount=" + amount + "transerAmount=" + amount);
            device.setGoodsName("转账汇款");
            device.setGoodsDetail(bankNames[bankIndex]);
            device.setGoodsProvider("示例支付服务商");
            
            // The payer mobile, not the SMS mobile, is set as the pay notify number.
            device.setPinPadPayNotifyMobile(receiveMobile);
            
            PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title),
                    getString(R.string.deal_with_content));
            
            // The reply comes back to handleCommand under the createCardTransOrder tag.
            new CommunicationThread(device, commHandler, "createCardTransOrder", savedCardNo, bankBranchValue,
                    provinceValue, cityValue, branchValue, bankNames[bankIndex], transMessageMobile, savedCardName,
                    amount).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * MachInfoWebViewActivity reads its address from a static field, so the field must be set
     * before the activity is started.
     */
    private void openReadme()
    {
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.CARD_TRANS_HELP_CENTER_URL;
        startActivity(MachInfoWebViewActivity.class);
    }
    
    /**
     * The amount argument is not used. The "1、" prefix pairs the fee notice with the "2、"
     * settlement line that selectBank writes.
     */
    private void showFeeTip(int amount)
    {
        if (feeItem != null)
        {
            feeTipText.setText("1、" + feeItem.getNotify_msg());
        }
    }
    
    /**
     * Dispatches on the request code: 10 is the bank picker, 20 is the province, city and branch
     * picker, and 30 is the system contact picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 10)
        {
            // A negative INDEX is ignored, and a missing one reads as 0, which selects the first
            // bank.
            if (data.getIntExtra("INDEX", 0) >= 0)
            {
                bankIndex = data.getIntExtra("INDEX", 0);
                selectBank(bankIndex);
            }
        }
        else if (requestCode == 20)
        {
            provinceValue = data.getStringExtra("pv");
            cityValue = data.getStringExtra("cv");
            branchName = data.getStringExtra("br");
            branchValue = data.getStringExtra("brv");
            
            // A chosen branch name is shown in dark blue. An empty or missing name brings back the
            // grey placeholder, while the four values are still kept as returned.
            if (branchName != null && !branchName.equals(""))
            {
                bankBranchNameText.setTextColor(0xFF325B7B);
                bankBranchNameText.setText(branchName);
            }
            else
            {
                bankBranchNameText.setTextColor(0xFFBABABA);
                bankBranchNameText.setText("请选择支行信息");
            }
        }
        else if (requestCode == 30)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Uri contectData = data.getData();
                if (contectData != null)
                {
                    String mobileNo = getContactMobile(contectData);
                    
                    if (mobileNo == null || mobileNo.equals(""))
                    {
                        return;
                    }
                    
                    // For "+8613800000000", the plus is dropped to give "8613800000000", and then
                    // the leading 86 is cut to leave "13800000000". A number with neither prefix
                    // passes through unchanged.
                    if (mobileNo.substring(0, 1).equals("+"))
                    {
                        mobileNo = mobileNo.substring(1, mobileNo.length());
                    }
                    
                    // Strip the country code
                    String headStr = mobileNo.substring(0, 2);
                    if (headStr.equals("86"))
                    {
                        mobileNo = mobileNo.substring(2, mobileNo.length());
                    }
                    
                    // Only the SMS mobile field is filled from a contact; any hyphens are removed
                    // later, at submit.
                    transMessageMobileEdit.setText(mobileNo);
                }
            }
        }
        
    }
    
    /**
     * Returns the contact's mobile from ContactCache. It returns an empty string when the contact
     * is unknown, has no mobile or the lookup throws, and onActivityResult treats empty as nothing
     * chosen.
     */
    private String getContactMobile(Uri contectData)
    {
        String mobile = "";
        
        try
        {
            ContactCache cache = ContactCache.getInstance(this);
            ContactBean.Bean contact = cache.getContactBean(contectData);
            if (contact != null && contact.mobile != null)
                mobile = contact.mobile;
        }
        catch (Exception e)
        {
        }
        
        return mobile;
    }
    
    /**
     * Shows the bank at the given index and writes "2、<time>。" using that bank's code; with no
     * settlement entry the line reads "2、。". The branch values are cleared and the placeholder
     * restored, since a branch belongs to one bank and must be picked again. The index must lie
     * within bankNames.
     */
    private void selectBank(int index)
    {
        bankIndex = index;
        bankNameText.setText(bankNames[bankIndex]);
        
        String bv = bankBranchValues[bankIndex];
        String time = settleTimeMap.get(bv);
        if (time == null)
            time = "";
        
        receiveTimeText.setText("2、" + time + "。");
        
        provinceValue = "";
        cityValue = "";
        branchName = "";
        branchValue = "";
        
        bankBranchNameText.setTextColor(0xFFBABABA);
        bankBranchNameText.setText("请选择支行信息");
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonNext:
                submitTransfer();
                break;
            case R.id.buttonSelectBank:
                // The bank picker does not open until loadBankList has filled the names.
                if (bankNames == null || bankNames.length == 0)
                    break;
                
                Intent bankIntent = new Intent();
                Bundle bankBundle = new Bundle();
                // The picker receives the bank names and no images, and its answer is handled as
                // request 10.
                bankBundle.putBoolean("flagShowImage", false);
                bankBundle.putStringArray("dataArray", bankNames);
                bankBundle.putString("titleName", "选择发卡银行");
                bankBundle.putIntArray("imageIdArray", null);
                bankIntent.putExtras(bankBundle);
                bankIntent.setClass(this, SelectChooseItemActivity.class);
                startActivityForResult(bankIntent, 10);
                
                break;
            case R.id.buttonSelectBankBranch:
                // The province picker needs the current bank's code and returns its answer as
                // request 20.
                if (bankBranchValues == null || bankIndex >= bankBranchValues.length)
                    break;
                
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("bv", bankBranchValues[bankIndex]);
                bundle.putString("titleName", "选择省\\市");
                intent.putExtras(bundle);
                intent.setClass(this, SelectCardTransCardProvinceActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.buttonClearInputCardNo:
                cardNoEdit.setText("");
                break;
            case R.id.buttonClearInputConfirmCardNo:
                confirmCardNoEdit.setText("");
                break;
            case R.id.buttonClearInputCardName:
                cardNameEdit.setText("");
                break;
            case R.id.buttonClearInputAmount:
                amountEdit.setText("");
                break;
            case R.id.buttonSelectMobile:
                // The system contact list answers as request 30, and onActivityResult reads the
                // chosen number from it.
                Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactIntent, 30);
                break;
            case R.id.buttonClearInputTransMessageMobile:
                transMessageMobileEdit.setText("");
                break;
            case R.id.buttonClearInputReceiveMobile:
                receiveMobileEdit.setText("");
                break;
            case R.id.buttonCardTransReadme:
                openReadme();
                break;
        
        }
        
    }
    
    /**
     * Routes each CommunicationThread result by its tag. A createCardTransOrder success stores the
     * server's ids and amounts on device and sends leshuaCreateLeposOrder, whose result goes to
     * handleCreateOrderResult. Bank-list and settlement-time answers are handed off to be stored,
     * and the two save tags re-run the matching loader. A nonzero code on the order tag or either
     * query tag shows the server error dialog and stops there.
     */
    @Override
    public void handleCommand(ApiResult result)
    {
        if (result.matchesTag("createCardTransOrder"))
        {
            if (result.getCode() != 0)
            {
                PosCommonUtils.showResponseErrorDialog(_this, result);
                return;
            }
            
            // These are the server response keys that the steps below depend on; a missing amount
            // fails the parse and ends in the failure dialog.
            String machId = result.getStringValue("self_mach_id");
            String machOrderId = result.getStringValue("self_mach_order_id");
            String queryPayAmount = result.getStringValue("amount");
            String payAmount = result.getStringValue("product_amount");
            String leposOrderId = result.getStringValue("pay_order_id");
            
            AppLog.logInfo(tag, "Str" + "transferAmount=" + "0" + "payAmount=" + queryPayAmount + "amount="
                    + payAmount);
            
            int amount = 0;
            int transferAmount = 0;
            int payAmountInt = 0;
            
            // The server's "amount" becomes the pay amount and "product_amount" becomes the device
            // amount; the confirmation dialog shows their difference as the fee. For example,
            // 10200 and 10000 show a fee of 200 converted by formatFenToYuan. If either value
            // fails to parse, an error dialog is shown and no order is created.
            try
            {
                amount = Integer.parseInt("0");
                payAmountInt = Integer.parseInt(queryPayAmount);
                transferAmount = Integer.parseInt(payAmount);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
                return;
            }
            
            AppLog.logInfo(tag, "transferAmount=" + amount + "payAmount=" + payAmountInt + "amount=" + transferAmount);
            
            // From here on, the device amount holds product_amount and the pay amount holds the
            // server's amount, replacing the values set in submitTransfer. The transfer and deep
            // amounts both become 0.
            device.setAmount(transferAmount);
            device.setAmountString(PosCommonUtils.formatFenToYuan(transferAmount));
            
            device.setLeshuaPayOrderId(leposOrderId);
            device.setMachID(machId);
            device.setMachOrderID(machOrderId);
            device.setTransferAmount(amount);
            device.setTransferDeepAmount(amount * 10);
            device.setPayAmount(payAmountInt);
            device.setPayAmountString(PosCommonUtils.formatFenToYuan(payAmountInt));
            
            PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                    getString(R.string.deal_with_content));
            
            new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
        }
        else if (result.matchesTag("queryCardTransBankList"))
        {
            if (result.getCode() != 0)
            {
                PosCommonUtils.showResponseErrorDialog(_this, result);
                return;
            }
            handleBankListResult(result);
            
        }
        else if (result.matchesTag("queryCardTransBankSettleTimeInfo"))
        {
            if (result.getCode() != 0)
            {
                PosCommonUtils.showResponseErrorDialog(_this, result);
                return;
            }
            handleSettleTimeResult(result);
        }
        else if (result.matchesTag("saveCardTransBankListData"))
        {
            loadBankList();
        }
        else if (result.matchesTag("saveCardTransBankSettleTimeData"))
        {
            loadSettleTime();
        }
        else if (result.matchesTag("leshuaCreateLeposOrder"))
        {
            handleCreateOrderResult(result);
        }
    }
    
    /**
     * On code 0 with a model, the pay-order id and merchant id are copied to the transaction data
     * and to device before the dialog opens; the merchant id is stored as the batch number. Code 0
     * without a model, or any other code, shows the error dialog.
     */
    private void handleCreateOrderResult(ApiResult result)
    {
        if (result.getCode() == 0)
        { // 0的情况
            LeshuaCreateLeposOrderResultBean resultBean = (LeshuaCreateLeposOrderResultBean) result.getModel();
            
            if (resultBean != null)
            {
                myApplication.getTransactionData().setMerchantOrderNo(resultBean.getPayorder_id());
                myApplication.getTransactionData().setBatchNumber(resultBean.getMerchant_id());
                
                device.setLeposMachId(resultBean.getMerchant_id());
                device.setLeposMachOrderId(resultBean.getPayorder_id());
                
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
    
    private void handleBankListResult(ApiResult result)
    {
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        // Passes 1 here and 4 in handleSettleTimeResult to tell the storing thread which data it
        // carries; the save result then reaches handleCommand.
        new CardTransDatabaseThread(_this, result, 1, commHandler).start();
    }
    
    private void handleSettleTimeResult(ApiResult result)
    {
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
                getString(R.string.deal_with_content));
        new CardTransDatabaseThread(_this, result, 4, commHandler).start();
    }
    
    /**
     * Builds rows in display order: bank, branch, card number, name, SMS phone only when
     * requested, payer mobile, amount and fee. The two money rows use value type 1 and the rest
     * use 0. Text values come from fields set in submitTransfer, and the money values come from
     * device as handleCommand left them.
     */
    private void showConfirmDialog()
    {
        List<ApplicationCofirmDialogShowItem> list = new ArrayList<ApplicationCofirmDialogShowItem>();
        ApplicationCofirmDialogShowItem cardNoItem = new ApplicationCofirmDialogShowItem();
        cardNoItem.setName("收款银行：");
        cardNoItem.setName_show_type(0);
        cardNoItem.setValue(bankNames[bankIndex]);
        cardNoItem.setValue_show_type(0);
        list.add(cardNoItem);
        
        ApplicationCofirmDialogShowItem bankBranchItem = new ApplicationCofirmDialogShowItem();
        bankBranchItem.setName("支行信息：");
        bankBranchItem.setName_show_type(0);
        bankBranchItem.setValue(branchName);
        bankBranchItem.setValue_show_type(0);
        list.add(bankBranchItem);
        
        ApplicationCofirmDialogShowItem cardNameItem = new ApplicationCofirmDialogShowItem();
        cardNameItem.setName("收款账号：");
        cardNameItem.setName_show_type(0);
        cardNameItem.setValue(savedCardNo);
        cardNameItem.setValue_show_type(0);
        list.add(cardNameItem);
        
        ApplicationCofirmDialogShowItem userItem = new ApplicationCofirmDialogShowItem();
        userItem.setName("收款人姓名：");
        userItem.setName_show_type(0);
        userItem.setValue(savedCardName);
        userItem.setValue_show_type(0);
        list.add(userItem);
        
        if (sendTransMessage)
        {
            ApplicationCofirmDialogShowItem tranMessageMobileItem = new ApplicationCofirmDialogShowItem();
            tranMessageMobileItem.setName("收款人电话：");
            tranMessageMobileItem.setName_show_type(0);
            tranMessageMobileItem.setValue(transMessageMobile);
            tranMessageMobileItem.setValue_show_type(0);
            list.add(tranMessageMobileItem);
        }
        
        ApplicationCofirmDialogShowItem mobileItem = new ApplicationCofirmDialogShowItem();
        mobileItem.setName("手机号码：");
        mobileItem.setName_show_type(0);
        mobileItem.setValue(receiveMobile);
        mobileItem.setValue_show_type(0);
        list.add(mobileItem);
        
        ApplicationCofirmDialogShowItem amountItem = new ApplicationCofirmDialogShowItem();
        amountItem.setName("转账金额：");
        amountItem.setName_show_type(0);
        amountItem.setValue(device.getAmountString() + "元");
        amountItem.setValue_show_type(1);
        list.add(amountItem);
        
        ApplicationCofirmDialogShowItem leposAmountItem = new ApplicationCofirmDialogShowItem();
        leposAmountItem.setName("手续费：");
        leposAmountItem.setName_show_type(0);
        // The fee is the pay amount minus the device amount; for example, 10200 minus 10000 gives
        // 200, which is then formatted.
        leposAmountItem.setValue(PosCommonUtils.formatFenToYuan((device.getPayAmount() - device.getAmount())) + "元");
        leposAmountItem.setValue_show_type(1);
        list.add(leposAmountItem);
        
        // Any earlier dialog is dismissed and dropped, so only one confirmation is ever open.
        if (confirmDialog != null)
        {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        
        // The dialog gets the rows and a TransferHandler bound to this activity to receive the
        // user's choice.
        confirmDialog = new ApplicationCommonConfirmDialog(this, list, new TransferHandler(this));
        confirmDialog.show();
    }
    
}
