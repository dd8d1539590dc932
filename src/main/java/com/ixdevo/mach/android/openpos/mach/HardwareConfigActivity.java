/*
 * Presents a hardware settings screen with five choice rows and sends each tap to a settings
 * screen. onCreate inflates the layout and looks up the rows. Only then does it attach listeners,
 * with the activity itself as the click listener for every row, so onClick dispatches by view id.
 * Some rows set a static field on the target activity before starting it, so the value is already
 * in place when that screen starts. Two rows share one manager screen, which is told which tab to
 * open through an intent extra.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.openpos.systemSet.DeviceTraditonPOSActivity;
import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;
import com.ixdevo.mach.android.openpos.systemSet.SystemPrintSetActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

public class HardwareConfigActivity extends MyActivity {

    private CustomChooseItemLayout bluetoothPosItem;
    private CustomChooseItemLayout traditionPosItem;
    private CustomChooseItemLayout shanghuibaoItem;
    private CustomChooseItemLayout iBeaconItem;

    private CustomChooseItemLayout printerItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hardware_config);
        // initViews must run first: bindListeners calls setOnClickListener on the fields it
        // assigns, and those fields would still be null otherwise.
        initViews();
        bindListeners();
    }

    public void initViews() {
        bluetoothPosItem = (CustomChooseItemLayout) findViewById(R.id.rl_device_pos_bluetooth);
        traditionPosItem = (CustomChooseItemLayout) findViewById(R.id.rl_device_pos_tradition);
        shanghuibaoItem = (CustomChooseItemLayout) findViewById(R.id.rl_device_shanghuibao);
        iBeaconItem = (CustomChooseItemLayout) findViewById(R.id.rl_device_iBeacon);
        printerItem = (CustomChooseItemLayout) findViewById(R.id.rl_device_printer);
    }

    private void bindListeners() {
        CommonActionBar actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(new HardwareConfigBackListener(this));
        bluetoothPosItem.setOnClickListener(this);
        traditionPosItem.setOnClickListener(this);
        shanghuibaoItem.setOnClickListener(this);
        iBeaconItem.setOnClickListener(this);
        printerItem.setOnClickListener(this);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }


    /**
     * Every result delivered here is ignored.
     */
    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_device_pos_bluetooth:
                // Set before startActivity so the chosen value is already stored when the next
                // screen starts. This row uses 1, while the Bluetooth bind screen sets 2 for the
                // same field.
                ChooseConnectTypeActivity.connectType = 1;
                startActivity(ChooseConnectTypeActivity.class);
                AnalysisLogger.checkInput(HardwareConfigActivity.this, "bind_blt_pos");
                break;

            case R.id.rl_device_pos_tradition:
                startActivity(DeviceTraditonPOSActivity.class);
                AnalysisLogger.checkInput(HardwareConfigActivity.this, "bind_old_pos");
                break;

            case R.id.rl_device_shanghuibao:
                // This row and the next open the same manager screen; only the tab index differs,
                // 1 here and 0 below.
                openDeviceManager(1);
                break;
            case R.id.rl_device_iBeacon:
                openDeviceManager(0);
                break;

            case R.id.rl_device_printer:
                // Cleared before opening, so the print settings screen starts with the flag false
                // whatever an earlier visit left in this static field.
                SystemPrintSetActivity.isPrinterSearching = false;
                startActivity(SystemPrintSetActivity.class);

                break;
            default:
                break;
        }
    }

    /**
     * The int goes in under the key "tabcontant", spelled as written, so the receiving screen must
     * read that exact key.
     */
    private void openDeviceManager(int i) {
        Intent intent = new Intent(this, ShanghuiBaoDeviceManagerActivity.class);
        intent.putExtra("tabcontant", i);
        startActivity(intent);
    }
}
