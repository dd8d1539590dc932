/*
 * Shows a dialog built from a caller-supplied layout id. onCreate looks up optional views by fixed
 * ids, fills them from the strings given to the constructor, and hides lines that have no text.
 * The flag setters and the stored strings are read only in onCreate, so they must be set before
 * the dialog is first created, normally before the first show. Key presses, both buttons, the
 * pressed message line, text changes and keyboard timing are handled by separate classes, and each
 * one receives this dialog.
 */
package com.ixdevo.mach.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

import java.util.Timer;

public class CommonChooseDialog extends Dialog
{
	/**
	 * Set to this in onCreate and handed to the delayed keyboard task.
	 */
	CommonChooseDialog self;
	private Button okButton;
	private Button returnButton;
	private TextView titleText;
	private TextView boldMsgText;
	private TextView normalMsgText;
	private TextView pressedMsgText;	
	EditText inputEditText;
	
	//使boldMsgText居左显示
	private boolean leftAlign = false;
	
	private boolean showTimerIcon = false; 

	private boolean watchInput = false; 
	private boolean autoFocus = false; 
	
	private String TAG = "CommonChooseDialog";
	private Context context;
	private int layoutId;
	private String title;
	private String boldMsg;
	private String normalMsg;
	private String hint;
	private String okText;
	private String returnText;	
	Handler handler;
	boolean keepOpen = false;
	
	public CommonChooseDialog(Context context, int layoutId, Handler handler)
	{
		super(context, R.style.commonDialog);
		this.layoutId = layoutId;
		this.handler = handler;

		this.context = context;
	}

	public CommonChooseDialog(Context context, int layoutId, Handler handler, String title, String hint, String okText, String returnText)
	{
		super(context, R.style.commonDialog);
		this.layoutId = layoutId;
		this.handler = handler;
		this.title = title;
		this.hint = hint;
		this.okText = okText;
		this.returnText = returnText;
		
		this.context = context;
	}
	
	public CommonChooseDialog(Context context, int layoutId, Handler handler, String title, String boldMsg, String normalMsg, String okText, String returnText)
	{
		super(context, R.style.commonDialog);
		this.layoutId = layoutId;
		this.title = title;
		this.handler = handler;
		this.boldMsg = boldMsg;
		this.normalMsg = normalMsg;
		this.okText = okText;
		this.returnText = returnText;
		this.context = context;
		
		AppLog.logInfo(TAG, "normal string="+boldMsg+ "title=" + title);
	}

	public void setShowTimerIcon(boolean showTimerIcon)
	{
		this.showTimerIcon = showTimerIcon; 
	}
	
	public void setWatchInput(boolean watchInput)
	{
		this.watchInput = watchInput; 
	}
	
	public void setAutoFocus(boolean autoFocus)
	{
		this.autoFocus = autoFocus; 
	}
	
	public void setLeftAlign(boolean leftAlign)
	{
		this.leftAlign = leftAlign; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		self = this;
		
		// The layout decides which views exist, so each lookup below may return null and is
		// checked, except show_timer_icon.
		setContentView(this.layoutId);
		
		setCanceledOnTouchOutside(true);
		
		okButton = (Button)findViewById(R.id.buttonOk);
		
		this.setOnKeyListener(new ChooseDialogKeyListener(this));
		
		if (null != okButton)
		{
			// A null or empty okText keeps the button's label from the layout; returnText works
			// the same way below.
			if (okText != null)
			{
				if (!okText.equals("")) 
					okButton.setText(okText);
			}

			okButton.setOnClickListener(new ChooseDialogOkListener(this));
		}
		
		returnButton = (Button)findViewById(R.id.buttonReturn);
		if (null != returnButton)
		{
			if (returnText != null)
			{
				if (!returnText.equals("")) 
					returnButton.setText(returnText);
			}
			
			returnButton.setOnClickListener(new ChooseDialogSubmitListener(this));
		}		
		
		titleText = (TextView)findViewById(R.id.common_dialog_title);
		// A null title hides the title view with GONE, so it takes no space; the two message lines
		// below follow the same rule.
		if(title != null && titleText != null)
		{
			titleText.setText(title);
		}
		else if (null != titleText)
		{
			titleText.setVisibility(View.GONE);
		}
		
		boldMsgText = (TextView)findViewById(R.id.common_dialog_msg_line_bold);
		if(boldMsg != null && boldMsgText != null)
		{
			TextPaint tp = boldMsgText.getPaint();
			
			boldMsgText.setText(boldMsg);
		}
		else if (null != boldMsgText)
		{
			boldMsgText.setVisibility(View.GONE);
		}
		
		normalMsgText = (TextView)findViewById(R.id.common_dialog_msg_line_normal);
		if(normalMsg != null && normalMsgText != null)
		{
			normalMsgText.setText(normalMsg);
		}
		else if (null != normalMsgText)
		{
			normalMsgText.setVisibility(View.GONE);
		}
		
		
		//如果第一行加粗的字体没有，只有第二行有字符串，那么把第二行的字符串以非粗体显示在第一行
		if(boldMsg == null && normalMsg != null && boldMsgText != null && normalMsgText != null)
		{
			// When only normalMsg is given, it moves to the first line at size 14 with fake bold
			// off, and the second line is shown empty; leftAlign only takes effect in this case.
			boldMsgText.setText(normalMsg);
			boldMsgText.setTextSize(14);
			boldMsgText.setVisibility(View.VISIBLE);
			if(this.leftAlign)
			{
				boldMsgText.setGravity(Gravity.LEFT);
			}

			TextPaint tp = boldMsgText.getPaint(); 
			tp.setFakeBoldText(false); 
			
			normalMsgText.setText("");
			normalMsgText.setVisibility(View.VISIBLE);
		}

		
		pressedMsgText = (TextView)findViewById(R.id.common_dialog_msg_line_normal_pressed);
		if (null != pressedMsgText)
		{
			pressedMsgText.setOnClickListener(new ChooseDialogCancelListener(this));
		}
		
		// The hint gates both options below: without a hint, autoFocus and watchInput have no
		// effect.
		inputEditText = (EditText)findViewById(R.id.common_dialog_editText);
		if (null != inputEditText)
		{
			if (hint != null)
			{
				inputEditText.setHint(hint);
				if (this.autoFocus == true)
				{
					// The task runs 500 ms later on the Timer's own thread, not on the UI thread.
					Timer timer = new Timer();
					timer.schedule(new ChooseDialogShowKeyboardTask(self), 500);
				}
				
				if (this.watchInput == true)
				{
					inputEditText.addTextChangedListener(new ChooseDialogTextWatcher(this));
				}
			}
		}

		// When this flag is set, the layout must contain show_timer_icon, because that lookup is
		// used without a null check.
		if (showTimerIcon == true) 
		{
			ImageView showTimerIconImageView = (ImageView)findViewById(R.id.show_timer_icon);
		
			Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);			
			showTimerIconImageView.startAnimation(operatingAnim); 
		}
	}	
	
	/**
	 * Empty body, so nothing extra runs when the dialog stops.
	 */
	@Override
	protected void onStop()
	{
	}
	
	@Override
	public void show() 
	{
		try
		{
			 // The context must be an Activity: any other context throws ClassCastException, the
			 // catch prints it, and the dialog is not shown. A finishing activity also skips
			 // showing.
			 Activity ctx = (Activity)this.context;
			 if (ctx == null)
			 {
				 return;
			 }
			 
			 if (ctx.isFinishing())
			 {
				 return;
			 }
			 
			 super.show();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void setKeepOpen(boolean keepOpen)
	{
		this.keepOpen = keepOpen;
	}
}
