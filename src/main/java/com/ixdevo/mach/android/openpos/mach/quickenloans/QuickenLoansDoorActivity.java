/*
 * Entry screen that lets the user choose a merchant loan or a personal loan. Each choice stores a
 * loan type in the shared quick-loan info and then opens QuickenLoansApplicationActivity. A banner
 * stays hidden unless the banner query returns an entry of the expected size with a non-empty
 * image URL. Tapping the banner opens its click URL in MachInfoWebViewActivity through openWebUrl.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.ApiErrorCodes;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import org.json.JSONArray;

/**
 *  用户进入申请之前展示的页面，引导选择个人贷或者商家贷
 */
public class QuickenLoansDoorActivity extends MyActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicken_loans_door);
		initViews();
	}
	
	private void initViews() {
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new TopBarListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				// The top bar's id falls to the default case, so the right button does nothing.
				onClick(topBar);
			}

			public void topbarTitleClicked() {

			}

			public void topbarMoreClicked() {

			}
		});
		
		bannerImage=(ImageView) findViewById(R.id.iv_banner);
		findViewById(R.id.bt_shangjiadai).setOnClickListener(this);
		findViewById(R.id.bt_gerendai).setOnClickListener(this);
		bannerImage.setVisibility(View.GONE);
		loadBanner();
	}

	ImageView bannerImage;
	/**
	 * The banner size an entry must match. It is also the default used when an entry leaves out
	 * its size fields.
	 */
	int bannerWidth=750;
	int bannerHeight=290;
	private void loadBanner(){
		// 查询横幅图片配置
		ApiClient.createServiceForUrl(Device.QUICKEN_LOANS_ROOT).queryBanner(myApplication.getUserInfo().getMerchantId(),
				new ApiClient.ApiErrorCallback(){
					@Override
					public void onSuccess(String msg, JSONArray dataArray, Object data, JsonWrapper flagPart) {
						// The list is read from the flag part of the reply. A missing or empty
						// "imgUrl" array leaves the banner hidden.
						JSONArray jArr=flagPart.getJsonArrayOr("imgUrl",null);
						if(jArr!=null && jArr.length()>0){
							final JsonWrapper jData=new JsonWrapper(jArr);
							for(int i=0;i<jData.size();i++){
								JsonWrapper jItem=new JsonWrapper(jData.getJSONObjectOr(i, null));
								int w = jItem.getIntOr("pictureWidth",bannerWidth);
								int h = jItem.getIntOr("pictureHeight",bannerHeight);
								// The first entry whose size equals 750x290 exactly wins. A
								// 640x290 entry is skipped, and an entry with no size fields
								// counts as a match. The loop stops at the first match even when
								// its pictureUrl is empty, and the banner then stays hidden.
								if(w==bannerWidth && h==bannerHeight){
									final String sImgUrl=jItem.getStringOr("pictureUrl", "");
									final String sClickUrl=jItem.getStringOr("clickUrl", "");
									if(!sImgUrl.equals("")){
										bannerImage.setVisibility(View.VISIBLE);
										
										bannerImage.setOnClickListener(new View.OnClickListener(){
											@Override
											public void onClick(View v) {
												// An empty clickUrl makes openWebUrl do nothing, so
												// the tap has no effect.
												openWebUrl(sClickUrl);
											}
										});			
									}
									break;
								}
							}
						}								
					}
					@Override
					public void onError(String msg, String flag, int status, ApiErrorCodes errorCode) {
						
					}
				}
		);
	}
	
	@Override
	public void handleCommand(ApiResult result) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bt_shangjiadai:
				// The type is stored before the application screen starts, so that screen can read
				// it from the shared info.
				myApplication.getQuickenLoansInfo().setType(0);	//商家贷
				startActivity(QuickenLoansApplicationActivity.class);
				break;
			case R.id.bt_gerendai:
				myApplication.getQuickenLoansInfo().setType(1);	//个人贷
				startActivity(QuickenLoansApplicationActivity.class);
				break;
			case R.id.iv_banner:
				openWebUrl(MachInfoWebViewActivity.SUDAI_SHARE);
				break;
			default:
				break;
				
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	//打开网页
	protected void openWebUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// The web screen receives its URL through a static field, so the field must be set
			// before startActivity. Common parameters are appended first, and an empty URL opens
			// nothing.
			MachInfoWebViewActivity.url = PosCommonUtils.appendCommonParams(url,  myApplication);
			Log.d("hahahahah","url="+MachInfoWebViewActivity.url);
			startActivity(MachInfoWebViewActivity.class);
		}
	}
}
