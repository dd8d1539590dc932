/*
 * Loads the user's closed loan bills and shows them in groups of four records per row. onCreate
 * prepares an empty list and the inflater, shows a progress dialog and sends
 * queryQuickenLoansClosedBillList with the user name and session id. handleCommand turns each
 * element of the reply's data array into a QuickenLoansOrderHistoryItemBean in historyItems.
 * fillHistoryList then inflates one row for each group of up to four records and adds it to
 * listLayout.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansOrderHistoryItemBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickenLoansOrderListActivity extends MyActivity {

	private TopBar topBar;
	
	/**
	 * Filled only by handleCommand and read by fillHistoryList; nothing clears it after initViews.
	 */
	private ArrayList<QuickenLoansOrderHistoryItemBean> historyItems;
	private LayoutInflater inflater;
	private LinearLayout listLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicken_loans_order_history_list);
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new QuickenLoansOrderListTopBarListener(this));
		
		initViews();
		
		// The inflater must be set before fillHistoryList runs, so it is obtained here, ahead of
		// the request.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		PosCommonUtils.showPostProgressDialog(_this);
		
		// The request carries the numbers 1 and 1000, then the user's name and session id;
		// handleCommand picks up the reply by this same tag.
		new CommunicationThread(device, commHandler, "queryQuickenLoansClosedBillList",
        		1, 1000, myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId())
        .start();
	}
	
	
	private void initViews(){
		historyItems = new ArrayList<QuickenLoansOrderHistoryItemBean>();
		listLayout = (LinearLayout)findViewById(R.id.quicken_loans_order_history_layout_list);
		// Clears the layout so only rows added by fillHistoryList appear in it.
		listLayout.removeAllViews();
	}
	
	/**
	 * Holds the views of one inflated row with four record slots: slot one also shows the year and
	 * month, and slots two to four use views named for late fees, money and payment but show the
	 * status, amount and date of the following records.
	 */
	private final class HistoryItemHolder{
		private TextView yearView;
		private TextView monthView;
		private TextView statusView1;
		private TextView corpusMessageView;
		private TextView corpusTimeView;
		private TextView statusView2;
		private TextView lateFeesMessageView;
		private TextView lateFeesTimeView;
		private TextView statusView3;
		private TextView moneyMessageView;
		private TextView moneyTimeView;
		private TextView statusView4;
		private TextView paymentMessageView;
		private TextView paymentTimeView;
		
		private RelativeLayout item2Layout;
		private RelativeLayout item3Layout;
		private RelativeLayout item4Layout;
	}
	
	// 每个列表项最多显示四条记录
	private void fillHistoryList(){
		try{
			int s = historyItems.size();
			// Inside the body i is moved past each record it fills, and the loop's own i++ then
			// reaches the first record of the next group. Example with 6 records: the first row
			// takes 0 to 3, leaving i at 3, so the loop sets i to 4; the second row takes 4 and 5,
			// i reaches 6, slots three and four are hidden, and the loop ends.
			for(int i = 0; i < s; i++){
				View v = inflater.inflate(R.layout.quicken_loans_order_history_list_item, null);
				HistoryItemHolder h = new HistoryItemHolder();
				
				h.yearView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_year);
				h.monthView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_month);
				h.statusView1 = (TextView)v.findViewById(R.id.quicken_loanss_order_history_list_item_textView_status_1);
				h.corpusMessageView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_corpus_message);
				h.corpusTimeView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_corpus_time);
				h.statusView2 = (TextView)v.findViewById(R.id.quicken_loanss_order_history_list_item_textView_status_2);
				h.lateFeesMessageView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_later_fees_message);
				h.lateFeesTimeView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_later_fees_time);
				h.statusView3 = (TextView)v.findViewById(R.id.quicken_loanss_order_history_list_item_textView_status_3);
				h.moneyMessageView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_money_message);
				h.moneyTimeView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_money_time);
				h.statusView4 = (TextView)v.findViewById(R.id.quicken_loanss_order_history_list_item_textView_status_4);
				h.paymentMessageView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_payment_message);
				h.paymentTimeView = (TextView)v.findViewById(R.id.quicken_loans_order_history_list_item_textView_payment_time);
				
				h.item2Layout = (RelativeLayout)v.findViewById(R.id.quicken_loans_order_history_list_item_layout_item2);
				h.item3Layout = (RelativeLayout)v.findViewById(R.id.quicken_loans_order_history_list_item_layout_item3);
				h.item4Layout = (RelativeLayout)v.findViewById(R.id.quicken_loans_order_history_list_item_layout_item4);
				
				if(i < s){
					h.yearView.setText(historyItems.get(i).getYear());
					h.monthView.setText(historyItems.get(i).getMonth());
					h.statusView1.setText(historyItems.get(i).getPayStatus());
					h.corpusMessageView.setText(historyItems.get(i).getAmount());
					h.corpusTimeView.setText(historyItems.get(i).getDate());
					i++;
					// Each later slot is filled only while records remain; otherwise it and every
					// slot after it are hidden, so a row never shows a blank slot.
					if(i < s){
						h.statusView2.setText(historyItems.get(i).getPayStatus());
						h.lateFeesMessageView.setText(historyItems.get(i).getAmount());
						h.lateFeesTimeView.setText(historyItems.get(i).getDate());
						i++;
						if(i < s){
							h.statusView3.setText(historyItems.get(i).getPayStatus());
							h.moneyMessageView.setText(historyItems.get(i).getAmount());
							h.moneyTimeView.setText(historyItems.get(i).getDate());
							i++;
							if(i < s){
								h.statusView4.setText(historyItems.get(i).getPayStatus());
								h.paymentMessageView.setText(historyItems.get(i).getAmount());
								h.paymentTimeView.setText(historyItems.get(i).getDate());
							}else{
								h.item4Layout.setVisibility(View.GONE);
							}
						}else{
							h.item3Layout.setVisibility(View.GONE);
							h.item4Layout.setVisibility(View.GONE);
						}
					}else{
						h.item2Layout.setVisibility(View.GONE);
						h.item3Layout.setVisibility(View.GONE);
						h.item4Layout.setVisibility(View.GONE);
					}
				}else{
					break;
				}
				
				// A row is added only after each of its slots has been filled or hidden.
				listLayout.addView(v);
			}
		}catch(Exception e){
			// Any exception is logged and stops the filling; rows already added stay on screen.
			this.log.logException(e);
		}
	}

	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("queryQuickenLoansClosedBillList")){
			String json = result.getRawResponse();
			// An empty body shows 没有数据! and lists nothing.
			if(!json.equals("")){
				try{
					// A non-zero code shows the server's error message in place of the list.
					if(result.getCode() != 0){
						String msg = result.getErrorMessage();
						PosCommonUtils.showTitledDialog(_this, msg);
					}else{
						JsonWrapper json1 = new JsonWrapper(result.getRawResponse());
						// Without a data key the list stays empty and fillHistoryList adds no
						// rows.
						if(json1.has("data")){
							JSONArray js = json1.getArray("data");
							for(int i = 0; i < js.length();i++){
								JSONObject j = js.getJSONObject(i);
								QuickenLoansOrderHistoryItemBean bean = new QuickenLoansOrderHistoryItemBean();
								// Each element must have date, amount, intruction and status
								// strings plus integer month and year; a missing or wrongly typed
								// key throws JSONException.
								bean.setDate(j.getString("date"));
								bean.setAmount(j.getString("amount"));
								bean.setIntruction(j.getString("intruction"));
								// Month and year are read as integers and stored as strings, so a
								// month of 3 shows as 3.
								bean.setMonth(String.valueOf(j.getInt("month")));
								bean.setYear(String.valueOf(j.getInt("year")));
								bean.setPayStatus(j.getString("status"));
								historyItems.add(bean);
							}
						}
						
						
						fillHistoryList();
					}
				}catch(JSONException e){
					// On a JSONException, records parsed before the failing element stay in
					// historyItems, but no rows are drawn and the 暂无数据 dialog is shown.
					this.log.logException(e);
					System.out.println(e.toString());
					PosCommonUtils.showTitledDialog(_this, "暂无数据");
				}
			}else{
				PosCommonUtils.showTitledDialog(_this, "没有数据!");
			}
		}
	}
}
