/*
 * Runs a screen where a merchant picks contacts, writes a text message and submits it for sending,
 * and where the merchant can also buy more message credit. Start-up asks the server for the
 * remaining message count. Every server call runs on a CommunicationThread with commHandler, and
 * its reply comes back through handleCommand, which routes it by tag to one handler. Once
 * createSmsStoreOrder succeeds, buying follows a chain: the order id is stored on device, the
 * pre-order query fills device with names and amounts, the payment-order reply stores ids, and
 * only then does the card-reading screen open. Contacts come back from a picker activity and are
 * kept as two parallel lists of names and numbers.
 */
package com.ixdevo.mach.android.openpos.application;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CreateSmsStoreOrderBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryMerchantRemainSmsCountBean;
import com.ixdevo.mach.android.openpos.bean.QuerySmsStorePackegeBean;
import com.ixdevo.mach.android.openpos.bean.QuerySmsStoreSmsTemplateBean;
import com.ixdevo.mach.android.openpos.bean.SmsStorePackegeItemBean;
import com.ixdevo.mach.android.openpos.bean.SmsStoreSmsTemplateItemBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.dialog.CommonTemplateDialog;
import com.ixdevo.mach.android.widget.sortcontactlistview.SortListViewMainActivity;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class InputSmsStoreInfoActivity extends MyActivity{
	
	/******************* 联系人编辑参数********************/
	EditText contactEditText;

	/**
	 * Parallel to phoneNumbers. Entry i of each list comes from the same picked contact, with the
	 * number standing in for a blank name, and both lists grow together in onActivityResult.
	 */
	ArrayList<String> contactNames = new ArrayList<String>();
	ArrayList<String> phoneNumbers = new ArrayList<String>();
	
	boolean selectionFlag = false;
	int selectedPosition = -1;
	/******************* 联系人编辑参数********************/

	/******************* 发送短信文本参数********************/
	EditText smsTextEdit;
	TextView wordsCountView;
	TextView wordsRemainView;
	/******************* 发送短信文本参数********************/
	private Button nextButton;
	private Button addContactButton;
	
	/******************* 短信超市参数********************/
	private TextView availableCountView;
	private Button buySmsButton;
	private Button smsTemplateButton;
	CommonTemplateDialog templateDialog;
	/******************* 短信超市参数********************/
	
	/******************* 其他参数********************/
	private TopBar topBar;
	/******************* 其他参数********************/
	
	/****************** 套餐信息及短信模板列表参数*****************/
	private ArrayList<String> packageTitles = new ArrayList<String>();
	/**
	 * Filled from the same reply as packageTitles, so a title's index also indexes its package
	 * item.
	 */
	ArrayList<SmsStorePackegeItemBean> packageItems = new ArrayList<SmsStorePackegeItemBean>();
	
	/**
	 * Cache of template texts. While it is non-empty, showSmsTemplateDialog opens the dialog
	 * without asking the server again.
	 */
	ArrayList<String> templateContents = new ArrayList<String>();
	private ArrayList<SmsStoreSmsTemplateItemBean> templateItems = new ArrayList<SmsStoreSmsTemplateItemBean>();
	
	/**
	 * Last count reported by the server, and 0 when the reply cannot be parsed. sendSms compares
	 * it with the number of recipients before it sends any request.
	 */
	private int remainingSmsCount = 0;
	/**
	 * Trimmed message text, captured at the moment sendSms runs.
	 */
	private String smsContent;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_sms_store_info);

		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new InputSmsStoreTopBarListener(this));
		
		initViews();
	}

	
	/********************************** Activity方法覆写 start ********************************************/

	/**
	 * onCreate中的初始化方法，所有控件添加事件处理，内容填充均在此
	 */
	public void initViews(){

		this.contactEditText = (EditText)findViewById(R.id.editTextInputContact);
		this.smsTextEdit = (EditText)findViewById(R.id.editTextInputSmsText);
		wordsCountView = (TextView)findViewById(R.id.textViewShowWordsCount);
		wordsRemainView = (TextView)findViewById(R.id.textViewShowWordsRemainCount);
		availableCountView = (TextView)findViewById(R.id.textViewSmsAvailableCount);
	    
		buySmsButton = (Button)findViewById(R.id.buttonBuySms);
		smsTemplateButton = (Button)findViewById(R.id.buttonSmsTemplate);
		addContactButton = (Button)findViewById(R.id.buttonAddContact);
		nextButton = (Button)findViewById(R.id.buttonNext);
		// All four buttons share this activity's onClick, which switches on the view id.
		buySmsButton.setOnClickListener(this);
		smsTemplateButton.setOnClickListener(this);
		addContactButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		smsTextEdit.addTextChangedListener(new SmsTextWatcher(this));
		contactEditText.addTextChangedListener(new ContactTextWatcher(this));
		
	    //网络操作开始
		queryRemainSmsCount();
	}
	
	/**
	 * Shows a cancelable progress dialog and requests the remaining count for the logged-in
	 * merchant's id. The reply lands in handleRemainCountResult.
	 */
	private void queryRemainSmsCount(){
		PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
		//POS服务 - 查询短信商家剩余短信条数
		CommunicationThread queryCommunicationThread = new CommunicationThread(device,commHandler,"queryMerchantRemainSmsCount",myApplication.getUserInfo().getMerchantId());
		queryCommunicationThread.start();
	}

	/**
	 * 判断两个字符串列表的内容是否相同
	 * @param strings 传入的字符串列表
	 * @param strList 要比较的字符串列表
	 * @return 内容是否相同
	 */
	final boolean sameElements(String[] strings ,List<String> strList)
	{
		// Arrays and lists of different length are unequal at once. Otherwise elements are
		// compared in order with equals, so ["a","b"] against [a,b] gives true and ["a","b"]
		// against [b,a] gives false.
		boolean sameflag = false;

		int size = strings.length;
		if(size == strList.size())
		{
			sameflag = true;
			for(int i = 0 ; i < size ; i ++)
			{
				if (strings[i].equals(strList.get(i)) == false)
				{
					sameflag = false;
					break;
				}
			}
		}

		return sameflag;
	}

	/**
	 * 刷新姓名列表的内容
	 */
	final void refreshContactText()
	{
		int count = contactNames.size();

		// Each name is followed by a comma, including the last one, so names A and B show as
		// "A,B,". An empty list clears the field.
		String context = "";

		for(int i = 0 ; i < count ; i ++)
		{
			context = context + contactNames.get(i) + ",";
		}

		// Setting the text also fires the ContactTextWatcher added in initViews.
		contactEditText.setText(context);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	/********************************** Activity方法覆写 end ********************************************/
	
	
	/********************************** 网络信息及回调部分 start********************************************/
	private void sendSms(){
		//隐藏输入法面板
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) 
		{
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		
		// Checks run in a fixed order: at least one picked number, then non-empty trimmed text,
		// then enough credit. The first check that fails shows its dialog; the first two also move
		// focus to the field at fault.
		if(phoneNumbers == null || phoneNumbers.size()==0){
			PosCommonUtils.showTitledDialog(context, getString(R.string.sms_store_contact_not_right));
			contactEditText.requestFocus();
		}
		else{
			this.smsContent = smsTextEdit.getText().toString().trim();
			if(this.smsContent == null || this.smsContent.equals("")){
				PosCommonUtils.showTitledDialog(context, getString(R.string.sms_store_sms_text_not_right));
				smsTextEdit.requestFocus();
			}
			else if(remainingSmsCount < phoneNumbers.size()){
				showChargePackageDialog(2);
			}
			else{
				// Numbers are joined with commas and no trailing comma, so 111 and 222 become
				// "111,222".
				String phonesString = "";
				int phoneSize = phoneNumbers.size();
				for(int i=0;i<phoneSize;i++){
					if(i==(phoneSize-1)){
						phonesString = phonesString + phoneNumbers.get(i);
					}
					else{
						phonesString = phonesString + phoneNumbers.get(i) + ",";
					}
				}
				
				PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
				// The request carries the merchant id, the joined numbers and the text. Its reply
				// is handled by handleSendSmsResult.
				CommunicationThread sendCommunicationThread = new CommunicationThread(device,commHandler,"sendSmsStoreSms",myApplication.getUserInfo().getMerchantId(),phonesString,smsContent);
				sendCommunicationThread.start();
			}
		}
	}
	
	@Override
	public void onClick(View v){
        switch (v.getId())
        {
                case R.id.buttonNext:
                	sendSms();
                	break;
                case R.id.buttonBuySms:
                	showChargePackageDialog(1);
                	break;
                case R.id.buttonAddContact:
                	// onActivityResult checks for this same request code 60 to take back the
                	// picked names and numbers.
                	startActivity(SortListViewMainActivity.class,60);
                	break;
                case R.id.buttonSmsTemplate:
                	showSmsTemplateDialog();
                	break;
                default:
                	break;
        }
	}
	
	/**
	 * 弹出短信模板Dialog的动作，若已有模板，不请求服务器，否则请求服务器获取短信模板
	 */
	private void showSmsTemplateDialog(){
		// When the cache is empty, the dialog is opened later by handleSmsTemplateResult, which
		// fills the cache and calls this method again, so the second call takes the else branch.
		if(templateContents == null || templateContents.size()==0){
			PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			CommunicationThread SmsScStoretpreordainThread = new CommunicationThread(device, commHandler, "querySmsStoreSmsTemplateInfo");
			SmsScStoretpreordainThread.start();
		}
		else{
			 templateDialog = new CommonTemplateDialog(this, templateContents, 
					 new TemplateSelectListener(this), "短信模板", "返回", "确认", 320);
		     templateDialog.show();
		}
	}
	
	/**
	 * 弹出充值短信套餐Dialog的动作，若已有套餐，不请求服务器，否则请求服务器获取短信套餐
	 * @param type 为1时为点击“充值”按钮调用；为2时为点击发送时短信条数不足调用
	 */
	private void showChargePackageDialog(int type){
		String addString = "";
		// Any type other than 1, not only 2, gets the shortfall prompt.
		if(type==1){
			addString = "请选择充值套餐";
		}
		else{
			addString = "可发送短信条数不足，请选择充值套餐";
		}
		// An empty title list triggers the fetch. handlePackageResult then fills the list and
		// calls back with type 1, so after a fetch the dialog opens with the plain prompt even
		// when a shortfall started it.
		if(packageTitles == null || packageTitles.size() == 0){
			PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			CommunicationThread SmsScStoretpreordainThread = new CommunicationThread(device, commHandler, "querySmsStoreChargePackegeInfo");
			SmsScStoretpreordainThread.start();
		}
		else{
			 templateDialog = new CommonTemplateDialog(this, packageTitles, 
					 new PackageSelectListener(this), addString, "返回", "充值", 260);
		     templateDialog.show();
		}
	}
	
	@Override
	public void handleCommand(ApiResult result) {
		// Tags are the same strings passed to CommunicationThread when each request starts. A
		// result with any other tag is ignored.
		if (result.matchesTag("queryMerchantRemainSmsCount")) {
			handleRemainCountResult(result);
		} else if (result.matchesTag("querySmsStoreChargePackegeInfo")) {
			handlePackageResult(result);
		} else if (result.matchesTag("querySmsStoreSmsTemplateInfo")) {
			handleSmsTemplateResult(result);
		} else if (result.matchesTag("createSmsStoreOrder")) {			
			handleCreateOrderResult(result);
		} else if (result.matchesTag("sendSmsStoreSms")) {
			handleSendSmsResult(result);
		} else if (result.matchesTag("queryNetPreordainOrder")) {
			handleQueryPreordainResult(result);
		} else if (result.matchesTag("leshuaCreateLeposOrder")) {
			handleCreateLeposOrderResult(result);
		}
	}
	
	//创建乐刷订单的回调
	private void handleCreateLeposOrderResult(ApiResult result){
		// On success, the payment order id and merchant id go into both the application's
		// transaction data and device. The static usage type is set to application transaction
		// before the card-reading screen starts. A null model is treated like a failed reply.
		if(result.getCode() == 0){
			LeshuaCreateLeposOrderResultBean bean = (LeshuaCreateLeposOrderResultBean) result.getModel();
			
			if(bean!=null){
				myApplication.getTransactionData().setMerchantOrderNo(bean.getPayorder_id());
				myApplication.getTransactionData().setBatchNumber(bean.getMerchant_id());
				
				device.setLeposMachId(bean.getMerchant_id());
				device.setLeposMachOrderId(bean.getPayorder_id());
				MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
				this.startActivity(ReadCardAndPasswordActivity.class);
			}
			else{
				PosCommonUtils.showResponseErrorDialog(_this, result);
			}
		}
		else{
			PosCommonUtils.showResponseErrorDialog(_this, result);
		}
	}
	
	//乐刷查询预订单回调后的创建乐刷订单
	private void handleQueryPreordainResult(ApiResult result){
		// Second step of the buying chain. It copies the pre-order's fields onto device and then
		// starts the payment-order request, whose reply goes to handleCreateLeposOrderResult.
		if(result.getCode() == 0){
			String pay_order_id = "";
			String merchant_order_id = "";
			String product_name = "";
			String amount = "";
			String product_amount = "";
			String product_desc = "";
			
			merchant_order_id = result.getStringValue("merchant_order_id");
			amount = result.getStringValue("amount"); //用户支付金额
			pay_order_id = result.getStringValue("pay_order_id");
			product_amount = result.getStringValue("product_amount");
			product_name = result.getStringValue("product_name");
			product_desc = result.getStringValue("product_desc");
			
			int transfer_amount = 0;
			int pre_auth_amount = 0;
			int product_amount_value = 0;
			
			// If either value fails to parse, an error dialog is shown and no order is created.
			try{
				// The transfer amount is parsed from the constant "0", so the transfer value and
				// its tenfold deep value (0*10) are both zero.
				transfer_amount = Integer.parseInt("0");
				pre_auth_amount = Integer.parseInt(amount);
				product_amount_value = Integer.parseInt(product_amount);
			}
			catch(Exception e){
				PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
				return;
			}
			// The product amount and the pay amount are each kept both raw and as a string from
			// formatFenToYuan. The pay amount is copied into the transaction data's cents field.
			device.setGoodsName(product_name);
			device.setGoodsDetail(product_desc);
			device.setAmount(product_amount_value);
			device.setAmountString(PosCommonUtils.formatFenToYuan(product_amount_value));
			device.setMachOrderID(merchant_order_id);
			device.setTransferAmount(transfer_amount);
			device.setTransferDeepAmount(transfer_amount*10);
			device.setPayAmount(pre_auth_amount);
			device.setPayAmountString(PosCommonUtils.formatFenToYuan(pre_auth_amount));
			device.setLeshuaPayOrderId(pay_order_id);
			myApplication.getTransactionData().setAmountCents(device.getPayAmount());
			PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			// This request receives only device, commHandler and its tag, so every field above
			// must be set on device before it starts.
			CommunicationThread commThread = new CommunicationThread(device,commHandler,"leshuaCreateLeposOrder");
			commThread.start();
		}
		else{
			PosCommonUtils.showResponseErrorDialog(context, result);
		}
	}
	
	//发送短信的回调
	private void handleSendSmsResult(ApiResult result){
		if(result.getCode() == 0){
			// On success, a dialog is shown and its button handling is given to
			// SendSuccessListener.
			PosCommonUtils.showTitledDialogWithHandler(context, "发送成功！请等待审核！", new SendSuccessListener(this));
		}
		else{
			PosCommonUtils.showResponseErrorDialog(context, result);
		}
	}
	
	//创建短信订单返回
	private void handleCreateOrderResult(ApiResult result){
		if(result.getCode() == 0){
			CreateSmsStoreOrderBean bean = (CreateSmsStoreOrderBean)result.getModel();
			// The order id is stored on device before queryNetPreordainOrder starts, because that
			// request receives only device, commHandler and its tag.
			String orderId = bean.getOrder_id();
			device.setQueryPreordainOrderID(orderId);
			
			PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			CommunicationThread SmsScStoretpreordainThread = new CommunicationThread(device, commHandler, "queryNetPreordainOrder");
			SmsScStoretpreordainThread.start();
		}
		else{
			PosCommonUtils.showResponseErrorDialog(context, result);
		}
	}
	
	/**
	 * 根据短信框展示内容，展示短信模板并实现选择后的数据回调
	 * @param result
	 */
	private void handleSmsTemplateResult(ApiResult result){
		if(result.getCode() == 0){
			QuerySmsStoreSmsTemplateBean bean = (QuerySmsStoreSmsTemplateBean) result.getModel();
			// The server list replaces templateItems. If the list is empty or missing,
			// templateContents stays as it was, so the next tap asks the server again.
			templateItems = bean.getList();
			if(templateItems == null || templateItems.size()==0){
				PosCommonUtils.showTitledDialog(context, "系统错误：后台没有配置短信模板！");
			}
			else{
				int templateSize = templateItems.size();
				// The list is rebuilt from scratch in server order, so index i matches
				// templateItems.
				templateContents = new ArrayList<String>();
				for(int i=0;i<templateSize;i++){
					templateContents.add(templateItems.get(i).getFSmsContent());
				}
				showSmsTemplateDialog();
			}
		}
		else{
			PosCommonUtils.showResponseErrorDialog(context, result);
		}
	}
	
	/**
	 * 根据弹出框内容，展示短信套餐并实现选择后的数据回调
	 * @param result
	 */
	private void handlePackageResult(ApiResult result){
		if(result.getCode() == 0){
			QuerySmsStorePackegeBean bean = (QuerySmsStorePackegeBean) result.getModel();
			// The server list replaces packageItems. If the list is empty or missing,
			// packageTitles stays as it was, and the next recharge tap fetches again.
			packageItems = bean.getList();
			if(packageItems == null || packageItems.size()==0){
				PosCommonUtils.showTitledDialog(context, "系统错误：后台没有配置短信套餐！");
			}
			else{
				int modelSize = packageItems.size();
				// The list is rebuilt in server order, keeping the titles index-aligned with
				// packageItems.
				packageTitles = new ArrayList<String>();
				for(int i=0;i<modelSize;i++){
					packageTitles.add(packageItems.get(i).getFPackagesTitle());
				}
				showChargePackageDialog(1);
			}
		}
		else{
			PosCommonUtils.showResponseErrorDialog(context, result);
		}
	}
	
	/**
	 * 显示商家可用短信条数
	 * @param result
	 */
	private void handleRemainCountResult(ApiResult result){
		if(result.getCode() == 0){
			QueryMerchantRemainSmsCountBean bean = (QueryMerchantRemainSmsCountBean) result.getModel();
			String countText;
			int count;
			try{
				// A missing or non-numeric count becomes 0. For example, "abc" shows 0, so any
				// later send falls into the recharge prompt.
				count = Integer.parseInt(bean.getCount());
			}catch(Exception e){
				count=0;
			}
			remainingSmsCount = count;
			countText = "可发送短信条数："+count+"条";
			availableCountView.setText(countText);
		}
		else{
			String errorMessage = "";

			String errorMessageString = result.getErrorMessage() ; //直接返回错误信息
			String errorTipString = result.getErrorTip() ;	 //直接返回错误提示

			if(errorMessageString != null)
				errorMessage += errorMessageString ;

			if(errorTipString != null)
				errorMessage += errorTipString ;

			// The dialog shows the server's error tip when there is one, and otherwise the numeric
			// code. For example, code 5 with no tip gives "错误码:5". The label is reset to zero, but
			// remainingSmsCount keeps its earlier value.
			String errorTipMessage = "由于网络错误，您的短信条数没查询成功，错误原因：" + (errorTipString == null || errorTipString.equals("")? "错误码:" + result.getCode(): errorTipString);
			availableCountView.setText("可发送短信条数：0条");
			PosCommonUtils.showTitledDialog(context, errorTipMessage);
		}
	}
	
	/********************************** 网络信息及回调部分 end********************************************/

	/********************************** 挂起回调处理部分 start ********************************************/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both arrays must be non-null, non-empty and of equal length, or the result is dropped.
		// New contacts are appended to the existing lists, so picking twice adds up entries,
		// duplicates included.
		if(requestCode==60){ //请求联系人列表的回调处理
			if (resultCode == RESULT_OK) {
				String [] nameArrays = data.getStringArrayExtra("nameArrays"); //名字
				String [] phoneNumberArrays = data.getStringArrayExtra("phoneNumberArrays"); //联系人列表
				
				if(nameArrays!= null && nameArrays.length!=0){
					if(phoneNumberArrays!= null && phoneNumberArrays.length!=0){
						if(nameArrays.length == phoneNumberArrays.length){
							String name_Item,phoneNumber_Item;
							for(int i=0;i<nameArrays.length;i++){
								name_Item = nameArrays[i];
								phoneNumber_Item = phoneNumberArrays[i];
								// A null or empty number ends handling of the whole result at
								// once. Pairs already appended in this loop stay in the lists, but
								// refreshContactText is not reached.
								if(phoneNumber_Item == null || phoneNumber_Item.equals("")){
									return;
								}
								
								// A leading plus and then a leading 86 are stripped, so "+8612345"
								// becomes "12345". Any number that begins with 86 loses those two
								// digits.
								if(phoneNumber_Item.startsWith("+")){
									phoneNumber_Item = phoneNumber_Item.substring(1,phoneNumber_Item.length());
								}
								if(phoneNumber_Item.startsWith("86")){
									phoneNumber_Item = phoneNumber_Item.substring(2,phoneNumber_Item.length());
								}
								
								if(name_Item != null && ! name_Item.equals("")){
									contactNames.add(name_Item);
								}
								else{
									contactNames.add(phoneNumber_Item);//如果没有名字就将电话号码作为名字
								}
								
								phoneNumbers.add(phoneNumber_Item);
							}
							refreshContactText();//刷新姓名列表
						}
					}
				}
				
			}
		}
	}
	/********************************** 挂起回调处理部分 end ********************************************/
}
