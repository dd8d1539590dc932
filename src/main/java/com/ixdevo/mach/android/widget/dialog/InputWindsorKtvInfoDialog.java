/*
 * Collects a name, a detail text and one of three types chosen from a spinner. Saving, cancelling,
 * type selection and key presses are handled by listener objects that receive this dialog. The
 * edit texts, the name and detail strings, selectedIndex and handler are package-visible, so this
 * state can be reached from those listeners in the same package. Taps outside the dialog don't
 * cancel it.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;

public class InputWindsorKtvInfoDialog  extends Dialog {
	
	MyApplication app;
	private InputWindsorKtvInfoDialog selfDialog;
	private Button okButton;
	private Button returnButton;
	
	EditText nameEdit;
	EditText detailEdit;
	private Spinner typeSpinner;
	
	String name;
	String detail;
	
	/**
	 * Spinner labels in display order; selectedIndex is an index into this array and starts at 0
	 * to match setSelection(0).
	 */
	String[] types = {"房费","超市消费","定金"};
	int selectedIndex = 0;
	Handler handler;
	Context context;

	public InputWindsorKtvInfoDialog(Context context, Handler handler, MyApplication app) {
		super(context,R.style.commonDialog);  
		
		this.handler = handler;
		this.context = context;
		this.app = app;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selfDialog = this;
		setContentView(R.layout.input_windsor_ktv_info_dialog);
		this.setCanceledOnTouchOutside(false);
		
		okButton = (Button)this.findViewById(R.id.buttonOk);
		nameEdit = (EditText)this.findViewById(R.id.editTextGoodsName);
		detailEdit = (EditText)this.findViewById(R.id.editTextGoodsDetail);
		typeSpinner = (Spinner)this.findViewById(R.id.spinnerGoodsType);

		ArrayAdapter<String>  adapter = new ArrayAdapter<String> (this.context,R.drawable.common_spinner_center_blue_bg_hover,types);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		typeSpinner.setEnabled(true);
		typeSpinner.setOnItemSelectedListener(new WindsorKtvSpinnerListener(this));
		typeSpinner.setSelection(0);
		this.setOnKeyListener(new WindsorKtvKeyListener(this));
		
		if(okButton != null)
		  {
		    okButton.setOnClickListener(new WindsorKtvSaveListener(this));
		  }
		
		
		returnButton = (Button)this.findViewById(R.id.buttonReturn);
		if(returnButton != null)
		  {
			returnButton.setOnClickListener(new WindsorKtvCancelListener(this));
		  }
	
	}
	
	@Override
	protected void onStop() {
		
	}
	
	 @Override
	    public void show() {
		 try
		 	{
			 // Showing goes ahead only when the Context is an Activity that is not finishing; any
			 // other Context makes the cast throw, the exception is printed and nothing is shown.
			 Activity activity= (Activity) context;
			 if(activity!=null&&!activity.isFinishing())
			 super.show();
		 	}
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	    }

}
