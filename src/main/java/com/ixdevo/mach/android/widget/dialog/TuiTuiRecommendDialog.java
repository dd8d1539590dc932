/*
 * Shows a full-screen recommendation dialog and reports clicks to a handler as integer codes. The
 * background is a bitmap loaded by key, a default drawable, or a fixed resource. onCreate binds
 * the views and picks the background source. onClick dismisses on root or close taps and toggles
 * the switch image, then posts further codes based on the switch and the read checkbox.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.ImageLoader2;

public class TuiTuiRecommendDialog extends Dialog implements View.OnClickListener
{
	private String tag = "TuiTuiRecommendDialog";

	private String imageKey;
	private Handler handler;
	/**
	 * -1 means no fixed resource, so onCreate loads the background from imageKey. Any other value
	 * is used directly and hides the OK text.
	 */
	private int backgroundRes = -1;
	Context context;

	private CheckBox readCheckBox;
	View rootLayout;
	ImageView switchImage;
	TextView okText;
	private String buttonText;

	public TuiTuiRecommendDialog(Context activity, String imageKey, String buttonText, Handler handler)
	{
		super(activity, R.style.commonDialog);
		this.handler = handler;
		this.imageKey = imageKey;
		this.context = activity;
		this.buttonText = buttonText;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.tui_tui_recommend_dialog);
		this.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
		// The transparent window background plus the fill-parent size make the dialog cover the
		// whole screen.
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		rootLayout = this.findViewById(R.id.layoutRoot);
		readCheckBox = (CheckBox) this.findViewById(R.id.checkBoxRead);
		View closeLayout = this.findViewById(R.id.layoutClose);
		switchImage	  = (ImageView) this.findViewById(R.id.image_switch);
		okText = (TextView) this.findViewById(R.id.btnOk);
		closeLayout.setOnClickListener(this);
		switchImage.setOnClickListener(this);
		if (!TextUtils.isEmpty(buttonText))
		{
			okText.setText(buttonText);
		}
		rootLayout.setOnClickListener(this);

		this.setOnKeyListener(new TuiTuiRecommendKeyListener(this));
		if (backgroundRes == -1)
		{
			loadBackground(rootLayout, imageKey);
		} else
		{
			okText.setVisibility(View.INVISIBLE);
			rootLayout.setBackgroundResource(backgroundRes);
		}
	}

	private void sendMessageWhat(int message)
	{
		// Logs the code and posts it in a fresh message. Does nothing without a handler.
		if (handler != null)
		{
			AppLog.logInfo(tag, "message=" + message);
			Message msg = new Message();
			msg.what = message;
			handler.sendMessage(msg);
		}
	}

	private void loadBackground(View root, String imageKey)
	{
		if (!TextUtils.isEmpty(imageKey))
		{
			// The root view is tagged with the key plus "1" before the asynchronous load, and the
			// same view is handed to the callback.
			root.setTag(imageKey + "1");
			ImageLoader2.getInstance(context).loadBitmapWithSize(imageKey, 1, new TuiTuiRecommendBitmapCallback(this, root));
		} else
		{
			// An empty or null key falls back to the default share drawable.
			root.setBackgroundResource(R.drawable.tuitui_share_dialog);
		}
	}

	public void show()
	{
		AppLog.logInfo(tag, " show");
		try
		{
			// Any exception from showing is printed instead of thrown.
			super.show();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the first switch layout and shows the second. Both ids must exist in the content view.
	 */
	public void showSwitchLayout(){
		findViewById(R.id.layout_switch1).setVisibility(View.GONE);
		findViewById(R.id.layout_switch2).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v)
	{
		AppLog.logInfo(tag, "clicking" + v.toString());
		switch (v.getId())
		{
			case R.id.btnOK:
			case R.id.layoutRoot:		
				sendMessageWhat(0);
				this.dismiss();
				break;
			case R.id.layoutClose:
				this.dismiss();
				break;
			case R.id.image_switch:
				// Flips the switch image's selected state.
				switchImage.setSelected(!switchImage.isSelected() ? true : false);
		}
		// The checks below run after every click, even one that dismissed the dialog. For example,
		// tapping the root with the switch selected and the box ticked sends 0, then 2, then 1.
		AppLog.logInfo(tag, "coming down");
		if(switchImage.isSelected()){
			sendMessageWhat(2);
		}
		if (readCheckBox.isChecked())
		{
			sendMessageWhat(1);
		}

	}
}
