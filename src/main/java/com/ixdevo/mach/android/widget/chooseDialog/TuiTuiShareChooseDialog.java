/*
 * Shows a share chooser with eight share targets and a cancel button, each wired to its own
 * listener that receives this dialog. TuiTuiMomentsListener, TuiTuiTencentWeiboListener and
 * TuiTuiWechatListener report a choice through the package-visible handler: they dismiss the
 * dialog and send what codes 2, 4 and 1. The root layout can be given a fixed width. show displays
 * the dialog only when its context wraps an Activity that is not finishing.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;

public class TuiTuiShareChooseDialog extends Dialog {
	private TuiTuiShareChooseDialog self;
	/**
	 * Root width in pixels; 0 keeps the layout's own width.
	 */
	private int width;
	private int layoutId;
	Handler handler;
	private Button wechatButton;
	private Button momentsButton;
	private Button qqButton;
	private Button sinaWeiboButton;
	private Button tencentWeiboButton;
	private Button qZoneButton;
	private Button qrCodeButton;
	private Button smsButton;
	private Button cancelButton;
	
	private Context context;
	
	private RelativeLayout rootLayout;

	public TuiTuiShareChooseDialog(Context context, int layoutId, Handler handler, int width) {
		super(context, R.style.commonDialog);
		this.layoutId = layoutId;
		this.handler = handler;
		this.width = width;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		self = this;

		// A layoutId of 0 selects the default layout. A custom layout must still contain every
		// view id looked up below, because none of the lookups is null-checked.
		if(this.layoutId != 0) {
			setContentView(layoutId);
		}
		else {
			setContentView(R.layout.tuitui_share_choose_dialog);
		}

		setCanceledOnTouchOutside(true);
		
		rootLayout = (RelativeLayout)findViewById(R.id.tuitui_share_choose_dialog_layout_root);
		if(width != 0){
			setRootWidth(width);
		}		
		// Clicks on the root, outside the buttons, go to TuiShareCancelClickListener.
		rootLayout.setOnClickListener(new TuiShareCancelClickListener(self));

		qqButton = (Button) findViewById(R.id.tuitui_share_button_qq);
		qqButton.setOnClickListener(new TuiShareQqClickListener(self));

		qrCodeButton = (Button) findViewById(R.id.tuitui_share_button_qrcode);
		qrCodeButton.setOnClickListener(new TuiShareQrCodeClickListener(self));

		qZoneButton = (Button) findViewById(R.id.tuitui_share_button_q_zone);
		qZoneButton.setOnClickListener(new TuiShareQZoneClickListener(self));

		sinaWeiboButton = (Button) findViewById(R.id.tuitui_share_button_sina_weibo);
		sinaWeiboButton.setOnClickListener(new TuiShareSinaWeiboClickListener(self));

		smsButton = (Button) findViewById(R.id.tuitui_share_button_sms);
		smsButton.setOnClickListener(new TuiShareSmsClickListener(self));

		tencentWeiboButton = (Button) findViewById(R.id.tuitui_share_button_tencent_weibo);
		tencentWeiboButton.setOnClickListener(new TuiTuiTencentWeiboListener(self));

		momentsButton = (Button) findViewById(R.id.tuitui_share_button_wechat_moments);
		momentsButton.setOnClickListener(new TuiTuiMomentsListener(self));

		wechatButton = (Button) findViewById(R.id.tuitui_share_button_wechat);
		wechatButton.setOnClickListener(new TuiTuiWechatListener(self));

		cancelButton = (Button) findViewById(R.id.tuitui_share_button_cancel);
		cancelButton.setOnClickListener(new TuiShareCloseClickListener(self));
	}

	/**
	 * Must run after onCreate, because rootLayout is found there; the width is in pixels.
	 */
	public void setRootWidth(int width){
		ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
		params.width = width;
		rootLayout.setLayoutParams(params);
	}

	@Override
	public void show() {
		try {
			// The theme constructor wraps the caller's context in a ContextThemeWrapper, so its
			// base context is the caller's Activity. Any other context throws ClassCastException,
			// which is caught, and the dialog stays hidden.
			Activity activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
			if (activity != null && !activity.isFinishing()){
				super.show();
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
