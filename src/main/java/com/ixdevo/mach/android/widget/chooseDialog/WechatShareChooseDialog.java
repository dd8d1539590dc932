/*
 * Shows a choice dialog from a layout the caller gives, or a default one, with up to three
 * numbered buttons and an OK button. Each button dismisses the dialog and sends the handler what
 * 1, 2, 3 or 4, and the back key sends what 0. Buttons absent from the layout are skipped. A width
 * set through setWidth before the dialog is created is applied to the root layout in onCreate.
 * show displays the dialog only while the context is an Activity that is not finishing.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;

public class WechatShareChooseDialog extends Dialog {

	private Context context;
	private int layoutId;
	Handler handler;
	private WechatShareChooseDialog self;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private Button okButton;
	
	private RelativeLayout rootLayout;
	
	/**
	 * Root width in pixels; 0 keeps the layout's own width.
	 */
	private int width;

	public WechatShareChooseDialog(Context context, int layoutId, Handler handler) {
		super(context, R.style.commonDialog);

		this.layoutId = layoutId;
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		self = this;

		if(this.layoutId != 0) {
			setContentView(layoutId);
		}
		else {
			setContentView(R.layout.wechat_share_choose_dialog);
		}

		setCanceledOnTouchOutside(true);
		
		rootLayout = (RelativeLayout)findViewById(R.id.absoluteLayoutRoot);
		// Only a width set before onCreate is used here. A later setWidth only stores the value,
		// so call applyWidth to change a dialog that is already showing.
		if(this.width != 0){
			applyWidth(width);
		}

		this.setOnKeyListener(new WechatBackKeyListener(self));

		firstButton = (Button)findViewById(R.id.button1);
		if (firstButton != null) firstButton.setOnClickListener(new WechatFirstButtonListener(self));

		secondButton = (Button)findViewById(R.id.button2);
		if (secondButton != null) secondButton.setOnClickListener(new WechatSecondButtonListener(self));

		thirdButton = (Button)findViewById(R.id.button3);
		if (thirdButton != null) thirdButton.setOnClickListener(new WechatThirdButtonListener(self));

		okButton = (Button)findViewById(R.id.buttonOK);
		if (okButton != null) okButton.setOnClickListener(new WechatOkButtonListener(self));
	}
	
	public void applyWidth(int width){
		ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
		params.width = width;
		rootLayout.setLayoutParams(params);
	}

	/**
	 * Empty, so nothing runs when the dialog stops.
	 */
	@Override
	protected void onStop() {
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
	@Override
	public void show() {
		try {
			// A context that is not an Activity throws ClassCastException, which is caught here,
			// and the dialog stays hidden.
			Activity activity = (Activity) context;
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
