/*
 * Settings screen with two slide switches for O2O push alerts, one for voice and one for
 * vibration. Each switch starts from a saved boolean in settingsForNormal that defaults to true.
 * Changes go to VibrateSwitchListener and VoiceSwitchListener, and the top bar's listener gets
 * this activity. The resume, pause, click and command hooks add nothing beyond the base class.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.slipButton.SlipButton;
import com.ixdevo.mach.android.widget.topbar.TopBar;

@TargetApi(Build.VERSION_CODES.ECLAIR) 
public class SystemSetO2OPushSettingActivity extends MyActivity {
	
	private TopBar topBar;
	private SlipButton voiceSwitch;
	private SlipButton vibrateSwitch;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_set_o2o_push_setting);       

        topBar = (TopBar)this.findViewById(R.id.topBar);
        topBar.setActionListener(new TopBarFinishListener(this));
               
        voiceSwitch = (SlipButton)findViewById(R.id.splitButtonVoice);              
        vibrateSwitch = (SlipButton)findViewById(R.id.splitButtonVibrate);    
        
        vibrateSwitch.setOnChangedListener(new VibrateSwitchListener(this));
        // A missing key reads as true, so vibration shows as on until a false value is saved.
        boolean isSwitchOn = settingsForNormal.getBoolean("o2opushvibrateopenStatue", true);
        vibrateSwitch.setChecked(isSwitchOn);
        
        voiceSwitch.setOnChangedListener(new VoiceSwitchListener(this));
        // The same flag is reused for voice, also defaulting to true when nothing is saved.
        isSwitchOn = settingsForNormal.getBoolean("o2opushvoiceopenStatue", true);
        voiceSwitch.setChecked(isSwitchOn);
    }
    
	@Override
	public void onResume() {
	    super.onResume();       
	}

    @Override
    public void onPause() {
        super.onPause();
    }
    
	@Override
	public void onClick(View v) {

	}

	@Override
	public void handleCommand(ApiResult apiResult) {

	}

}
