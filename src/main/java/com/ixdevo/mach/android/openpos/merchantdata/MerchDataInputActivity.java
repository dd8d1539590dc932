/*
 * Serves as one single-field editor for several merchant data fields, chosen by the
 * KEY_INPUT_ACTION extra (2001 to 2006) and made read-only when KEY_MODIFY_STATU is false. Each
 * onStart, refreshView sets the title, hint and visible edit box for the action and fills it from
 * the application's merchant data. saveInput reads the trimmed text back and rejects empty or
 * invalid input with a toast. Otherwise it submits a fresh bean holding only the merchant id and
 * that one field. The clear button's visibility follows text, focus and the modifiable flag
 * through updateClearVisibility.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class MerchDataInputActivity extends MerchBaseActivity{
	
	private CommonActionBar actionBar;
	private TextView noticeText;
	private View topSpace;
	private EditText editText;
	private EditText bigEditText;
	private RelativeLayout clearLayout;
	private RelativeLayout editLayout;
	private LinearLayout noticeList;
	
	/**
	 * Holds the action code from the intent, or -1 when the extra is missing; -1 matches no case,
	 * so refreshView configures no field and saveInput submits only the merchant id.
	 */
	private int inputAction = 0;
	
	/**
	 * Defaults to true when the extra is absent; when false, the save text is cleared and
	 * setEditTextValue is passed false.
	 */
	private boolean modifiable;
	
	private View.OnFocusChangeListener focusListener;
	private TextWatcher textWatcher;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Setup UI
        setContentView(R.layout.priv_data_input_layout);

        // Init UI Stuff
        readIntent();
    	// readIntent must run before onStart calls refreshView, which switches on inputAction and
    	// modifiable; findViews must come before setListeners.
    	findViews();
    	// Set listeners
    	setListeners();
    }

	private void readIntent() {
		inputAction = getIntent().getIntExtra("KEY_INPUT_ACTION", -1);
		modifiable = getIntent().getBooleanExtra("KEY_MODIFY_STATU", true);
	}

	private void findViews() {
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		noticeText = (TextView) findViewById(R.id.tv_notice_txt1);
		topSpace = findViewById(R.id.view_top_space);
		editText = (EditText) findViewById(R.id.et_data_edit_text);
		bigEditText = (EditText) findViewById(R.id.et_data_edit_text_big);
		clearLayout = (RelativeLayout) findViewById(R.id.rl_clear);
		editLayout = (RelativeLayout) findViewById(R.id.rl_data_edit_text);
		noticeList = (LinearLayout) findViewById(R.id.ll_notice_list);
	}

	private void setListeners() {
		actionBar.setOnActionBarClickListener(new DataInputActionListener(this));
		textWatcher = new DataInputTextWatcher(this);
		focusListener = new DataInputFocusListener(this);
		// Only editText gets the focus and text listeners; bigEditText, used for 2006, has none,
		// and the clear button clears only editText.
		editText.setOnFocusChangeListener(focusListener);
		editText.addTextChangedListener(textWatcher);
		clearLayout.setOnClickListener(this);
	}
	
	final void updateClearVisibility() {
		// Shown only when the trimmed text is non-empty, the field has focus and editing is
		// allowed; for example, text of three spaces trims to empty and hides the button.
		if (!TextUtils.isEmpty(editText.getText().toString().trim())
				&& editText.isFocused()
				&& modifiable) {
			clearLayout.setVisibility(View.VISIBLE);
		} else {
			clearLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		refreshView();
	}

	private void refreshView() {
		MerchantDataBean merchantData = myApplication.getMerchantData();
		// A blank bean lets the switch below call its getters without a null check when no
		// merchant data is loaded.
		if (merchantData == null) {
			merchantData = new MerchantDataBean();
		}
		if (modifiable) {
			actionBar.setRightTextEnabled("保存");
			// This makes the clear button visible regardless of the current text or focus.
			clearLayout.setVisibility(View.VISIBLE);
		} else {
			actionBar.setRightTextEnabled("");
			clearLayout.setVisibility(View.INVISIBLE);
		}
		// The notice list is hidden up front so each case starts from the same state, and the
		// check after the switch shows topSpace exactly when the list is hidden.
		noticeList.setVisibility(View.GONE);
		// Input actions: 2001 store name, 2002 ID card name, 2003 ID card number,
		// 2004 licence name, 2005 licence number, 2006 licence address
		switch (inputAction) {
			case 2001:
				actionBar.setTitle(getString(R.string.store_name));
				editLayout.setVisibility(View.VISIBLE);
				editText.setHint(getString(R.string.hint_pls_store_name));
				bigEditText.setVisibility(View.GONE);
				setEditTextValue(editText, merchantData.getStore_name(), modifiable);
				break;

			case 2002:
				actionBar.setTitle(getString(R.string.ID_card_name));
				editLayout.setVisibility(View.VISIBLE);
				editText.setHint(getString(R.string.hint_pls_ID_card_name));
				bigEditText.setVisibility(View.GONE);
				noticeList.setVisibility(View.GONE);
				setEditTextValue(editText, merchantData.getApplicant(), modifiable);
				break;

			case 2003:
				actionBar.setTitle(getString(R.string.ID_card_numb));
				editLayout.setVisibility(View.VISIBLE);
				editText.setHint(getString(R.string.hint_pls_ID_card_numb));
				bigEditText.setVisibility(View.GONE);
				noticeList.setVisibility(View.GONE);
				setEditTextValue(editText, merchantData.getIdcard(), modifiable);
				break;

			case 2004:
				actionBar.setTitle(getString(R.string.busi_lice_name));
				editLayout.setVisibility(View.VISIBLE);
				editText.setHint(getString(R.string.hint_pls_busi_lice_name));
				bigEditText.setVisibility(View.GONE);
				setEditTextValue(editText, merchantData.getBusiness_license_name(), modifiable);
				break;

			case 2005:
				actionBar.setTitle(getString(R.string.busi_lice_numb));
				editLayout.setVisibility(View.VISIBLE);
				editText.setHint(getString(R.string.hint_pls_busi_lice_numb));
				bigEditText.setVisibility(View.GONE);
				setEditTextValue(editText, merchantData.getBusiness_license_no(), modifiable);
				break;

			case 2006:
				actionBar.setTitle(getString(R.string.busi_lice_addr));
				// The address is the only action using the larger bigEditText, so the single-line
				// editLayout is hidden, and saveInput reads from bigEditText for 2006.
				editLayout.setVisibility(View.GONE);
				bigEditText.setHint(getString(R.string.hint_pls_busi_lice_addr));
				bigEditText.setVisibility(View.VISIBLE);
				setEditTextValue(bigEditText, merchantData.getBusiness_license_addr(), modifiable);
				break;

			default:
				break;
		}
		if (noticeList.getVisibility() == View.VISIBLE) {
			topSpace.setVisibility(View.GONE);
		} else {
			topSpace.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void handleCommand(ApiResult result) {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.rl_clear:
			editText.setText("");
			break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result from a child activity, whatever its codes, closes this screen too.
		finish();
	}

	final void saveInput() {
		// A new bean is sent rather than the shared merchant data, carrying only the merchant id
		// and the one edited field.
		MerchantDataBean merchantData = new MerchantDataBean();
		merchantData.setMerchant_id(MyApplication.getInstance().getUserInfo().getMerchantId());
		
		switch (inputAction) {
			case 2001:
				merchantData.setStore_name(editText.getText().toString().trim());
				// The check runs on the trimmed value, so input made only of whitespace counts as
				// empty and nothing is submitted.
				if (TextUtils.isEmpty(merchantData.getStore_name())) {
					PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_stnm));
					return;
				}
				break;
			case 2002:
				merchantData.setApplicant(editText.getText().toString().trim());
				if (TextUtils.isEmpty(merchantData.getApplicant())) {
					PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_name));
					return;
				}
				// The name must also pass StringValidator.isValidChineseName; a failing value
				// shows the rule toast and stops before submitting.
				if (!StringValidator.isValidChineseName(editText.getText().toString().trim())) {
					PromptUtil.showDefaultToast(this, getString(R.string.rule_realName));
					return;
				}
				break;
			case 2003:
				merchantData.setIdcard(editText.getText().toString().trim());
				if (TextUtils.isEmpty(merchantData.getIdcard())) {
					PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_idno));
					return;
				}
				break;
			case 2004:
				merchantData.setBusiness_license_name(editText.getText().toString().trim());
				if (TextUtils.isEmpty(merchantData.getBusiness_license_name())) {
					PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_busi_lics_name));
					return;
				}
				break;
			case 2005:
				merchantData.setBusiness_license_no(editText.getText().toString().trim());
				if (TextUtils.isEmpty(merchantData.getBusiness_license_no())) {
					PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_busi_lics_nomb));
					return;
				}
				break;
			case 2006:
				merchantData.setBusiness_license_addr(bigEditText.getText().toString().trim());
				if (TextUtils.isEmpty(merchantData.getBusiness_license_addr())) {
					PromptUtil.showDefaultToast(this, getString(R.string.priv_pls_input_busi_lics_addr));
					return;
				}
				break;
		}
		
		// Reached only when the action's validation passed or the action matched no case.
		submitMerchantData(merchantData);
	}
}
