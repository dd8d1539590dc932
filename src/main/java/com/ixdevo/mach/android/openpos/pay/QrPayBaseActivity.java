/*
 * Base activity for QR-code payment screens. On create it loads the shared payment preferences. It
 * registers a time-tick receiver on every start and unregisters it on every stop. Subclasses also
 * get two checks, one for T0 support and one for a private settlement account, each showing a
 * dialog when it fails, plus timestamped debug logging for T0 changes.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.Tplus0Bean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * 二维码支付基类
 */
public class QrPayBaseActivity extends MyActivity {
  /**
   * Captured once when the instance is created; checkT0Support reads Tplus0Bean again instead of
   * using this field.
   */
  protected boolean t0Enabled = Tplus0Bean.isT0Enable();
  protected CommonActionBar actionBar;
  protected SharedPreferences sharedPrefs;
  /**
   * Created with the instance and reused across start and stop cycles.
   */
  protected BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    sharedPrefs = PayConfigManager.getInstance().getPreferences();
  }

  protected void onQrPayReady() {
  }

  protected void onQrPayPaused() {
  }

  protected void onQrPayStopped() {
  }

  @Override
  protected void onStart() {
    super.onStart();

    // ACTION_TIME_TICK reaches only receivers registered at runtime, so registration happens on
    // each start and is undone in onStop.
    registerTimeTickReceiver();
    AppLog.logDebug("ActivityLife", "onStart");
  }

  @Override
  public void onResume() {
    super.onResume();
    AppLog.logDebug("ActivityLife", "onResume");
  }

  @Override
  protected void onPause() {
    super.onPause();
    AppLog.logDebug("ActivityLife", "onPause");
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Unregistering a receiver that never registered throws, so the exception is caught and
    // printed and stopping continues.
    try {
      unregisterReceiver(timeTickReceiver);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    AppLog.logDebug("ActivityLife", "onStop");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppLog.logDebug("ActivityLife", "onDestroy");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    AppLog.logDebug("ActivityLife", "onSaveInstanceState");
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    AppLog.logDebug("ActivityLife", "onRestoreInstanceState");
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void handleCommand(ApiResult msgObj) {

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * The return value is inverted: true means T0 is not supported and a dialog was shown, false
   * means the caller may proceed.
   */
  protected boolean checkT0Support() {
    if (!Tplus0Bean.isT0Enable()) {
      PosCommonUtils.showTitledDialog(this, getString(R.string.wechat_instant_not_supported));

      return true;
    }

    return false;
  }

  protected boolean checkPrivateAccount() {
    String accountType = myApplication.getMerchantData().getAccount_type();
    // True only for account type "1"; null, empty and any other value count as non-private.
    boolean isPrivateAccount = !TextUtils.isEmpty(accountType) & TextUtils.equals(accountType, "1");

    // On failure it shows a two-line dialog with no handler and returns false. Here true means the
    // caller may proceed, the opposite sense of checkT0Support.
    if (!isPrivateAccount) {
      PosCommonUtils.showTwoLineDialogWithHandler(this, getString(R.string.is_not_private_account), getString(R.string.nextday_to_account), null);

      return false;
    }

    return true;
  }

  /**
   * Registration errors are caught and printed, leaving the receiver unregistered; onStop's own
   * catch covers that case.
   */
  protected void registerTimeTickReceiver() {
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_TIME_TICK);
      registerReceiver(timeTickReceiver, filter);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  protected void logT0Enabled() {
    AppLog.logDebug("QRCODE_PAY", "+++++++++ onT0Enable " + DateUtils2.getCurrentDateTime());
  }

  protected void logT0Disabled() {
    AppLog.logDebug("QRCODE_PAY", "--------- onT0Disable " + DateUtils2.getCurrentDateTime());
  }
}
