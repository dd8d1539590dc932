/*
 * Screen whose two buttons choose between the income-input screen and the ShangHuiBao screen,
 * which is opened with a "tabcontent" extra of 1. Either choice first writes false to the
 * "choosePosOrLed" setting and then starts the chosen screen. This activity is not finished, so it
 * stays on the back stack.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.util.ApiResult;

public class ChoosePosOrLedActivity extends MyActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pos_or_led_activity);
        ((Button)findViewById(R.id.btnPos)).setOnClickListener(this);
        ((Button)findViewById(R.id.btnLed)).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnPos:
			// commit writes synchronously, so the flag is saved before the next screen starts.
			settingsForNormal.edit().putBoolean("choosePosOrLed", false).commit();
			startActivity(IncomeInputActivity.class);
			break;
		case R.id.btnLed:
			settingsForNormal.edit().putBoolean("choosePosOrLed", false).commit();
			Intent intentLED = new Intent();
			intentLED.setClass(ChoosePosOrLedActivity.this, ShangHuiBaoActivity.class);
	        intentLED.putExtra("tabcontent", 1);
	        startActivity(intentLED);
			break;
		}
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		
	}
	
}
