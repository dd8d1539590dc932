/*
 * Shows which of two ad texts sits on the upper and which on the lower row of the ShangHuiBao
 * display, and lets the user swap them. onCreate runs queryAdPosition, which records codeTen and
 * starts a LedAdSyncThread with argument 5. The switch button records codeNine and starts one with
 * argument 3. Both replies reach handleCommand under the tag "UpdateLedDataAndGetRunInfo". There a
 * success redraws the rows from BluetoothPrinter.ledStatusAlt, and the codes -2, -4, -3 and any
 * other failure each lead to their own dialog.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class ShangHuiBaoSwitchAdPostionActivity extends MyActivity {

	private final int codeNine = 9;
	private final int codeTen = 10;
	/**
	 * Tells handleCommand whether the reply belongs to a switch or to the first query; only a
	 * switch shows the success toast. If both are in flight, the value set last applies to both
	 * replies.
	 */
	private int pendingAction;
	
	private TextView upRowText;
	private TextView downRowText;
	
	/**
	 * The two row texts; refreshRowTexts decides which one goes on top.
	 */
	private final String textOne = "\u626b\u4e00\u626b\uff0c\u4eab\u4f18\u60e0\u2193";
	private final String textTwo = "\u6b22\u8fce\u4f7f\u7528";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_hui_bao_switch_ad_position);

		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new SwitchAdPositionTopBarListener(this));
		
		this.upRowText = (TextView)findViewById(R.id.textUpRow);
		this.downRowText = (TextView)findViewById(R.id.textDownRow);
		
		Button btnSwitch = (Button)findViewById(R.id.btnSwitch);
		btnSwitch.setOnClickListener(this);

		queryAdPosition();
	}
	
	private void queryAdPosition(){
		this.pendingAction = codeTen;
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 5);
	}
	
	private void refreshRowTexts(){
		// Read from a static flag after a successful sync; true puts textOne on the upper row and
		// false puts it on the lower row.
		if(BluetoothPrinter.ledStatusAlt){
			this.upRowText.setText(this.textOne);	
			this.downRowText.setText(this.textTwo);	
		}else{
			this.upRowText.setText(this.textTwo);	
			this.downRowText.setText(this.textOne);					
		}
	}
	
	@Override
	public void handleCommand(ApiResult result) {
		if(result.matchesTag("UpdateLedDataAndGetRunInfo")){
			if(result.getCode() == 0){
				if(this.pendingAction == codeNine){
					PosCommonUtils.showToast(context, "\u66f4\u6362\u6210\u529f\uff01");
				}
				
				this.refreshRowTexts();
			}
			else if(result.getCode() == -2){//网络错误
				// If either the tip or the message is empty, a fixed network error text is shown
				// instead of the server's error dialog.
				if(TextUtils.isEmpty(result.getErrorTip()) || TextUtils.isEmpty(result.getErrorMessage()))
				{
					PosCommonUtils.showTitledDialog(context, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
				}
				else
				{
					PosCommonUtils.showResponseErrorDialog(context, result);
				}
			}
			else if(result.getCode() == -4){//商汇宝低版本不支持
				PosCommonUtils.showTitledDialog(context, "\u5546\u60e0\u5b9d\u7248\u672c\u592a\u4f4e\uff0c\u4e0d\u652f\u6301\u5207\u6362\u5e7f\u544a\u4f4d\uff0c\u8bf7\u53ca\u65f6\u5347\u7ea7\u8bbe\u5907\uff01");
			}
			else if(result.getCode() == -3){//有未播放完成的指令 
				PosCommonUtils.showTitledDialog(context, "\u60a8\u66f4\u65b0\u7684\u5237\u5b9d\u5e7f\u544a\u8fd8\u672a\u64ad\u653e\u5b8c\uff0c\u8bf7\u64ad\u653e\u5b8c\u518d\u66f4\u6362\u54e6\uff01");
			}
			else{
				// Any code not handled above opens a two-button dialog, and
				// SwitchAdPositionHandler receives the user's choice.
				new CommonChooseDialog(_this,
						R.layout.choose_dialog_with_title_and_long_text,
						new SwitchAdPositionHandler(this),
						"\u5546\u60e0\u5b9d\u63d0\u793a",
						"\u60a8\u8fd8\u672a\u8fde\u63a5\u5546\u60e0\u5b9d\u7ec8\u7aef",
						"1\u3001\u5982\u60a8\u5df2\u6709\u5546\u60e0\u5b9d\uff0c\u8bf7\u53bb\u5546\u6237\u7ba1\u7406-\u8fde\u63a5\u673a\u5177-\u5546\u60e0\u5b9d\u8fde\u63a5\u8fdb\u884c\u8fde\u63a5\u64cd\u4f5c\uff1b\n2\u3001\u5982\u65e0\u5546\u60e0\u5b9d\uff0c\u8bf7\u8054\u7cfb\u4ee3\u7406\u5546\u6216\u5237\u5b9d\u5ba2\u670d\u3002", 
						"\u8fde\u63a5", "\u8fd4\u56de").show();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnSwitch:
				// Set before the thread starts, so handleCommand already sees it when the reply
				// arrives.
				this.pendingAction = codeNine;
				PosCommonUtils.showCancelableProgress(context,
						getString(R.string.deal_with_title),
						getString(R.string.deal_with_content));
				LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 3, true);
				break;
			default:
				break;
		}
	}

}
