/*
 * Shows four menu entries and runs a staged refresh of the local card-transfer bank data. Clicks
 * open the order list, the settlement list or the limit page, or start the refresh; the settlement
 * and limit pages first require a non-empty merchant flag. The refresh sends the stored version
 * with a bank list query. Each later stage starts when handleCommand receives the result with the
 * matching tag: settle times, their save, per-version branch queries and the branch save.
 * isUpdating blocks a second refresh, and dataUpdated limits the success steps to once per
 * refresh.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.DB.BankDbHelper;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.CardTransDatabaseThread;
import com.ixdevo.mach.android.openpos.bean.QueryCardTransBankListBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.ComonProgressDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class TransactionManagementActivity extends BridgeActivity {

	private TopBar topBar;
	private RelativeLayout transactionLayout;  
	private RelativeLayout settleQueryLayout;  
	private RelativeLayout limitQueryLayout;  
	private RelativeLayout bankInfoUpdateLayout; 
	/**
	 * Set when a refresh request starts. It is cleared by a failed query, an up-to-date answer, an
	 * empty branch table or the first successful branch save.
	 */
	boolean isUpdating = false;
	/**
	 * Reset to false each time a newer bank list is accepted; the first successful branch save
	 * sets it, so later saves from the same refresh do nothing.
	 */
	private boolean dataUpdated = false; 
	private ComonProgressDialog progressDialog; 
	private String tag = "TransactionManagementActivity";
	 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transaction_management);

		dm = getResources().getDisplayMetrics();
		
		topBar = (TopBar) findViewById(R.id.topBar);

		topBar.setActionListener(new TransactionManagementTopBarListener(this));

		bindViews();
		setClickListeners(); 

		}

	public void bindViews()
		{
		transactionLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTransaction);  
		
		settleQueryLayout = (RelativeLayout) findViewById(R.id.relativeLayoutSettleQuery);  
		
		limitQueryLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLimitQeury);  
		
		bankInfoUpdateLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBankInfoUpdate);

		}

	private void setClickListeners()
		{
		// All four entries are handled by this activity's onClick.
		transactionLayout.setOnClickListener(this);   
		
		settleQueryLayout.setOnClickListener(this);   

        limitQueryLayout.setOnClickListener(this);
		bankInfoUpdateLayout.setOnClickListener(this);  

		}  

	@Override
	public void onStop()
		{
		super.onStop(); 

		}
	 
	@Override
	public void onDestroy() 
		{  
		super.onDestroy();   
		 
		}	

	@Override
	public void onResume()
		{
		super.onResume(); 

		}  
	 
	@Override
	public void handleCommand(ApiResult apiResult)
		{
		// Each tag is one stage of the refresh chain, from the bank list result to the saved
		// branch data.
		if (apiResult.matchesTag("queryCardTransBankList"))
			{
			handleBankListInfo(apiResult);
			}
		else if (apiResult.matchesTag("queryCardTransBankSettleTimeInfo"))
			{
			// A failed settle-time query ends the refresh. It clears the flag and the progress
			// dialog before showing the error, so the user can start again.
			if (apiResult.getCode() != 0)
				{
				isUpdating = false;
				if (progressDialog != null)
					{
					progressDialog.cancel();
					progressDialog = null;
					}
				PosCommonUtils.showResponseErrorDialog(_this, apiResult);
				}
			else
				{
				handleSettleTimeInfo(apiResult);
				}
			}
		else if (apiResult.matchesTag("saveCardTransBankSettleTimeData"))
			{
			// Once settle times are saved, the branch stage starts from the versions in the local
			// table.
			syncBankBranches();
			}
		else if (apiResult.matchesTag("queryCardTransBankSpecificBankBranchInfo"))
			{
			handleBankBranchInfo(apiResult);
			}
		else if (apiResult.matchesTag("saveCardTransBankSpecificBankBranchData"))
			{
			// Only a zero code counts as a successful branch save.
			if (apiResult.getCode() == 0)
				{
				onBankInfoUpdateSuccess();
				}
			}
		}  
	  
	
	@Override
	public void onClick(View v)
		{
		switch (v.getId())
			{  
				case R.id.relativeLayoutTransaction: 
					startOrderList(); 
					break;   
				
				case R.id.relativeLayoutSettleQuery:
				    // A null or empty merchant flag stops navigation and shows a prompt instead;
				    // the break inside the if leaves the switch before startActivity runs.
				    if (TextUtils.isEmpty(myApplication.getUserInfo().getWxMerchantFlag())) {
                    new CommonChooseDialog(_this,
                                           R.layout.choose_dialog_with_title,
                                           new TransactionManagementHandler(this),
                                           "提示", null, getString(R.string.please_complete_wechat),
                                           "确定", "取消").show();
                    break;
                } 
					startActivity(MachSettleMentList.class); 
					 
					break;   
				
				case R.id.relativeLayoutLimitQeury:
				    // Same check as the settlement entry, but this prompt gets a different
				    // handler.
				    if (TextUtils.isEmpty(myApplication.getUserInfo().getWxMerchantFlag())) {
                    new CommonChooseDialog(_this,
                                           R.layout.choose_dialog_with_title,
                                           new TransactionManagementDataHandler(this),
                                           "提示", null, getString(R.string.please_complete_wechat),
                                           "确定", "取消").show();
                    break;
                } 
					startActivity(MachInfoCardLimitActivity.class); 
					 
					break;  
                
				case R.id.relativeLayoutBankInfoUpdate:  
					startBankInfoUpdate();
					break;	
				default:
					break;
			}
		}

	/**
	 * Refuses to start while a refresh runs. On Wi-Fi it sends the stored data version, "1" if
	 * none was saved, and marks the refresh as running. On other networks it first asks for
	 * confirmation through a dialog whose handler holds this activity.
	 */
	private void startBankInfoUpdate() {
		if (isUpdating) {
            PosCommonUtils.showToast(_this, "数据正在更新中，请勿重复更新!");
        } else if (device.isWifiEnabled) {
            String ver = settingsForNormal.getString("card_trans_info_version", "1");

            PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));

            CommunicationThread communicationThread = new CommunicationThread(device, commHandler,
                                                                              "queryCardTransBankList",
                                                                              ver);
            communicationThread.start();
            isUpdating = true;
        } else {
            new CommonChooseDialog(_this,
                                   R.layout.choose_dialog_with_title,
                                   new TransactionBankListHandler(this),
                                   "提示", null,
                                   "检测到您的网络不是wifi网络，此次上传可能耗费大量流量，确定继续么？",
                                   "取消", "确定").show();
        }
		
	}

	private void handleBankBranchInfo(ApiResult apiResult) 
		{
		
	    if (apiResult.getCode() != 0)
	    	{
	    	isUpdating = false;
	    	if (progressDialog != null) 
	    		{
	    		progressDialog.cancel();
		        progressDialog = null;
	    		}
	        PosCommonUtils.showResponseErrorDialog(this, apiResult);
	      }
	    else
	    	{ 
	        // A good branch result goes to the database thread in mode 5, along with commHandler.
	        CardTransDatabaseThread cardTransDatabaseThread = new CardTransDatabaseThread(_this, apiResult, 5, commHandler);
	        cardTransDatabaseThread.start();
	     }
		}

	private void syncBankBranches() 
		{
		// Grouping by bv gives one row per distinct branch version: rows with bv 3, 3 and 5 yield
		// two rows and therefore two requests.
		SQLiteDatabase db = new BankDbHelper(_this.getApplicationContext()).getReadableDatabase();
	    Cursor cursor = db.query("bank_list_info",
	                             new String[] { "bv"}, null, null, "bv", null, null);
	    
	    int count = cursor.getCount();
	    // An empty table leaves nothing to fetch. The refresh ends as a failure, and the cursor
	    // and database are closed before returning.
	    if(count <= 0)
    		{
    		isUpdating = false;
	    	if (progressDialog != null) 
	    		{
	    		progressDialog.cancel();
		        progressDialog = null;
	    		}
	        PosCommonUtils.showToast(_this, "数据更新失败!");
	        
	        if((cursor!=null) && (cursor.isClosed() == false))  
		    	{
		    	cursor.close();  
		    	}
		    if(db!=null)
		    	{
		    	db.close();
		    	}  
	        
    		return;
	    	} 
	     
	      int indexBankBranchVersion = cursor.getColumnIndex("bv");
	      if (cursor.moveToFirst())
    	  	{
	    	  do
	    	  	{
	    		  String ver = cursor.getString(indexBankBranchVersion);
	    		  // One network thread starts per version, so several branch results and saves may
	    		  // come back in any order.
	    		  CommunicationThread communicationThread3 = new CommunicationThread(this.device, this.commHandler, "queryCardTransBankSpecificBankBranchInfo", ver);
	    		  communicationThread3.start();
	    	  	} while (cursor.moveToNext());
	    	}
	      
	      
	      if((cursor!=null) && (cursor.isClosed() == false))  
	    	{
	    	cursor.close();  
	    	}
	      if(db!=null)
	    	{
	    	db.close();
	    	}  
	    }
	  
	
	private void handleSettleTimeInfo(ApiResult apiResult) 
		{
		CardTransDatabaseThread cardTransDatabaseThread = new CardTransDatabaseThread(_this, apiResult, 4, commHandler);
	    cardTransDatabaseThread.start();
	    
		}
	
	private void onBankInfoUpdateSuccess() 
		{
	    // Only the first successful save of a refresh clears isUpdating, closes the progress
	    // dialog and shows the success toast.
	    if (!dataUpdated)  
	    	{  
	    	isUpdating = false; 
	      dataUpdated = true;
	      if (progressDialog != null) 
	      	{
	        progressDialog.cancel();
	        progressDialog = null;
	      	}
	      
	      PosCommonUtils.showToast(_this, "数据更新成功!");
	    	} 
		}
	
	/**
	 * Compares the server version with the stored one, ignoring case, with "1" as the stored
	 * default. Equal versions end the refresh with a toast. A different version opens the progress
	 * dialog, then starts both the settle-time query and storage of the bank list in mode 1.
	 */
	private void handleBankListInfo(ApiResult apiResult)
		{
		if (apiResult.getCode() != 0)
			{
			// A failed list query clears the flag so the user can retry.
			this.isUpdating = false;
			PosCommonUtils.showResponseErrorDialog(this, apiResult);
			}
		else
			{
			// The model is cast without a check, so a successful result with this tag must carry a
			// QueryCardTransBankListBean.
			QueryCardTransBankListBean bean = (QueryCardTransBankListBean)apiResult.getModel();
			String ver = bean.getVer();
			String localVer = this.settingsForNormal.getString("card_trans_info_version", "1");
			if (ver.equalsIgnoreCase(localVer))
				{
				this.isUpdating = false;
				PosCommonUtils.showToast(context, "您的本地转账银行信息是最新的！");
				}
			else
				{
				
				progressDialog = new ComonProgressDialog(_this);
			    progressDialog.setCancelable(true);
			    progressDialog.setDialogTitle(getString(R.string.deal_with_title));
			    progressDialog.setMessage(getString(R.string.deal_with_content));
			    progressDialog.show();
			    
			    CommunicationThread communicationThread3 = new CommunicationThread(this.device, this.commHandler, "queryCardTransBankSettleTimeInfo");
			    communicationThread3.start();
				CardTransDatabaseThread cardTransDatabaseThread = new CardTransDatabaseThread(_this, apiResult, 1, commHandler);
			    cardTransDatabaseThread.start();
			    
			    dataUpdated = false;
				}
			} 
	    }

}
