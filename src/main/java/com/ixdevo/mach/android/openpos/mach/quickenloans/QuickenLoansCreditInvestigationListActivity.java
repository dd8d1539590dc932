/*
 * Shows four image slots for credit-investigation documents. Tapping a slot opens
 * QuickenLoansCreditInvestigationActivity with the matching title and a request code from 1 to 4.
 * The "path" extra that comes back is decoded into the slot picked by that request code.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/*
 * 	功能：快贷征信调查
 * */
public class QuickenLoansCreditInvestigationListActivity extends MyActivity{
	/**
	 * Index 0 is empty so that each index equals both the request code and the slot number; for
	 * example, titles[3] goes with request code 3 and bankStatementImage.
	 */
	public static final String[] titles = {"","人行征信报告","住址证明","银行流水","资产证明"};
	private TopBar topBar;
	/**
	 * Set only when a slot is tapped, so a result arriving before any tap is ignored in
	 * onActivityResult.
	 */
	private Intent launchIntent;
	
	private ImageView reportImage;			//人行征信报告
	private ImageView addressImage;			//住址证明
	private ImageView bankStatementImage;	//银行流水
	private ImageView assetImage;			//资产证明
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicken_loans_credit_investigation_list);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new TopBarListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				// The top bar's id matches no case in onClick, so the right button does nothing
				// here.
				onClick(topBar);
			}

			public void topbarTitleClicked() {

			}

			public void topbarMoreClicked() {

			}
		});
		
		//关联对象
		initViews();
	}
	
	private void initViews() {
		reportImage = (ImageView) findViewById(R.id.quicken_loans_imageView_1);
		addressImage = (ImageView) findViewById(R.id.quicken_loans_imageView_2);
		bankStatementImage = (ImageView) findViewById(R.id.quicken_loans_imageView_3);
		assetImage = (ImageView) findViewById(R.id.quicken_loans_imageView_4);
		
		reportImage.setOnClickListener(this);
		addressImage.setOnClickListener(this);
		bankStatementImage.setOnClickListener(this);
		assetImage.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.quicken_loans_imageView_1:
				launchIntent = new Intent(this, QuickenLoansCreditInvestigationActivity.class);
				launchIntent.putExtra("title", titles[1]);
				startActivityForResult(launchIntent, 1);
				break;
			case R.id.quicken_loans_imageView_2:
				launchIntent = new Intent(this, QuickenLoansCreditInvestigationActivity.class);
				launchIntent.putExtra("title", titles[2]);
				startActivityForResult(launchIntent, 2);
				break;
			case R.id.quicken_loans_imageView_3:
				launchIntent = new Intent(this, QuickenLoansCreditInvestigationActivity.class);
				launchIntent.putExtra("title", titles[3]);
				startActivityForResult(launchIntent, 3);
				break;
			case R.id.quicken_loans_imageView_4:
				launchIntent = new Intent(this, QuickenLoansCreditInvestigationActivity.class);
				launchIntent.putExtra("title", titles[4]);
				startActivityForResult(launchIntent, 4);
				break;
		}
	}

	@Override
	public void handleCommand(ApiResult result) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 返回键退出时没有结果数据
		if(launchIntent != null && data != null){
			// Any result that carries data updates a slot, whatever its result code. An empty or
			// missing "path" leaves the slot unchanged.
			String pathUrl = data.getExtras().getString("path", "");
			
			// The request code picks which of the four ImageViews gets the decoded image.
			switch(requestCode){
				case 1:
					//显示图片到ImageView
					if(!pathUrl.equals(""))
						reportImage.setImageBitmap(BitmapFactory.decodeFile(pathUrl));
					break;
				case 2:
					//显示图片到ImageView
					if(!pathUrl.equals(""))
						addressImage.setImageBitmap(BitmapFactory.decodeFile(pathUrl));
					break;
				case 3:
					//显示图片到ImageView
					if(!pathUrl.equals(""))
						bankStatementImage.setImageBitmap(BitmapFactory.decodeFile(pathUrl));
					break;
				case 4:
					//显示图片到ImageView
					if(!pathUrl.equals(""))
						assetImage.setImageBitmap(BitmapFactory.decodeFile(pathUrl));
					break;
			}
		}
	}

}
