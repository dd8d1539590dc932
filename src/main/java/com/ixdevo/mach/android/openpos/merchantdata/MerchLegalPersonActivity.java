/*
 * Builds the legal person screen: after the window is set to pan for the soft keyboard and the
 * layout is inflated, findViews binds the action bar, nameEdit, idNoEdit, frontPic and backPic
 * with their add icons, and the two hint texts. setListeners then attaches a
 * LegalPersonActionListener built on this activity to the action bar and registers this activity
 * as the click listener of frontPic and backPic.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class MerchLegalPersonActivity extends MerchBaseActivity {
	
	private CommonActionBar actionBar;
	private EditText nameEdit;
	private EditText idNoEdit;
	private ImageView frontPic;
	private ImageView backPic;
	private ImageView frontPicAdd;
	private ImageView backPicAdd;
	private TextView frontHint;
	private TextView backHint;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        // Setup UI
        setContentView(R.layout.priv_legal_person_layout);

        // Init UI Stuff
        initData();

    	// findViews needs the inflated layout, and setListeners dereferences the views it binds,
    	// so the order matters.
    	findViews();

    	// Set listeners
    	setListeners();
    }

	private void initData() {
	}

	private void findViews() {
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		nameEdit = (EditText) findViewById(R.id.et_legal_person_name);
		idNoEdit = (EditText) findViewById(R.id.et_legal_person_idno);
		frontPic = (ImageView) findViewById(R.id.iv_idty_card_frot_pic);
		backPic = (ImageView) findViewById(R.id.iv_idty_card_back_pic);
		frontPicAdd = (ImageView) findViewById(R.id.iv_idty_card_frot_pic_add);
		backPicAdd = (ImageView) findViewById(R.id.iv_idty_card_back_pic_add);
		frontHint = (TextView) findViewById(R.id.tv_idty_card_frot_hint);
		backHint = (TextView) findViewById(R.id.tv_idty_card_back_hint);
	}

	private void setListeners() {
		actionBar.setOnActionBarClickListener(new LegalPersonActionListener(this));
		frontPic.setOnClickListener(this);
		backPic.setOnClickListener(this);
	}
	
	@Override
	protected void onStart()
	{
		// Unlike the other merchant screens, onStart does no redraw here, so the fields are not
		// refilled from merchant data.
		super.onStart();
	}

	@Override
	public void handleCommand(ApiResult result) {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{

		}

	}
}
