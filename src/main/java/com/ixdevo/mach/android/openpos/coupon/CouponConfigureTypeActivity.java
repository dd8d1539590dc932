/*
 * Lets the user choose how the current page is applied to the selected devices: replace (type 2)
 * or add (type 1). The hint shows the count from the chooseNumDevice extra. Confirming returns the
 * chosen type under operateDeviceType with RESULT_OK, while the previous button finishes without
 * setting a result.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class CouponConfigureTypeActivity  extends MyActivity {

    private ImageView replaceCheckBox;
    private ImageView addCheckBox;
    private TextView hintText;
    private int deviceCount;
    /**
     * 0 means nothing has been chosen. confirmType refuses to finish while it stays 0.
     */
    private byte configureType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_configure_type_activity);
        Intent intent = getIntent();
        if (intent != null){
            // Without the extra the count is 0, and the hint names 0 devices.
            deviceCount = intent.getIntExtra("chooseNumDevice", 0);
        }
        initViews();
    }

    private void initViews(){
        TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new ConfigureTypeTopBarListener(this));

        hintText = (TextView) findViewById(R.id.textHint);
        hintText.setText("即将为你配置当前页面到选中的" + deviceCount + "个设备中，请选择配置方式");

        replaceCheckBox = (ImageView) findViewById(R.id.imgReplaceOnOff);
        addCheckBox = (ImageView) findViewById(R.id.imgAddOnOff);

        View replaceLayout = findViewById(R.id.layoutReplace);
        replaceLayout.setOnClickListener(this);
        View addLayout = findViewById(R.id.layoutAdd);
        addLayout.setOnClickListener(this);
        Button previousButton = (Button) findViewById(R.id.btnPrevious);
        previousButton.setOnClickListener(this);
        Button okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
    }

    /**
     * Stores the type and redraws both boxes so that at most one is on. Any value other than 1 or
     * 2 turns both off.
     */
    private void selectType(byte type){
        configureType = type;
        if (type == 2) {
            replaceCheckBox.setBackgroundResource(R.drawable.checkbox_check_on);
            addCheckBox.setBackgroundResource(R.drawable.checkbox_check_off);
        }else if (type == 1){
            replaceCheckBox.setBackgroundResource(R.drawable.checkbox_check_off);
            addCheckBox.setBackgroundResource(R.drawable.checkbox_check_on);
        }else{
            replaceCheckBox.setBackgroundResource(R.drawable.checkbox_check_off);
            addCheckBox.setBackgroundResource(R.drawable.checkbox_check_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnPrevious:
                goBack();
                break;
            case R.id.btnOk:
                confirmType();
                break;
            case R.id.layoutReplace:
                selectType((byte) 2);
                break;
            case R.id.layoutAdd:
                selectType((byte)1);
                break;
        }
    }

    /**
     * Finishes without setResult, so the caller receives a cancelled result.
     */
    private void goBack(){
        finish();
    }

    private void confirmType(){
        if (configureType == 0){
            PosCommonUtils.showToast(context, "请先选择配置方式！");
        }else{
            Intent intent = new Intent();
            // Sent as a byte extra, so a caller reading it with getByteExtra gets 1 or 2.
            intent.putExtra("operateDeviceType", configureType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Left empty because this screen sends no requests.
     */
    @Override
    public void handleCommand(ApiResult res){

    }
}
