/*
 * Shows a modal confirmation dialog that fills up to twelve name/value rows of a fixed layout from
 * the item list given to the constructor. All view lookup and filling happens in onCreate, so the
 * list is read only when the dialog is first created, and items past the twelfth are dropped. Each
 * item's two show types style its name and its value separately: 0 gives black text, 1 gives bold
 * red text. onCreate gives both buttons their click listeners, and show() prints any failure of
 * Dialog.show instead of passing it to the caller.
 */
package com.ixdevo.mach.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;

import java.util.List;

public class ApplicationCommonConfirmDialog extends Dialog {
	
	Handler handler;
	
	private Button okButton;
	private String okText;
	
	private Button returnButton;
	private String returnText;
	
	private List<ApplicationCofirmDialogShowItem> showItems;
	
	CheckBox readCheckBox;
	
	/**
	 * The list is stored as given and only read in onCreate, so changes made to it before the
	 * dialog is first created still appear.
	 */
	public ApplicationCommonConfirmDialog(Context context, List<ApplicationCofirmDialogShowItem> items, Handler handler) {
		super(context, R.style.commonDialog);
		this.handler = handler;
		this.showItems = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_confirm_dialog);

        okButton = (Button)findViewById(R.id.buttonOk);
        if (okButton != null) {
        	// The layout's own label stays unless a non-empty text was set before onCreate runs.
        	if (okText != null && !okText.equals("")) okButton.setText(okText);
        	okButton.setOnClickListener(new ApplicationOkListener(ApplicationCommonConfirmDialog.this));
        }
        
		returnButton = (Button)findViewById(R.id.buttonReturn);
        if (returnButton != null) {
        	if (returnText != null && !returnText.equals("")) returnButton.setText(returnText);
        	returnButton.setOnClickListener(new ApplicationConfirmListener(ApplicationCommonConfirmDialog.this));
        }
        
        this.readCheckBox = (CheckBox)findViewById(R.id.checkBoxRead);
        
        TextView tmpTextView = null;
        
        // With no items the buttons are still wired, but every row keeps whatever visibility the
        // layout gives it.
        if (showItems == null || showItems.size() == 0) return;
        
        int showItemSize = showItems.size();
	    for (int count = 0; count < showItemSize; count++) {
	    	// Only indexes 0 to 11 have row views; with 15 items, for example, items 12 to 14 are
	    	// never shown.
	    	if(count > 11) break;
	    	// Any exception while filling a row, such as a null TextView when the layout lacks
	    	// that id, is swallowed, and the loop goes on to the next item.
	    	try {
	    		ApplicationCofirmDialogShowItem tmpItem = showItems.get(count);
	    		//设置Name的显示类型
	    		tmpTextView = (TextView)findViewById(ApplicationCommonConfirmDialog.this.getNameViewId(count));
	    		tmpTextView.setText(tmpItem.getName());
	    		// A show type other than 0 or 1 leaves the text color set by the layout.
	    		if (tmpItem.getName_show_type() == 0)
	    			tmpTextView.setTextColor(Color.BLACK);
	    		else if (tmpItem.getName_show_type() == 1) {
	    			tmpTextView.setTextColor(Color.RED);
	    			tmpTextView.getPaint().setFakeBoldText(true);
	    		}
	    		tmpTextView.setVisibility(View.VISIBLE);
	    		//设置Value的显示类型
	    		tmpTextView = (TextView)findViewById(ApplicationCommonConfirmDialog.this.getValueViewId(count));
	    		tmpTextView.setText(tmpItem.getValue());
	    		if (tmpItem.getValue_show_type() == 0)
	    			tmpTextView.setTextColor(Color.BLACK);
	    		else if (tmpItem.getValue_show_type() == 1) {
	    			tmpTextView.setTextColor(Color.RED);
	    			tmpTextView.getPaint().setFakeBoldText(true);
	    		}
	    		tmpTextView.setVisibility(View.VISIBLE);
	    	}
	    	catch (Exception e) {	}
	    }
	}

	@Override
	protected void onStop() {
	}

	@Override
	public void show() {
        try {
            super.show();
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }	

	/**
	 * Maps a row index to the id of that row's name TextView; an index outside 0 to 11 gives 0.
	 */
	private int getNameViewId(int id) {
		int resultId = 0;
		switch (id) {
			case 0: resultId = R.id.textViewName0; break;
			case 1: resultId = R.id.textViewName1; break;
			case 2: resultId = R.id.textViewName2; break;
			case 3: resultId = R.id.textViewName3; break;
			case 4: resultId = R.id.textViewName4; break;
			case 5: resultId = R.id.textViewName5; break;
			case 6: resultId = R.id.textViewName6; break;
			case 7: resultId = R.id.textViewName7; break;
			case 8: resultId = R.id.textViewName8; break;
			case 9: resultId = R.id.textViewName9; break;
			case 10: resultId = R.id.textViewName10; break;
			case 11: resultId = R.id.textViewName11; break;
		}
		return resultId;
	}
	
	/**
	 * The same mapping as getNameViewId, for the value column of each row.
	 */
	private int getValueViewId(int id) {
		int resultId = 0;
		switch (id) {
			case 0: resultId = R.id.textViewValue0; break;
			case 1: resultId = R.id.textViewValue1; break;
			case 2: resultId = R.id.textViewValue2; break;
			case 3: resultId = R.id.textViewValue3; break;
			case 4: resultId = R.id.textViewValue4; break;
			case 5: resultId = R.id.textViewValue5; break;
			case 6: resultId = R.id.textViewValue6; break;
			case 7: resultId = R.id.textViewValue7; break;
			case 8: resultId = R.id.textViewValue8; break;
			case 9: resultId = R.id.textViewValue9; break;
			case 10: resultId = R.id.textViewValue10; break;
			case 11: resultId = R.id.textViewValue11; break;
		}
		return resultId;
	}
}
