/*
 * Merchant shop screen: builds the menu of shop features, shows a cached shop icon and an optional
 * ad banner from local O2O storage, and shows a badge with a pending order count. Several items
 * open MachInfoWebViewActivity by setting its static url to the O2O home address with the merchant
 * id, user name, session id and a page name. Items other than LED, device manager and coupons work
 * only for main accounts (flag "1"). Network calls run on CommunicationThread and come back
 * through handleCommand, keyed by tag. The coupon flow first queries H5 page info, then opens
 * either the cloud store web page or CouponCloudStoreActivity.
 */
package com.ixdevo.mach.android.openpos.posorled;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.coupon.CouponCloudStoreActivity;
import com.ixdevo.mach.android.openpos.hongbao.HongBaoListActivity;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.MachPublishAdWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.net.URLEncoder;

public class MyShopActivity extends MyActivity {
	
	private LinearLayout shopInfoRoot;
	private RelativeLayout adLayout;
	private ImageView adImage;
	private TextView payOrderCountText;
	private ImageView payOrderCountIcon;

	/**
	 * 当前查询的H5页面类型
	 */
	private String h5PageType;
	
	/**
	 * O2O固定存储路径
	 */
	private String o2oDirectory = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_shop_activity);
		
		// 获取O2O存储目录
		o2oDirectory = PosCommonUtils.getStorageDir(context, ".lepos").getAbsolutePath() + "/o2o/";

		// initViews must run after o2oDirectory is set, because it reads the icon and ad files
		// from that folder, e.g. <dir>/o2o/<user name>_shop_ico.png.
		initViews();
	}
	
	private void initViews() {
		((Button) findViewById(R.id.btnLed)).setOnClickListener(this);
		((Button) findViewById(R.id.btnMyShop)).setOnClickListener(this);
		((Button) findViewById(R.id.btnDeviceManager)).setOnClickListener(this);

		adLayout = (RelativeLayout) findViewById(R.id.relativeAdInfo);
		adImage = (ImageView) findViewById(R.id.imageViewAd);
		adImage.setOnClickListener(this);
		
		((Button) findViewById(R.id.buttonCloseAd)).setOnClickListener(this);
		
		shopInfoRoot = (LinearLayout) findViewById(R.id.linearLayoutShopInfoRoot); 
		((RelativeLayout) findViewById(R.id.relativeShopInfo)).setOnClickListener(this);

		// 门店图标显示
		ImageView shopIco = (ImageView) findViewById(R.id.imageViewShopIco);
		// decodeFile returns null for a missing or unreadable file, and the icon then keeps its
		// default background.
		Bitmap bmIco = BitmapFactory.decodeFile(o2oDirectory + myApplication.getUserInfo().getUserName() + "_shop_ico.png");
		if(bmIco != null) {
			shopIco.setBackgroundDrawable(PosCommonUtils.bitmapToDrawable(bmIco));
		}
		
		// 门店广告图片显示
		settingsForNormal.getString(myApplication.getUserInfo().getUserName() + "_o2o_ad_jump_url", "");
		Bitmap bmAd = BitmapFactory.decodeFile(o2oDirectory + myApplication.getUserInfo().getUserName() + "_ad.png");
		if(bmAd != null) {
			int originWidth = bmAd.getWidth();
			int originHeight = bmAd.getHeight();
			
			adImage.setBackgroundDrawable(PosCommonUtils.bitmapToDrawable(bmAd));
			
			ViewGroup.LayoutParams params = adImage.getLayoutParams();
			params.width = dm.widthPixels;
			// Scales the banner to the full screen width and keeps its aspect ratio, e.g. a
			// 600x200 image on a 1080-pixel screen gets height 200*1080/600 = 360. Multiplying
			// before dividing keeps the integer result exact.
			params.height = originHeight * params.width / originWidth;
			
			adImage.setLayoutParams(params);
		}
		
		// The banner shows only when the per-user flag is true and the image was decoded. When the
		// flag is false, the shop info block fills the parent with a 10 dp top margin.
		if(!settingsForNormal.getBoolean(myApplication.getUserInfo().getUserName() + "_need_show_o2o_ad", false)){
			adLayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, DensityUtil.dpToPx(context, 10.0F), 0, 0);
			shopInfoRoot.setLayoutParams(params);
		} else {
			if(bmAd != null){
				adLayout.setVisibility(View.VISIBLE);
			} else {
				adLayout.setVisibility(View.GONE);
			}
		}
		
		findViewById(R.id.relativePublishGoods).setOnClickListener(this);
		findViewById(R.id.relativeLayoutPublishAd).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.relativeLayoutHongBao)).setOnClickListener(this);
		findViewById(R.id.relativeLayoutOrderQuery).setOnClickListener(this);
		
		payOrderCountText = (TextView) findViewById(R.id.textViewCanPayOrderNumber);
		payOrderCountIcon = (ImageView) findViewById(R.id.imageViewCanPayOrderNumber);
		// The badge count comes from the application's retry count, both here and when the order
		// count reply arrives.
		updatePayOrderCount(myApplication.getRetryCount());
		
		findViewById(R.id.relativeLayoutMyIncome).setOnClickListener(this);
		findViewById(R.id.relativeCouponTrade).setOnClickListener(this);
	}
	
	
	/**
	 * Hides the text and icon for zero or negative counts and caps large counts at "99", e.g. 150
	 * shows 99 and 7 shows 7.
	 */
	private void updatePayOrderCount(int number) {
		if(number <= 0){
			payOrderCountText.setVisibility(View.GONE);
			payOrderCountIcon.setVisibility(View.GONE);
		} else {
			String numString = "";
			if(number >= 99){
				numString = "99";
			} else {
				numString = "" + number;
			}
			payOrderCountText.setText(numString);
			payOrderCountText.setVisibility(View.VISIBLE);
			payOrderCountIcon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume(){
		// Re-queries the order count on every resume. The reply arrives in handleCommand under the
		// tag queryO2OOrderCount and refreshes the badge.
		super.onResume();
		// 获取orderCount
		(new CommunicationThread(device, commHandler, "queryO2OOrderCount", myApplication.getUserInfo().getMerchantId(), myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId())).start();
		
	}
	
	@Override
	public void onClick(View v) {
		
		// The three values are URL-encoded with the platform default charset, and each case picks
		// its page by appending &url=<page>.
		String url = MachInfoWebViewActivity.LEPOS_O2O_HOME_URL + "?merchant_id="
				+ URLEncoder.encode(myApplication.getUserInfo().getMerchantId()) + "&username="
				+ URLEncoder.encode(myApplication.getUserInfo().getUserName()) + "&session_id="
				+ URLEncoder.encode(myApplication.getUserInfo().getSessionId());

		switch (v.getId()) {
			case R.id.btnLed://LED播放
				Intent intent = new Intent();
				intent.setClass(this, ShangHuiBaoActivity.class);
				intent.putExtra("tabcontent", 1);
				this.startActivity(intent);				
				break;
				
			case R.id.relativeShopInfo: //店铺信息
				// Only main accounts (flag "1") may open shop info; other accounts see an
				// explanatory dialog. The same check guards the other web pages and
				// HongBaoListActivity below.
				if(myApplication.getUserInfo().getMainAccountFlag().equals("1")) 
				{
					MachInfoWebViewActivity.url = url + "&url=info";
					this.startActivity(MachInfoWebViewActivity.class);
				} else {
					PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
				}
				break;
	
			case R.id.btnDeviceManager: //设备管理
				startActivity(DeviceManagerActivity.class);
				break;
	
			case R.id.imageViewAd:// 展示广告 
				if(myApplication.getUserInfo().getMainAccountFlag().equals("1")) 
				{
					// The ad opens the jump URL saved for this user, and an empty or absent value
					// makes the tap do nothing.
					String url2 = settingsForNormal.getString(myApplication.getUserInfo().getUserName() + "_o2o_ad_jump_url", "");
					if(url2 != null && !url2.equals(""))
					{
						MachInfoWebViewActivity.url = url2;
						this.startActivity(MachInfoWebViewActivity.class);
					}
				} else {
					PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
				}				
				break;
	
			case R.id.buttonCloseAd: // 关闭广告
				// Saving false keeps the banner hidden on later visits, because initViews reads
				// this flag. Here the shop info block wraps its content, whereas initViews makes
				// it fill the parent.
				settingsForNormal.edit().putBoolean(myApplication.getUserInfo().getUserName() + "_need_show_o2o_ad", false).commit();
				adLayout.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, DensityUtil.dpToPx(context, 10.0F), 0, 0);
				shopInfoRoot.setLayoutParams(params);
				break;
			
				
			case R.id.relativePublishGoods: // 发布商品
				if(myApplication.getUserInfo().getMainAccountFlag().equals("1")) {
					MachInfoWebViewActivity.url = url + "&url=commodity_list&version=10001";
					this.startActivity(MachInfoWebViewActivity.class);
				} else {
					PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
				}				
				break;
				
			case R.id.relativeLayoutPublishAd: // 发布广告
				if(myApplication.getUserInfo().getMainAccountFlag().equals("1")) {
					// This page takes the user name and the stored password hash as query
					// parameters instead of the session id used by the other pages.
					MachPublishAdWebViewActivity.url = MachPublishAdWebViewActivity.MACH_PUBLISH_AD_URL 
							+ "?username=" + URLEncoder.encode(myApplication.getUserInfo().getUserName()) + 
							"&userpwd=" + URLEncoder.encode(myApplication.getUserInfo().getPasswordHash()) + "&version=10001";
					this.startActivity(MachPublishAdWebViewActivity.class);
				} else {
					PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
				}				
				break;
	
			case R.id.relativeLayoutOrderQuery:// 订单查询
				if(myApplication.getUserInfo().getMainAccountFlag().equals("1")) {
					MachInfoWebViewActivity.url = url + "&url=deal_list";
					this.startActivity(MachInfoWebViewActivity.class);
				} else {
					PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
				}				
				break;
				
			case R.id.relativeLayoutMyIncome: // 我的收益
				if(myApplication.getUserInfo().getMainAccountFlag().equals("1")) {
					MachInfoWebViewActivity.url = url + "&url=income";
					this.startActivity(MachInfoWebViewActivity.class);
				} else {
					PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
				}	
				break;
	
			case R.id.relativeCouponTrade: // 卡券
				// Without a merchant id, a dialog shows the please_complete_wechat text, and
				// confirming it with what == 1 goes through MerchDataHomeHandler to merchant data
				// home. Otherwise the H5 page query starts with type "3".
				if (TextUtils.isEmpty(myApplication.getUserInfo().getMerchantId())) {
					new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new MerchDataHomeHandler(this), "提示",
									null, this.getString(R.string.please_complete_wechat), "确定", "取消").show();
				} else {
					startWechatShake("3");
				}
				break;
			case R.id.relativeLayoutHongBao: 
				if(myApplication.getUserInfo().getMainAccountFlag().equals("1")) {
					startActivity(HongBaoListActivity.class);
				} else {
					PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
				}
				break;
		}
	}
	
	/**
	 * 查询微信摇一摇H5页面信息
	 * @param type
	 */
	private void startWechatShake(String type){
		// The type is saved before the query starts, so handleH5PageResult can check which page
		// the reply is for.
		this.h5PageType = type;
		PosCommonUtils.showCancelableProgress(this, this.getString(R.string.deal_with_title),
				this.getString(R.string.deal_with_content));
		(new CommunicationThread(device, commHandler, "wechatShakeQueryH5PageInfo", myApplication.getUserInfo().getMerchantId(),
				type)).start();
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		
		// Routes each CommunicationThread reply by tag. For the LED update, code 0 shows a success
		// toast. Code -2 shows the server error when both tip and message are present, and a
		// generic network error otherwise. Any other code offers to connect the terminal through
		// ShanghuiBaoHandler.
		if (apiResult.matchesTag("UpdateLedDataAndGetRunInfo")) {
            if (apiResult.getCode() == 0) {

                PosCommonUtils.showToast(context, "更新广告成功！");

            } else if (apiResult.getCode() == -2) {
            	if(!TextUtils.isEmpty(apiResult.getErrorTip()) && !TextUtils.isEmpty(apiResult.getErrorMessage())){
					PosCommonUtils.showResponseErrorDialog(context, apiResult);
				}else{
					PosCommonUtils.showTitledDialog(context, "网络错误，请稍后再试！");
            	}
            } else {
            	(new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_and_long_text,
            			new ShanghuiBaoHandler(this), "商惠宝提示", "您还未连接商惠宝终端", "1、如您已有商惠宝，请去商户管理"
            					+ "-连接机具-商惠宝连接进行连接操作；\n"
            					+ "2、如无商惠宝，请联系代理商或刷宝客服。", "连接", "返回")).show();
            	
            }
		} else if (apiResult.matchesTag("queryO2OOrderCount")) {
			updatePayOrderCount(myApplication.getRetryCount());
		} else if (apiResult.matchesTag("wechatShakeQueryH5PageInfo")) {
			if (apiResult.getCode() == 0) {
				handleH5PageResult(apiResult);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			}
		}
		
	}
	
	
	/**
	 * 处理H5页面查询结果
	 * @param apiResult
	 */
	private void handleH5PageResult(ApiResult apiResult) {
		// Only the first list entry is checked: a non-empty page id opens the cloud store web
		// page, and an empty list opens CouponCloudStoreActivity. A null model or a first entry
		// without a page id does nothing. Both branches also require h5PageType "3".
		H5PageList date = (H5PageList) apiResult.getModel();

		if (date != null) {

			if (date.getData() != null && date.getData().size() > 0) {
				H5PageInfo pageInfo = date.getData().get(0);
				if(pageInfo != null && !TextUtils.isEmpty(pageInfo.getPageId())
						&& h5PageType.equals("3")) {
					openCloudStore(true);
				}
			} else {
				if(h5PageType.equals("3")) {
					openCloudStore(false);
				}
			}
		}
	}
	
	/**
	 * 打开云卡券页面
	 * @param hasH5Page
	 */
	private void openCloudStore(boolean hasH5Page){
		if(hasH5Page){
			String url = myApplication.getUserInfo().getMerchantId();
			MachInfoWebViewActivity.url = MachInfoWebViewActivity.WECHAT_SHAKE_CLOUD_STORE + "?merchant_id=" + url;
			
			Intent intent = new Intent();
			intent.setClass(this, MachInfoWebViewActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
			// MachInfoWebViewActivity in the task instead of stacking another copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isSuccess", true);
			intent.putExtra("h5PageType", "3");
			this.startActivity(intent);
		}else{
			 this.startActivity(CouponCloudStoreActivity.class);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of closing the screen, and returning true
		// consumes every other key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 确认退出
				PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
			}
		return true;
	}
}
