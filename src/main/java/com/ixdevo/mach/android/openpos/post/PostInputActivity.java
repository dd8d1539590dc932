/*
 * Lets the user type or scan a barcode and move on to the order detail screen. onCreate prefills
 * the input from the intent's "barcode" extra. onClick routes the three buttons by view id: scan
 * opens CaptureActivity, delete empties the field and post opens PostOrderDetailActivity. Only the
 * target class is passed when opening that screen.
 */
package com.ixdevo.mach.android.openpos.post;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.zbar.lib.CaptureActivity;

public class PostInputActivity extends MyActivity {
	
	private TopBar topBar = null;
	private EditText barcodeInput;
	private Button scanButton;
	private Button deleteButton;
	private Button postButton;
	private String scanApkUrl = "http://app.posvendor.example:88/jiaofee/scan.apk";
	
	String scanApkName = "posscan.apk";
	
	private String barcode = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.post_input);
		this.topBar = (TopBar)this.findViewById(R.id.topBar);
		this.topBar.setActionListener(new PostInputTopBarListener(this));
		
		barcodeInput = (EditText) this.findViewById(R.id.editTextInput);
		scanButton = (Button) this.findViewById(R.id.buttonScan);
		scanButton.setOnClickListener(this);
		deleteButton = (Button) this.findViewById(R.id.buttonDel);
		deleteButton.setOnClickListener(this);
		postButton = (Button) this.findViewById(R.id.buttonPost);
		postButton.setOnClickListener(this);
		
		// A missing extra gives null, which setText shows as an empty field.
		String scannedBarcode = getIntent().getStringExtra("barcode");
		barcodeInput.setText(scannedBarcode);
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		switch (id) {
			case R.id.buttonPost:
				openOrderDetail();
				break;
			case R.id.buttonScan:
				startActivity(CaptureActivity.class);
				break;
			case R.id.buttonDel:
				// Clears only the text view; the barcode field is not touched.
				barcodeInput.setText("");
				break;
			default:
				break;
		}
	}


	@Override
	public void handleCommand(ApiResult data) {

	}
	
	/**
	 * Opens the order detail screen without reading the input text.
	 */
	private void openOrderDetail(){
		startActivity(PostOrderDetailActivity.class);
	}
}
