/*
 * Asks the user to pick a goods category from a fixed list in a spinner, and leaves the handling
 * of the choice to listener objects created with this dialog. The spinner starts at entry 0, and
 * taps outside the dialog don't cancel it. Confirm, return, selection and key events each go to a
 * separate listener. show opens the dialog only while its Context is an Activity that is not
 * finishing.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;

public class InputWechatGoodsTypeInfoDialog extends Dialog {

	private MyApplication app;
	private InputWechatGoodsTypeInfoDialog selfDialog;
	private Button okButton;
	private Button returnButton;
	
	private Spinner goodsTypeSpinner;
	
	/**
	 * Display labels: entry i pairs with goodsTypeCodes[i], so both arrays have 17 entries and
	 * must keep the same length and order.
	 */
	private String[] goodsTypes = {"请选择商品类别","话费网游","男女服装","鞋包配饰","美容美妆","运动户外","数码家电","家居日用","食品保健","母婴用品","车品图书","演出旅游","全民服务","中介服务","生活电器 ","实名票务","其他"};
	String[] goodsTypeCodes = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16"};
	/**
	 * Spinner index of the current choice; package-visible like handler and context, and starting
	 * at 0 to match setSelection(0).
	 */
	int selectedIndex = 0;
	
	Handler handler;
	Context context;
	
	

	public InputWechatGoodsTypeInfoDialog(Context context, Handler handler, MyApplication app) {
		super(context,R.style.commonDialog);  
		
		this.handler = handler;
		this.context = context;
		this.app = app;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selfDialog = this;
		setContentView(R.layout.input_wechat_goods_type_info_dialog);
		this.setCanceledOnTouchOutside(false);
		
		okButton = (Button)this.findViewById(R.id.buttonOk);
		goodsTypeSpinner = (Spinner)this.findViewById(R.id.spinnerGoodsType);

		ArrayAdapter<String>  adapter = new ArrayAdapter<String> (this.context,R.drawable.common_spinner_center_blue_bg_hover,goodsTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		goodsTypeSpinner.setAdapter(adapter);
		goodsTypeSpinner.setEnabled(true);
		goodsTypeSpinner.setOnItemSelectedListener(new InputWechatGoodsTypeSelectedListener(this));
		goodsTypeSpinner.setSelection(0);
		this.setOnKeyListener(new InputWechatGoodsTypeKeyListener(this));
		
		if(okButton != null)
		  {
		    okButton.setOnClickListener(new InputWechatGoodsTypeConfirmClickListener(this));
		  }
		
		
		returnButton = (Button)this.findViewById(R.id.buttonReturn);
		if(returnButton != null)
		  {
			returnButton.setOnClickListener(new WechatGoodsTypeOkListener(this));
		  }
	
	}
	
	@Override
	protected void onStop() {
		
	}
	
	 @Override
	    public void show() {
		 try
		 	{
			 // A Context that is not an Activity makes this cast throw ClassCastException; the
			 // catch prints it and the dialog is not shown.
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
