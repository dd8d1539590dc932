/*
 * Menu screen for the WeChat shake features: each row either starts another screen directly or
 * sends a server query on a CommunicationThread and waits for the reply. Replies come back through
 * handleCommand, matched by tag. A shake status reply fills the static fields of the edit or
 * result screen and then starts it. An H5 page reply is routed by the type remembered in pageType:
 * a non-empty page list opens the existing page, and an empty one opens the screen that creates
 * that kind of content. Several targets are configured through their static fields, so those
 * fields must be set before the screen starts.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.WechatShakeStatueBean;
import com.ixdevo.mach.android.openpos.coupon.CouponCloudStoreActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponCustomPageActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponPreviewActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponPublishActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mall.EffectMonitorActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class BeaconShakeManagerActivity extends MyActivity {

	private TopBar topBar;
	
	private RelativeLayout editMachInfoLayout;
	private RelativeLayout wechatShakeHelperLayout;
	
	private ImageView payAdvantageImage;
	/**
	 * Set to true when an H5 page query is sent and cleared once its reply has been handled,
	 * whether the reply succeeded or failed.
	 */
	private boolean pendingH5Query;
	/**
	 * Type code of the H5 query most recently sent. It is written by queryH5PageInfo and read by
	 * handleH5PageInfo to choose the target screen.
	 */
	private String pageType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wechat_shake_manager_activity);
		
		topBar = (TopBar) findViewById(R.id.topBar);
		// Top bar actions are handled by WechatShakeManagerTopBarListener, which is given this
		// activity.
		topBar.setActionListener(new WechatShakeManagerTopBarListener(this));
		
		editMachInfoLayout = (RelativeLayout)findViewById(R.id.relayoutEditMachInfo);
		// Every clickable row registers this activity as its listener, and onClick tells the rows
		// apart by view id.
		editMachInfoLayout.setOnClickListener(this);
		
		wechatShakeHelperLayout = (RelativeLayout)findViewById(R.id.relayoutWechatShakeHelper);
		wechatShakeHelperLayout.setOnClickListener(this);
		
		payAdvantageImage = (ImageView) this.findViewById(R.id.imageViewWechatPayAdvantage);
		
		findViewById(R.id.layoutPerformanceMonitor).setOnClickListener(this);
		findViewById(R.id.layoutCustomPage).setOnClickListener(this);
		findViewById(R.id.layoutCloudStore).setOnClickListener(this);
		findViewById(R.id.layoutCoupon).setOnClickListener(this);
		findViewById(R.id.layoutDeviceManager).setOnClickListener(this);
		
		android.view.ViewGroup.LayoutParams params = payAdvantageImage.getLayoutParams();
		// The image fills the screen width minus 20dp, at a 663:407 aspect ratio. For example,
		// with widthPixels 1080 and 20dp = 60px, the width is 1020 and the height is 1020*407/663
		// = 626. Multiplying before dividing keeps integer precision.
		params.width = dm.widthPixels - DensityUtil.dpToPx(this.context, 20.0F);
		params.height = params.width*407/663;
		payAdvantageImage.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View v){
		
		switch(v.getId()){
			// Editing shake info first asks the server for the merchant's shake status, and the
			// screen that opens depends on the reply.
			case R.id.relayoutEditMachInfo:
				this.queryShakeStatus();
				break;
				
			case R.id.layoutCustomPage:
				// Page type codes: "1" coupon, "2" custom page, "3" cloud store. handleH5PageInfo
				// branches on the same codes.
				queryH5PageInfo("2");
				break;
				
			case R.id.layoutCoupon:
				queryH5PageInfo("1");
				break;
				
			case R.id.layoutCloudStore:
				queryH5PageInfo("3");
				break;

			// The device manager, assistant and monitor rows open their screens without a server
			// query.
			case R.id.layoutDeviceManager:
				this.startActivity(WechatShakeDeviceManagerActivity.class);
				break;
				
			case R.id.relayoutWechatShakeHelper:
				// The assistant needs Bluetooth LE support and an adapter. A null adapter means
				// the device has no Bluetooth.
				if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
					PosCommonUtils.showTitledDialog(this.context, "此功能只支持安卓系统4.3.3以上或IOS系统在7.0以上的手机使用。");
				}
				else{
					// The adapter is only checked for presence here. Whether Bluetooth is switched
					// on is not checked before the assistant starts.
					BluetoothManager bluetoothManager=(BluetoothManager)this.getSystemService(Context.BLUETOOTH_SERVICE);
				    if(bluetoothManager.getAdapter()==null){
				    	PosCommonUtils.showTitledDialog(this.context, "请检查手机蓝牙是否可用。");
				    }
				    else{
				    	this.startActivity(WechatShakeAssistantActivity.class);
				    }
				}
				break;

			case R.id.layoutPerformanceMonitor:
				this.startActivity(EffectMonitorActivity.class);
				break;
		}
	}
	
	private void openH5Page(boolean hasInfo,String linkUtl){
		if (hasInfo){
			MachInfoWebViewActivity.url = linkUtl;
			if(!TextUtils.isEmpty(MachInfoWebViewActivity.url) && !MachInfoWebViewActivity.url.startsWith("http")    ) {
				MachInfoWebViewActivity.url = "http://"+MachInfoWebViewActivity.url;
			}
			MachInfoWebViewActivity.titleName = "摇一摇发活动";
			
			Intent mIntent = new Intent();
			mIntent.setClass(this, MachInfoWebViewActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
			// MachInfoWebViewActivity in the task instead of stacking another copy.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The h5PageType extra carries "2", the same code onClick uses for the custom page
			// row.
			mIntent.putExtra("isSuccess", true);
			mIntent.putExtra("h5PageType", "2");
			this.startActivity(mIntent);
		}
		else{
			this.startActivity(CouponCustomPageActivity.class);
		}
	}
	
	/**
	 * With hasInfo, builds the cloud store link from the constant base plus the merchant id.
	 * titleName is not set here, so the web view keeps the title that was last assigned to it.
	 */
	private void openCloudStore(boolean hasInfo){
		
		if (hasInfo){
			String merchantId = myApplication.getUserInfo().getMerchantId();
			
			// The merchant id is appended as given, without URL encoding.
			MachInfoWebViewActivity.url = MachInfoWebViewActivity.WECHAT_SHAKE_CLOUD_STORE + "?merchant_id=" + merchantId;

			Intent mIntent = new Intent();
			mIntent.setClass(this, MachInfoWebViewActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("isSuccess", true);
			mIntent.putExtra("h5PageType", "3");
			this.startActivity(mIntent);
		}
		else{
			this.startActivity(CouponCloudStoreActivity.class);
		}
	}
	
	/**
	 * With hasInfo, opens the preview with isNetShow set. Otherwise it opens the coupon publish
	 * screen.
	 */
	private void openCouponPreview(boolean hasInfo){
		
		if (hasInfo){
			Intent mIntent = new Intent();
			mIntent.setClass(this, CouponPreviewActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("isNetShow", true);
			this.startActivity(mIntent);
		}
		else{
			this.startActivity(CouponPublishActivity.class);
		}
	}
	
	/**
	 * Adds nothing to the superclass behaviour and does not refresh any state.
	 */
	@Override
	public void onResume(){
		super.onResume();
	}
	
    /**
     * 查询微信摇一摇商户状态
     */
    private void queryShakeStatus(){
    	// A cancelable progress dialog is shown while the status query runs.
    	PosCommonUtils.showCancelableProgress(this, this.getString(R.string.deal_with_title), this.getString(R.string.deal_with_content));
    	
    	// The reply arrives in handleCommand under the same tag.
    	new CommunicationThread(device,commHandler, "queryMachWechatShakeStatue", myApplication.getUserInfo().getMerchantId()).start();
    }
    
    /**
     * 查询h5页面信息
     */
    private void queryH5PageInfo(String type){
    	// pageType holds only the latest request. If an earlier reply arrives after a newer tap,
    	// it is routed by the newer type.
    	pendingH5Query = true;
    	pageType = type;
		PosCommonUtils.showCancelableProgress(this, this.getString(R.string.deal_with_title), this.getString(R.string.deal_with_content));
    	
    	// The type code is sent with the merchant id, so the reply describes pages of that type
    	// only.
    	new CommunicationThread(device,commHandler, "wechatShakeQueryH5PageInfo", myApplication.getUserInfo().getMerchantId(), type).start();
    }
	
	@Override
	public void handleCommand(ApiResult model){
		
		if(model.matchesTag("queryMachWechatShakeStatue")){
			if(model.getCode() == 0 ){
				WechatShakeStatueBean bean = (WechatShakeStatueBean)model.getModel();
				
				// A successful reply with no bean or an empty verify status is shown as a "system
				// busy" dialog.
				if (bean != null && !TextUtils.isEmpty(bean.getVerifyStatus())){
					
					// Status "4" opens the edit screen with every shared field cleared, so nothing
					// from an earlier session is prefilled.
					if (bean.getVerifyStatus().equals("4")){
						WechatShakeEditActivity.mainTitle = "";
						WechatShakeEditActivity.subTitle = "";
						WechatShakeEditActivity.picUrl = "";
						WechatShakeEditActivity.shopUrl = "";
						WechatShakeEditActivity.localPicPath = "";
						
						startActivity(WechatShakeEditActivity.class);
					}
					else{
						// Any status other than "4" copies the server's fields into the result
						// screen. The local picture path is cleared there, and sourceFlag marks
						// this screen as the caller.
						WechatShakeResultActivity.mainTitle = bean.getMainTitle();
						WechatShakeResultActivity.subTitle = bean.getSubTitle();
						WechatShakeResultActivity.picUrl = bean.getPicUrl();
						WechatShakeResultActivity.verifyStatus = bean.getVerifyStatus();
						WechatShakeResultActivity.failedReason = bean.getFailedReason();
						WechatShakeResultActivity.shopUrl = bean.getDIYShopUrl();
						WechatShakeResultActivity.localPicPath = "";
						WechatShakeResultActivity.sourceFlag = WechatShakeResultActivity.fromManager;
						
						startActivity(WechatShakeResultActivity.class);
					}
				}
				else{
					PosCommonUtils.showTitledDialog(this.context, "系统繁忙！");
				}
			}
			else{
				PosCommonUtils.showResponseErrorDialog(this.context, model);
			}
		}
		else if(model.matchesTag("wechatShakeQueryH5PageInfo")){
			if(model.getCode() == 0 ){
				this.handleH5PageInfo(model);
			}
			else{
				PosCommonUtils.showResponseErrorDialog(this.context, model);
			}
			
			// Cleared after both the success and the error branch, so a failed query also ends the
			// pending state.
			pendingH5Query=false;
		}
	}
	
	private void handleH5PageInfo(ApiResult model){
		
		H5PageList bean = (H5PageList)model.getModel();
		
		// A null page list opens nothing and shows no message.
		if (bean != null){
			// An empty page list opens the page that creates content of that type.
			if (bean.getData() == null || bean.getData().size() <= 0){
				// A pageType other than "1", "2" or "3" matches no branch, so nothing opens.
				if(pageType.equals("3")) {
					this.openCloudStore(false);
				}else if(pageType.equals("2")) {
					this.openH5Page(false, "");
				}else if(pageType.equals("1")) {
					this.openCouponPreview(false);
				}
			}
			else{
				// Only the first page is used. A missing page or page id returns without opening
				// anything or telling the user.
				H5PageInfo bodyBean = bean.getData().get(0);
				if (bodyBean == null || TextUtils.isEmpty(bodyBean.getPageId())){
					return;
				}
				
				// Cloud store and coupon pages open from the page id check alone, and only the
				// custom page also needs a link URL.
				if(pageType.equals("3")) {
					this.openCloudStore(true);
				}else if(pageType.equals("2")) {
					// A custom page can only open when its content has a link URL. Otherwise the
					// user gets a data error toast.
					if (bodyBean != null && bodyBean.getContent() != null && !TextUtils.isEmpty(bodyBean.getContent().getLinkURL())){
						this.openH5Page(true, bodyBean.getContent().getLinkURL());
					}
					else{
						PosCommonUtils.showToast(this.context, "网络数据异常！");
					}
				}else if(pageType.equals("1")) {
					this.openCouponPreview(true);
				}
			}
		}
	}
}
