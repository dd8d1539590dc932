/*
 * Shows a shop's QR code on screen and turns the same shop data into off-screen images for saving
 * or sharing. onCreate reads the intent extras and storage paths first, because initViews and
 * initQrCode depend on them; onResume then sizes the QR view from the screen width. Two inflated
 * layouts, a square one and a taller card with name, phone and address, are drawn through
 * renderViewToBitmap. The share dialog, the save dialog and a long-click listener get handler
 * objects holding this activity; images go out through the WeChat SDK or to a file under cacheDir.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.BarcodeUtil;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.chooseDialog.WechatShareChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowMachTrCodeActivity extends MyActivity
   {
	
	
	/**
	 * Filled once in onCreate from the default display, so it holds raw screen pixels; it sets the
	 * share dialog width and the QR view size.
	 */
	private DisplayMetrics displayMetrics;  
	private ImageView shopLogoView, qrCodeView; 
    private String shopName, shopTel, shopAddr, shopTrCode;  

	private TopBar topBar; 
    private TopBarListener topBarListener;  
    
    /**
     * shopIconBitmap stays null when no icon file exists, and each place that uses it checks for
     * null. trCodeBitmap is created once in initQrCode and reused by both off-screen renderings.
     */
    private Bitmap shopIconBitmap, trCodeBitmap;  
    
    private RelativeLayout trCodeRootLayout, trCodeBgLayout, tipsLayout;  
    
    /**
     * Both are set in onCreate: cacheDir is the root for saved images, and shopIconDir is where
     * the per-user icon file is looked up.
     */
    private String cacheDir = "", shopIconDir = "";
    MoreButtonChooseDialog moreButtonDialog;  
    
	private WechatShareChooseDialog wechatShareDialog;
	/**
	 * Created during field initialization, so both exist before onCreate passes them to the two
	 * choose dialogs.
	 */
	private Handler wechatShareHandler = new ShowMachTrCodeImageHandler(this); 
	private Handler saveHandler = new ShowMachTrCodeSaveHandler(this);
    private IWXAPI wxApi;
     
	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_mach_trcode_activity);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  
		topBar =  (TopBar) findViewById(R.id.topBar);
		
        String wechatAppID = "YOUR_WECHAT_APP_ID";    
        // The API object is registered with the same app ID before any share method checks
        // installation or sends a request.
        wxApi = WXAPIFactory.createWXAPI(this, wechatAppID);  		
        wxApi.registerApp(wechatAppID);  
		
		cacheDir = PosCommonUtils.getStorageDir(context, "o2o").getAbsolutePath();     
		shopIconDir = PosCommonUtils.getStorageDir(context, ".lepos").getAbsolutePath() + "/o2o/";     
         
        // getExtras() is used directly, so the starting intent must carry an extras bundle; a
        // missing key leaves that field null.
        shopName = getIntent().getExtras().getString("shopName");  
        shopTel = getIntent().getExtras().getString("shopTel"); 
        shopAddr = getIntent().getExtras().getString("shopAddr");
        shopTrCode = getIntent().getExtras().getString("shopTrCode");

        topBarListener = new ShowMachTrCodeTopBarListener(this);
        
        topBar.setLeftButtonText("返回"); 
        topBar.setRightImageResource(R.drawable.o2o_wechat_share_bt);
        topBar.setActionListener(topBarListener);  
        
		// The share dialog spans the full screen width, sits at the bottom and uses the given
		// window animation style.
		wechatShareDialog = new WechatShareChooseDialog(this, R.layout.wechat_share_choose_dialog,  wechatShareHandler);
		wechatShareDialog.setWidth(displayMetrics.widthPixels);
		Window dialogWindow = wechatShareDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.TuiTuidialogWindowAnim);
		dialogWindow.setGravity(Gravity.BOTTOM);			
		
    	moreButtonDialog = new MoreButtonChooseDialog(_this, R.layout.select_save_photo_choose_dialog, saveHandler);
    	moreButtonDialog.getWindow().setGravity(Gravity.BOTTOM);	
        
		// initViews must run first, because initQrCode draws into qrCodeView, which initViews
		// looks up.
		initViews();       
		initQrCode();        
		}

	public void initViews()
		{		  
		
		qrCodeView = (ImageView) findViewById(R.id.wechat_tr_code);
		shopLogoView = (ImageView) findViewById(R.id.imageViewShopLogo); 
		trCodeBgLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTrCodeBg);
		tipsLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTips2);	
		  
		trCodeRootLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTrCodeRoot);	
		  
		// The path is the icon directory, the current user name and a fixed suffix; decodeFile
		// returns null for an absent or unreadable file, and then the logo view keeps its layout
		// background.
		String iconFileName = shopIconDir +  myApplication.getUserInfo().getUserName() + "_shop_ico.png";
		shopIconBitmap = BitmapFactory.decodeFile(iconFileName);	  
		if(shopIconBitmap != null)
			{	  
			shopLogoView.setBackgroundDrawable(toDrawable(shopIconBitmap));
			}  
		
		// A long press anywhere on the code area goes to a separate listener that holds this
		// activity.
		trCodeRootLayout.setOnLongClickListener(new ShowMachTrCodeLongClickListener(this)); 
		  
		}
	
	public void initQrCode()
		{   
		trCodeBitmap = createQrBitmap();   
		if(trCodeBitmap == null)
			{ 
			_this.finish();
			}  
		qrCodeView.setBackgroundDrawable(toDrawable(trCodeBitmap));
		}
	   
	
	   /**
	    * Runs on every resume. The QR view becomes a square whose side is the screen width minus
	    * 130dp; a 1080px-wide screen at density 3 gives 1080 - 390 = 690px. The tips layout gets
	    * the same width so it lines up with the code.
	    */
	   public void adjustLayoutSize()   
	   {
		    LayoutParams avatarParams = qrCodeView.getLayoutParams();
		    avatarParams.width = (int) (displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics()));
		    avatarParams.height = avatarParams.width;
		    qrCodeView.setLayoutParams(avatarParams);   

		    LayoutParams tipsParams = tipsLayout.getLayoutParams();
		    tipsParams.width = (int) (displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics()));
		    tipsLayout.setLayoutParams(tipsParams);	   		   
	   }	   
	
	/**
	 * Inflates the save layout, puts the icon in its centre slot and the QR code in its code slot,
	 * then renders a 320dp square. The QR slot is 320dp minus 20dp, about 300dp per side, which
	 * leaves a margin around the code.
	 */
	final Bitmap createSaveBitmap() 
		  {  
		    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String nowTime = df.format(new Date());
			LayoutInflater from = LayoutInflater.from(_this);
			View logoView = from.inflate(R.layout.trcode_save_view, null);  
			   
			if(shopIconBitmap != null)
				{
				ImageView shopIconImg = (ImageView) logoView.findViewById(R.id.imageViewShopIcoCenter); 
				shopIconImg.setBackgroundDrawable(toDrawable(shopIconBitmap));
				}  
			
			ImageView qrImage = (ImageView) logoView.findViewById(R.id.wechat_tr_code);  
			if(trCodeBitmap != null)
				{  
				qrImage.setBackgroundDrawable(toDrawable(trCodeBitmap));    
				} 
			
		    LayoutParams avatarParams = qrImage.getLayoutParams();  
			avatarParams.height = avatarParams.width = (int) (DensityUtil.dpToPx(_this, 320) -  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));  
		    qrImage.setLayoutParams(avatarParams); 
		    
		    return renderViewToBitmap(logoView, DensityUtil.dpToPx(_this, 320), DensityUtil.dpToPx(_this, 320));  
		  }
  
	 /**
	  * Fills the share card with the icon in two slots, the name, and the phone and address with
	  * fixed labels. It fixes the QR image at 230dp and renders the card at 320 by 400dp.
	  */
	 final Bitmap createShareBitmap() 
		  { 
	        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	        View layout = inflater.inflate(R.layout.trcode_share_wechat_view, null);  
	        
	        ImageView shopIcoImg = (ImageView)layout.findViewById(R.id.logoImg); 
			if (shopIconBitmap != null) {
				shopIcoImg.setBackgroundDrawable(new BitmapDrawable(getResources(), shopIconBitmap));
			}   
	        
	        TextView nameText = (TextView)layout.findViewById(R.id.nameText); 
	        nameText.setText(shopName); 
	        
	        TextView callText = (TextView)layout.findViewById(R.id.callText); 
	        callText.setText("电话：" + shopTel); 
	        
	        TextView addressText = (TextView)layout.findViewById(R.id.addressText); 
	        addressText.setText("地址：" + shopAddr); 
	        
			ImageView qrImage = (ImageView) layout.findViewById(R.id.tdcImage);   
		    LayoutParams avatarParams = qrImage.getLayoutParams();  
			avatarParams.width = DensityUtil.dpToPx(_this, 230); avatarParams.height = DensityUtil.dpToPx(_this, 230);
		    qrImage.setLayoutParams(avatarParams); 
			
			qrImage.setBackgroundDrawable(toDrawable(trCodeBitmap));   
	        ImageView logoImg = (ImageView)layout.findViewById(R.id.merchantLogo); 
			if(shopIconBitmap != null)
				{    
				logoImg.setBackgroundDrawable(new BitmapDrawable(getResources(), shopIconBitmap));    
				} 
			 
			return renderViewToBitmap(layout, DensityUtil.dpToPx(_this, 320), DensityUtil.dpToPx(_this, 400));
		  }
	 
	
	// Lays out and draws an unattached view at the given size into a new bitmap
	private Bitmap renderViewToBitmap(View logoView, int width, int height)
		  { 
	        // The inflated view is never attached to a window, so it must be measured and laid out
	        // by hand before draw has any size to work with; EXACTLY specs force the requested
	        // width and height.
	        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
	        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);  
	        logoView.layout(0, 0, width, height);  
	        logoView.measure(widthMeasureSpec, heightMeasureSpec);  
	        logoView.layout(0, 0, logoView.getMeasuredWidth(), logoView.getMeasuredHeight());    
			// ARGB_8888 uses four bytes per pixel, so a 640 by 800 bitmap takes about 2MB.
			Bitmap bitmap = Bitmap.createBitmap(width,  height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			logoView.draw(canvas);
			return bitmap;
		  }	    
			
	   /**
	    * Sends the bitmap as an image message to a chat. A null bitmap does nothing, and if the
	    * app is not installed only a toast is shown.
	    */
	   final void shareToWechatFriend(Bitmap bitmap)
			{
			if(null != bitmap)
				{
				if(!wxApi.isWXAppInstalled()) 
					{
					Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();		
					}
				else
					{
					WECHAT_SHARE_FROM = 4;
					WXImageObject imageObject = new WXImageObject(bitmap);    
					     
					WXMediaMessage msg = new WXMediaMessage();  
					msg.mediaObject = imageObject;  
					     
					// The thumbnail is a tenth of each side, so 640x800 becomes 64x80. It must be
					// made before recycle, because a recycled bitmap can no longer be scaled.
					Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.1F), (int) (bitmap.getHeight() * 0.1F), true);  
					bitmap.recycle();      
					msg.thumbData = PosCommonUtils.bmpToByteArray(thumbBitmap, true);             
					msg.title = "附近这家店不错，分享给你";           
					  
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// Each request gets its own time-stamped transaction string, built from the
					// "img" prefix.
					req.transaction = appendTimestamp("img");  
					req.message = msg;
					// Scene 0 is the SDK's chat scene; shareToWechatTimeline sends the same
					// message with scene 1.
					req.scene = 0;
					wxApi.sendReq(req);    
					}
				}
			}

	   /**
	    * Builds the same message as shareToWechatFriend but posts it to the timeline scene. It
	    * also requires the installed app to report a supported API level at or above a fixed
	    * threshold, and shows a toast otherwise.
	    */
	   final void shareToWechatTimeline(Bitmap bitmap)
			{
			if(null != bitmap)
				{
				if(!wxApi.isWXAppInstalled()) 
					{
					Toast.makeText(_this, "您还没有安装微信，请安装后再分享。", Toast.LENGTH_SHORT).show();		
					}
				else if (wxApi.getWXAppSupportAPI() < 553779201)
					{
					Toast.makeText(_this, "您安装的微信版本过低，请更新后再分享。", Toast.LENGTH_SHORT).show();
					}
				else
					{
					WECHAT_SHARE_FROM = 4;
					WXImageObject imageObject = new WXImageObject(bitmap);     
						     
					WXMediaMessage msg = new WXMediaMessage();     
					msg.mediaObject = imageObject;    
					  
					Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.1F), (int) (bitmap.getHeight() * 0.1F), true);   
					bitmap.recycle();      
					msg.thumbData = PosCommonUtils.bmpToByteArray(thumbBitmap, true);            
					msg.title = "附近这家店不错，分享给你";          
					 
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = appendTimestamp("img"); 
					req.message = msg;  
					req.scene = 1;
					wxApi.sendReq(req);  
					}
				}
			}	      
		
		/**
		 * Appends the current epoch milliseconds to the prefix, so "img" at 1500 ms gives
		 * "img1500"; a null prefix gives only the digits.
		 */
		private String appendTimestamp(String prefix)   
		{ 
			if (prefix == null)   
			{
				return String.valueOf(System.currentTimeMillis());  
			}
			return prefix + System.currentTimeMillis(); 
		}  
		  
		/**
		 * Names the file by the yyyyMMddHHmmss time plus ".png" inside cacheDir/usersave/, so two
		 * saves within the same second share a name and the later one overwrites. Returns the full
		 * path, or null if any step throws.
		 */
		public String saveBitmapToFile(Bitmap bmp)  
			   {    
			     SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				 String nowTime = df.format(new Date());
			     String name = nowTime + ".png"; 
			     String filePath = null;
			     
			   try {  
			     String dir = cacheDir + "/usersave/";   
			     File fileDir = new File(dir);
			     if(!fileDir.exists())
			    	 {
			    	 // mkdirs also creates any missing parent folders.
			    	 fileDir.mkdirs();
			    	 }  
			     
			     File file = new File(dir + name);  
			     BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));  
			     bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			     bos.flush();
			     bos.close(); 
			     
			     // The path is set only after the stream is flushed and closed, so any exception
			     // above leaves the result null.
			     filePath = dir + name;
			   } catch (Exception e) {
			    e.printStackTrace(); 
			   }  
			   
			   return filePath;
			   } 
			  
			  
	@Override
	public void handleCommand(ApiResult apiResult)
		{
		    
		}
	   
	   
	@Override
	public void onResume()
		{
		super.onResume();    
		    
	    adjustLayoutSize();
	        
		}   
	   
	/**
	 * Encodes shopTrCode into a 350 by 350 bitmap. A null or empty code first shows a titled
	 * dialog whose close handler holds this activity.
	 */
	private Bitmap createQrBitmap()  
		  {  
		    if (this.shopTrCode == null || this.shopTrCode.equals(""))  
		    { 
		      PosCommonUtils.showTitledDialogWithHandler(this._this, "店铺二维码为空", new ShowMachTrCodeCloseHandler(this)); 
		    } 
		    
		    // Use a small quiet zone for this code only
		    Bitmap bitmap = BarcodeUtil.createQrCode(this.shopTrCode, 350, 350, 2);   
		    
		    return bitmap;  
		  }   
	
	/**
	 * Uses the constructor without a Resources object, so the drawable uses the default density
	 * rather than the screen's.
	 */
	public static Drawable toDrawable(Bitmap bitmap) 
		{
			return new BitmapDrawable(bitmap);
		}
	
	@Override
	public void onDestroy() 
		{   
		super.onDestroy();    
		    
		}	

	@Override
	public void onClick(View v)
		{
		 switch(v.getId())
	        { 
         	}
		} 

	
}
