/*
 * Collects a loan applicant's basic details, checks them one by one and posts them to the
 * personal-loan API as a BasicInfoBean. onCreate binds the views, registers with ActivityStack and
 * prepares the marital-status list, the 60-second resend timer and the cached province and city
 * list, fetching that list on a CommunicationThread when it is not cached. Each onResume clears
 * the code field and prefills the form from the loan status held by MyApplication. The province,
 * city and area names and codes are shared fields written by fillFromLoanStatus and
 * refreshAddressText and read by validateAndSubmit, which copies them into basicInfo only after
 * all six are set. Server replies come back through small callback classes that hold this
 * activity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.OACMDProvinceCity;
import com.ixdevo.mach.android.openpos.bean.QeuryPCResultBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BasicInfoBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.ActivityStack;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.IdCardValidator;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.address.AddressPicker;
import com.ixdevo.mach.android.util.image.FileCache;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

import java.text.ParseException;
import java.util.ArrayList;

public class LoanBasicInfoActivity extends MyActivity {

  /**
   * Assigned by ButterKnife.bind in onCreate and nulled again when the binding is unbound.
   */
  @BindView(R.id.actionbar) CommonActionBar commonActionBar;
  @BindView(R.id.edt_name) EditText edt_name;
  @BindView(R.id.edt_idcard) EditText edt_idcard;
  @BindView(R.id.edt_phonenumber) EditText edt_phonenumber;
  @BindView(R.id.edt_code) EditText edt_code;
  @BindView(R.id.btn_send_code) Button btn_send_code;
  @BindView(R.id.tv_marry_state) TextView tv_marry_state;
  @BindView(R.id.tv_address) TextView tv_address;
  @BindView(R.id.edt_address) EditText edt_address;
  @BindView(R.id.edt_company_name) EditText edt_company_name;
  @BindView(R.id.edt_company_address) EditText edt_company_address;

  private TimeoutCountDownTimer countDownTimer;
  /**
   * Set in initActionBar; the color lookups and toasts below pass it, so they depend on
   * initActionBar having run first.
   */
  Context context;
  String applyName, idCard, phone, verifyCode, province, provinceCode, city, cityCode, area, areaCode, address, companyName, companyAddress;
  ArrayList<String> marryStates;
  private BasicInfoBean basicInfo;
  /**
   * 0 means no status picked; otherwise a 1-based position in marryStates, so 2 shows
   * marryStates.get(1).
   */
  int marryState = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_loan_basicinfo);

    ButterKnife.bind(this);
    ActivityStack.getInstance().addActivity(this);
    // initPage runs initActionBar before initData because ensureProvinceData and
    // refreshAddressText read context, which initActionBar sets.
    initPage();

  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the page, so a verification code always has to be typed again before
    // submitting.
    edt_code.setText("");
    fillFromLoanStatus();
  }

  private void initPage() {
    initActionBar();
    initData();
  }

  protected void initActionBar() {
    context = this;
    commonActionBar.setOnActionBarClickListener(new BasicInfoActionBarListener(this));
  }

  protected void initData() {
    initMarryStates();
    initCountDownTimer();
    ensureProvinceData();
  }

  private void initMarryStates() {
    // The list order fixes the meaning of marryState: value n is shown as entry n-1, so only 1 to
    // 4 are valid non-zero values.
    marryStates = new ArrayList<>();
    marryStates.add("已婚");
    marryStates.add("未婚");
    marryStates.add("其他");
    marryStates.add("离异");
  }

  @OnClick public void nextStep() {
    validateAndSubmit();
  }

  @OnClick public void chooseAddress() {
    openAddressPicker();
  }

  @OnClick public void showAddressInput(View view) {
    // Ids other than the two address rows fall through the switch and do nothing.
    switch (view.getId()) {
      case R.id.lin_address_edt:
        focusEditText(edt_address);
        break;
      case R.id.lin_company_address:
        focusEditText(edt_company_address);
        break;
    }
  }

  private void focusEditText(EditText editText) {
    // Forcing the view focusable first lets requestFocus succeed even if the layout made it
    // non-focusable.
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  private void fillFromLoanStatus() {
    MyApplication myApplication = (MyApplication) getApplication();
    if (myApplication.getLoanStatus() != null) {
      // Any null along the getter chain is caught here, leaving basicInfo at its previous value,
      // which may still be null and then skips the prefill.
      try {
        basicInfo = myApplication.getLoanStatus().getData().getContent().getBaseInfo();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (basicInfo != null) {
        // Fields are overwritten only with non-empty saved values, so text the user already typed
        // survives when the saved record lacks it.
        if (!TextUtils.isEmpty(basicInfo.getApplyName())) {
          edt_name.setText(basicInfo.getApplyName());
        }
        if (!TextUtils.isEmpty(basicInfo.getIdCard())) {
          edt_idcard.setText(basicInfo.getIdCard());
        }
        if (!TextUtils.isEmpty(basicInfo.getPhone())) {
          edt_phonenumber.setText(basicInfo.getPhone());
        }
        if (!TextUtils.isEmpty(basicInfo.getAddress())) {
          edt_address.setText(basicInfo.getAddress());
        }
        if (!TextUtils.isEmpty(basicInfo.getCompanyName())) {
          edt_company_name.setText(basicInfo.getCompanyName());
        }
        if (!TextUtils.isEmpty(basicInfo.getCompanyAddress())) {
          edt_company_address.setText(basicInfo.getCompanyAddress());
        }
        // A saved marry value outside 0 to 4 makes marryStates.get throw; for example 3 shows
        // marryStates.get(2).
        marryState = basicInfo.getMarry();
        if (marryState != 0) {
          tv_marry_state.setTextColor(ContextCompat.getColor(context, R.color.text_color));
          tv_marry_state.setText(marryStates.get(marryState - 1));
        } else {
          tv_marry_state.setTextColor(ContextCompat.getColor(context, R.color.hint_edt_color));
          tv_marry_state.setText(getResources().getString(R.string.rules_marry_empty));
        }
        String basicInfoProvince = basicInfo.getProvince();
        // Each address part is replaced only by a non-empty saved value, so parts set earlier stay
        // when the record is blank.
        if (!TextUtils.isEmpty(basicInfoProvince)) {
          province = basicInfoProvince;
        }
        String basicInfoProvinceCode = basicInfo.getProvinceCode();
        if (!TextUtils.isEmpty(basicInfoProvinceCode)) {
          provinceCode = basicInfoProvinceCode;
        }
        String basicInfoCity = basicInfo.getCity();
        if (!TextUtils.isEmpty(basicInfoCity)) {
          city = basicInfoCity;
        }
        String basicInfoCityCode = basicInfo.getCityCode();
        if (!TextUtils.isEmpty(basicInfoCityCode)) {
          cityCode = basicInfoCityCode;
        }
        String basicInfoArea = basicInfo.getArea();
        if (!TextUtils.isEmpty(basicInfoArea)) {
          area = basicInfoArea;
        }
        String basicInfoAreaCode = basicInfo.getAreaCode();
        if (!TextUtils.isEmpty(basicInfoAreaCode)) {
          areaCode = basicInfoAreaCode;
        }
        // The label is recoloured as soon as any one of the three parts is known; when city and
        // area are equal the area is dropped, so province P with city C and area C shows "PC".
        if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(area)) {
          tv_address.setTextColor(ContextCompat.getColor(context, R.color.text_color));
          if (TextUtils.equals(city, area)) {
            tv_address.setText(province + city);
          } else {
            tv_address.setText(province + city + area);
          }
        }
      }
    }
  }

  @OnClick public void sendCode() {
    sendVerifyCode();
  }

  @OnClick public void marryState() {
    showMarryStateDialog();
  }

  @Override public void handleCommand(ApiResult apiResult) {
    /**
     * 获取省市数据
     */
    if (apiResult.matchesTag("rigsterPrinceCity")) {
      // Only the province-city request tag is handled; a code of 0 means success, anything else
      // shows the server's message and resets the address label to its prompt.
      if (apiResult.getCode() == 0) {
        saveCityResponse(apiResult);
      } else {
        PromptUtil.showPlainToast(context, apiResult.getDisplayError());
        tv_address.setTextColor(ContextCompat.getColor(context, R.color.hint_edt_color));
        tv_address.setText("请选择省市");
      }
    }
  }

  private void saveCityResponse(ApiResult apiResult) {
    // Only the D part of the reply is cached, as JSON, and refreshAddressText then reads it back
    // from FileCache to pick a location.
    OACMDProvinceCity loginResult = (OACMDProvinceCity) apiResult.getModel();
    if (loginResult != null && loginResult.getD() != null) {
      // 存这部分的数据
      FileCache.getInstance(this).saveProvinceData(new Gson().toJson(loginResult.getD()));
      refreshAddressText();
    }
  }

  /**
   * 确保拥有省市数据文件
   */
  private void ensureProvinceData() {
    // With a cached list the address is resolved at once; otherwise a cancelable progress dialog
    // is shown and the list is requested under the same tag that handleCommand checks.
    if (FileCache.getInstance(context).hasProvinceData()) {
      refreshAddressText();// 刷新地址文本
    } else {
      PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
      new CommunicationThread(device, commHandler, "rigsterPrinceCity").start();
    }
  }

  /**
   * 刷新地址文本
   */
  private void refreshAddressText() {
    // If all three names are already known they are only redisplayed; any gap makes the method
    // replace all six address fields with the location LocationHelper matches in the cached list.
    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
      tv_address.setTextColor(ContextCompat.getColor(context, R.color.text_color));
      if (city.equals(area)) {
        tv_address.setText(province + city);
      } else {
        tv_address.setText(province + city + area);
      }
    } else {
      String provinceJson = FileCache.getInstance(this).loadProvinceData();
      QeuryPCResultBean provinceBeanList = new Gson().fromJson(provinceJson, QeuryPCResultBean.class);
      // When the cache holds nothing parseable the result is null and the address stays as it was.
      if (provinceBeanList != null) {
        LocationHelper.matchArea(provinceBeanList.getProvince_city());
        province = LocationHelper.getMatchedProvinceName();
        // Codes are built by appending digits to the matched numbers: a city number "1234" gives
        // cityCode "123400", and with no area code the fallback areaCode is "123401".
        provinceCode = LocationHelper.getMatchedProvinceNo() + "0000";
        city = LocationHelper.getMatchedCityName();
        cityCode = LocationHelper.getMatchedCityNo() + "00";
        area = LocationHelper.getMatchedAreaName();
        areaCode = LocationHelper.getMatchedAreaNo();
        if (TextUtils.isEmpty(areaCode)) {
          areaCode = LocationHelper.getMatchedCityNo() + "01";
        }
        // With no matched area the city stands in for it, which also makes the label below show
        // only province and city.
        if (TextUtils.isEmpty(area)) {
          area = city;
        }
        AppLog.logDebug("LoanBasicInfoActivity", "provinceCode--" + provinceCode + "cityCode--" + cityCode + "areaCode--" + areaCode);
        tv_address.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        if (city.equals(area)) {
          tv_address.setText(province + city);
        } else {
          tv_address.setText(province + city + area);
        }
      }
    }
  }

  private void saveAddressToBasicInfo() {
    // Does nothing while basicInfo is null; validateAndSubmit creates it before calling this.
    if (basicInfo != null) {
      basicInfo.setProvince(province);
      basicInfo.setProvinceCode(provinceCode);
      basicInfo.setCity(city);
      basicInfo.setCityCode(cityCode);
      basicInfo.setArea(area);
      basicInfo.setAreaCode(areaCode);
    }
  }

  private void openAddressPicker() {

    // The keyboard is hidden first so it does not cover the picker.
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    AddressPicker.showAddressPicker(this, new LoanBasicInfoAddressCallback(this));
  }

  private void initCountDownTimer() {
    // 60 000 ms in 1 000 ms steps, so about 60 ticks before the timer finishes.
    countDownTimer = new TimeoutCountDownTimer(60 * 1000L, 1000L, new CountdownCallback(this));
  }

  private void sendVerifyCode() {
    MyApplication myApplication = (MyApplication) getApplication();
    String userPhone = edt_phonenumber.getText().toString().trim();
    // The phone must pass StringValidator.isValidPhone here; the submit path checks only that it
    // has 11 characters.
    if (TextUtils.isEmpty(userPhone) || !StringValidator.isValidPhone(userPhone)) {
      PromptUtil.showPlainToast(context, "请输入正确的手机号");
      return;
    }
    // The progress dialog cannot be cancelled by the user; the reply goes to VerifyCodeCallback,
    // which holds this activity.
    PosCommonUtils.showNonCancelableProgress(context, "", "正在发送验证码，请稍后");

    PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
        .getVerifyCode(myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), "1", userPhone)
        .enqueue(new VerifyCodeCallback(this));
  }

  private void submitBasicInfo() {
    // Requires basicInfo to be non-null and filled, which only the success path of
    // validateAndSubmit guarantees; the username is taken from the logged-in user just before
    // sending.
    basicInfo.setUsername(myApplication.getUserInfo().getUserName());
    PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
    PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
        .saveBaseInfo(basicInfo.getUsername(), myApplication.getUserInfo().getSessionId(), basicInfo.getIdCard(), basicInfo.getApplyName(),
        basicInfo.getPhone(), basicInfo.getVerifyCode(), basicInfo.getProvince(), basicInfo.getProvinceCode(), basicInfo.getCity(),
        basicInfo.getCityCode(), basicInfo.getArea(), basicInfo.getAreaCode(), basicInfo.getAddress(), basicInfo.getCompanyName(),
        basicInfo.getCompanyAddress(), basicInfo.getMarry())
        .enqueue(new SaveBasicInfoCallback(this));
  }

  private void validateAndSubmit() {
    // A bean left from the loan status is reused, so its fields persist unless overwritten below.
    if (basicInfo == null) {
      basicInfo = new BasicInfoBean();
    }
    // Checks run in form order and stop at the first failure with one toast; each value that
    // passes is written into basicInfo at once, so a rejected attempt still leaves the earlier
    // fields updated.
    applyName = edt_name.getText().toString().trim();
    if (!StringValidator.isValidChineseName(applyName)) {
      PromptUtil.showPlainToast(context, getString(R.string.rules_realName));
    } else {
      basicInfo.setApplyName(applyName);
      idCard = edt_idcard.getText().toString().trim();
      boolean isIDCard = false;
      try {
        // A ParseException from the validator leaves isIDCard false, so it is reported as an
        // invalid ID number.
        isIDCard = IdCardValidator.validate(idCard);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      if (TextUtils.isEmpty(idCard) || !isIDCard) {
        PromptUtil.showPlainToast(context, getString(R.string.rules_idcard));
      } else {
        basicInfo.setIdCard(idCard);
        phone = edt_phonenumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
          PromptUtil.showPlainToast(context, getString(R.string.rules_phoneNo));
        } else {
          basicInfo.setPhone(phone);
          verifyCode = edt_code.getText().toString().trim();
          if (TextUtils.isEmpty(verifyCode)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_verifycode_empty));

          } else {
            basicInfo.setVerifyCode(verifyCode);
            if (marryState == 0) {
              PromptUtil.showPlainToast(context, getString(R.string.rules_marry_empty));
            } else {
              basicInfo.setMarry(marryState);
              // All six address fields must be set, names and codes; refreshAddressText normally
              // fills them, with area falling back to the city.
              if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode)
                  || TextUtils.isEmpty(area) || TextUtils.isEmpty(areaCode)) {
                PromptUtil.showPlainToast(context, getString(R.string.rules_address_empty));
              } else {
                saveAddressToBasicInfo();
                address = edt_address.getText().toString().trim();
                // The three free-text fields share one rule: empty and shorter-than-5 each get
                // their own message, so 4 characters fail and 5 pass.
                if (TextUtils.isEmpty(address)) {
                  PromptUtil.showPlainToast(context, getString(R.string.rules_address_detial));
                } else if (address.length() < 5) {
                  PromptUtil.showPlainToast(context, getString(R.string.rules_address_detial_tooshort));
                } else {
                  basicInfo.setAddress(address);
                  companyName = edt_company_name.getText().toString().trim();
                  if (TextUtils.isEmpty(companyName)) {
                    PromptUtil.showPlainToast(context, getString(R.string.rules_companyname_empty));
                  } else if (companyName.length() < 5) {
                    PromptUtil.showPlainToast(context, getString(R.string.rules_companyname_tooshort));
                  } else {
                    basicInfo.setCompanyName(companyName);
                    companyAddress = edt_company_address.getText().toString().trim();
                    if (TextUtils.isEmpty(companyAddress)) {
                      PromptUtil.showPlainToast(context, getString(R.string.rules_company_address_empty));
                    } else if (companyAddress.length() < 5) {
                      PromptUtil.showPlainToast(context, getString(R.string.rules_company_address_tooshort));
                    } else {
                      basicInfo.setCompanyAddress(companyAddress);
                      submitBasicInfo();
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  void resetSendCodeButton(boolean unSuccess) {
    // unSuccess chooses the retry text over the first-time text; either way the timer stops and
    // the button is re-enabled in red.
    countDownTimer.cancel();
    btn_send_code.setEnabled(true);
    btn_send_code.setTextColor(ContextCompat.getColor(context, R.color.red_color));
    if (unSuccess) {
      btn_send_code.setText("点击重发");
    } else {
      btn_send_code.setText("点击获取");
    }
  }

  final void startCountDown() {
    // reset(true) restarts the 60-second timer; in this file only resetSendCodeButton enables the
    // greyed button again.
    countDownTimer.reset(true);
    btn_send_code.setEnabled(false);
    btn_send_code.setTextColor(ContextCompat.getColor(context, R.color.hint_edt_color));
  }

  @Override public void onClick(View view) {
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // countDownTimer is null only if the activity is destroyed before initData ran.
    if (countDownTimer != null) {
      countDownTimer.onFinish();
    }
    ActivityStack.getInstance().removeActivity(this);
  }

  private void showMarryStateDialog() {
    // The dialog lists marryStates in order; MarryStateDialogListener receives the choice with a
    // reference to this activity.
    new CustomListBottomDialog<>(context, false, "取消", "", "确定", marryStates)
        .setListener(new MarryStateDialogListener(this))
        .show();
  }

  public void loadLoanStatus() {
    // Requests the current loan status for the logged-in user; the reply is handled by
    // LoanStatusCallback and the progress dialog cannot be cancelled by the user.
    PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
    PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
        .getLoanStatus(myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), "4.0")
        .enqueue(new LoanStatusCallback(this));
  }
}
