/*
 * Shows a choice dialog built from a layout the caller gives, or from a default layout. It
 * attaches a separate click listener to each of up to seven buttons found there, plus a key
 * listener. Each listener receives this dialog, so it can reach the package-visible handler.
 * Buttons missing from the layout are skipped. show displays the dialog only while the context is
 * an Activity that is not finishing.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.R;

public class MoreButtonChooseDialog extends Dialog {

	private Context context;
	private int layoutId;
	/**
	 * Package-visible so listener classes in this package can read it.
	 */
	Handler handler;
	private MoreButtonChooseDialog self;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private Button fourthButton;
	private Button fifthButton;
	private Button sixthButton;
	private Button seventhButton;

	private String title;

	public MoreButtonChooseDialog(Context context, int layoutId, Handler handler) {
		super(context, R.style.commonDialog);

		this.layoutId = layoutId;
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		self = this;

		// A layoutId of 0 means the caller gave none, so the default layout is used.
		if(this.layoutId != 0) {
			setContentView(layoutId);
		}
		else {
			setContentView(R.layout.order_detail_choose_dialog);
		}
		setCanceledOnTouchOutside(true);
		setOnKeyListener(new MoreButtonBackKeyListener(this));

		firstButton = (Button)findViewById(R.id.button1);
		if (firstButton != null) firstButton.setOnClickListener(new MoreButtonFirstClickListener(this));

		secondButton = (Button)findViewById(R.id.button2);
		if (secondButton != null) secondButton.setOnClickListener(new MoreButtonSecondClickListener(this));

		thirdButton = (Button)findViewById(R.id.button3);
		if (thirdButton != null){
            // The third button is always hidden here, though its listener is still set, so it
            // works if it is shown later.
            thirdButton.setVisibility(View.GONE);
            thirdButton.setOnClickListener(new MoreButtonThirdClickListener(this));
        }

		fourthButton = (Button)findViewById(R.id.button4);
		if (fourthButton != null) fourthButton.setOnClickListener(new MoreButtonFourthClickListener(this));

		fifthButton = (Button)findViewById(R.id.button5);
		if (fifthButton != null) fifthButton.setOnClickListener(new MoreButtonFifthClickListener(this));

		sixthButton = (Button)findViewById(R.id.button6);
		// The sixth button is shown only when title is non-empty, with the title as its text;
		// otherwise it is hidden.
		if (sixthButton != null && title != null && !title.equals("")){
            sixthButton.setVisibility(View.VISIBLE);
            sixthButton.setText(title);
        }
        else{
            sixthButton.setVisibility(View.GONE);
        }
        if (sixthButton != null) {
            sixthButton.setOnClickListener(new MoreButtonSixthClickListener(this));
        }
        seventhButton = (Button)findViewById(R.id.button7);
        if(seventhButton != null) seventhButton.setOnClickListener(new MoreButtonSeventhClickListener(this));
    }

	/**
	 * Empty, so nothing runs when the dialog stops.
	 */
	@Override
	protected void onStop() {
	}
	
	@Override
	public void show() {
		try {
			// A context that is not an Activity throws ClassCastException here, which is caught,
			// so the dialog stays hidden. A finishing Activity is skipped too, so no window opens
			// on a screen that is closing.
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
