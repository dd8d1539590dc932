/*
 * Loads a card's transactions page by page into an XListView and opens the detail screen for a
 * tapped one. onLoadMore sends a queryTransByCardId request on a CommunicationThread, and
 * handleCommand dispatches replies by tag. List pages go to parseTransactions, which appends rows
 * to items and advances lastRecordId. A successful queryTransById reply is stored in the
 * application and opens QueryResultDetailActivity. items, lastRecordId and noMoreData persist for
 * the activity's life, so each page continues after the previous page's last record.
 */
package com.ixdevo.mach.android.openpos.query;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.XListView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Pages through the transactions of the card stored in objectCache under "cardId", pageSize at a
 * time. Tapping a row looks that transaction up by id.
 */
public class QueryResultListActivity extends MyActivity implements XListView.XListViewListener {

	protected TopBar topBar;
	public XListView listView;
	public SimpleAdapter adapter;
	/**
	 * The adapter is bound to this list, so rows are appended here and the adapter is refreshed;
	 * replacing the list after onCreate would detach it from the adapter.
	 */
	public List<Map<String, Object>> items;
	/**
	 * Set from each parsed record and sent as last_record_id, so the next request continues after
	 * it.
	 */
	public String lastRecordId = "";
	public int pageSize = 10;
	
	/**
	 * Once true, onLoadMore stops sending requests; nothing here sets it back to false.
	 */
	public boolean noMoreData = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.query_result_list);
		topBar = (TopBar)this.findViewById(R.id.topBar);
		topBar.setActionListener(new QueryResultListTopBarListener(this));
		
		this.listView = (XListView)this.findViewById(R.id.xListView);
		this.items = new ArrayList<Map<String, Object>>();
		adapter = new SimpleAdapter(_this, items, R.layout.query_result_item, 
				new String[] { "transaction_id", "date", "amount" },
				new int[] { R.id.textViewNum, R.id.textViewDate, R.id.textViewAmount });
		this.listView.setAdapter(this.adapter);
		
		this.listView.setXListViewListener(this);
		// The listener is registered before this call, so any load callback the list raises from
		// here on reaches this activity.
		this.listView.startLoadMore();
		
		this.listView.setOnItemClickListener( new QueryResultItemClickListener(this));
	}
	
	@Override
	public void onClick(View view) {
	}

	@Override
	public void handleCommand(ApiResult data) {
		if(data.matchesTag("queryTransById")) {
			// Code 0 means success: the record is stored in the application and the detail screen
			// shows it.
			if(data.getCode()==0) {
				// The whole result is stored before the screen opens, because
				// QueryResultDetailActivity reads it back in onCreate.
				myApplication.setQueryResult(data);
				startActivity(QueryResultDetailActivity.class);
			}
			else {
				PosCommonUtils.showResponseErrorDialog(this, data);
			}
		}
		else if(data.matchesTag("queryTransByCardId")) {
			if(data.getCode()==0) {
				parseTransactions(data);
			}
			else {
				// On failure the footer shows the fail hint and noMoreData is left unchanged, so a
				// later load-more asks for the same page with the same lastRecordId.
				this.listView.setFooterFailHint(this.getString(R.string.xlistview_footer_hint_fail));
				PosCommonUtils.showResponseErrorDialog(this, data);
			}
		}
	}

	/**
	 * Builds the request from the logged-in user's MachInfo and the given id, shows a progress
	 * dialog, and sends the request on a new CommunicationThread tagged queryTransById. The reply
	 * is handled in handleCommand.
	 */
	void queryTransactionById(String transactionId) {
		MachInfo machInfo = myApplication.getUserInfo();
		String machId = machInfo.getUserName();
		String operatorName = machInfo.getJobNo();
		String operatorPasswd = machInfo.getPasswordHash();
		String terminalId = machInfo.getUserId();

		String requestData = "mach_id=" + machId;
		requestData += "&operator_name=" + operatorName;
		requestData += "&operator_passwd=" + operatorPasswd;
		requestData += "&terminal_id=" + terminalId;
		requestData += "&transaction_id=" + transactionId;
		PosCommonUtils.showQueryProgress((Context) _this);
		new CommunicationThread(this.device, commHandler, "queryTransById", requestData).start();
	}
	

	/**
	 * Sends the same user fields as queryTransactionById, plus the card id from objectCache,
	 * lastRecordId and pageSize. No progress dialog is shown here; the footer carries the loading
	 * hint that onLoadMore set.
	 */
	private void queryTransactionsByCard() {
		MachInfo machInfo = myApplication.getUserInfo();
		String machId = machInfo.getUserName();
		String operatorName = machInfo.getJobNo();
		String operatorPasswd = machInfo.getPasswordHash();
		String terminalId = machInfo.getUserId();
		String cardId = (String)this.myApplication.objectCache.get("cardId");

		String requestData = "card_id=" + cardId;
		requestData += "&last_record_id=" + lastRecordId;
		requestData += "&mach_id=" + machId;
		requestData += "&operator_name=" + operatorName;
		requestData += "&operator_passwd=" + operatorPasswd;
		requestData += "&out_record_count=" + pageSize;
		requestData += "&terminal_id=" + terminalId;
		new CommunicationThread(this.device, commHandler, "queryTransByCardId", requestData).start();
	}

	/**
	 * Parses the raw reply bytes as XML with the DOM parser and appends one row per record, then
	 * updates the footer and the last-page flag. Any parse or missing-element error is logged and
	 * ends the loop, but rows already added are kept.
	 */
	public void parseTransactions(ApiResult data) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// Asks the parser to reject DOCTYPE declarations. A parser without this feature
			// throws; that exception is ignored and parsing goes on with the default settings.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		}
		catch (ParserConfigurationException exception) {
			// the platform parser may not support this feature
		}
		int count = 0;
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			ByteArrayInputStream is = new ByteArrayInputStream(data.getRawBytes());
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			NodeList itemsList = root.getElementsByTagName("items");
			
			if(itemsList.getLength()>0) {
				Element items = (Element)itemsList.item(0);
				
				// records are numbered item_0, item_1, ... until one is missing
				for(count = 0; true; count++) {
					NodeList itemList = items.getElementsByTagName("item_" + count);
					if(itemList.getLength()>0) {
						Element item = (Element)itemList.item(0);
						Element machNameElement = (Element)item.getElementsByTagName("mach_name").item(0);
						Element machIdElement = (Element)item.getElementsByTagName("mach_id").item(0);
						Element operatorNameElement = (Element)item.getElementsByTagName("operator_name").item(0);
						Element terminalIdElement = (Element)item.getElementsByTagName("terminal_id").item(0);
						Element cardIdElement = (Element)item.getElementsByTagName("card_id").item(0);
						Element transactionIdElement = (Element)item.getElementsByTagName("transaction_id").item(0);
						Element transactionTimeElement = (Element)item.getElementsByTagName("transaction_time").item(0);
						Element transactionStateElement = (Element)item.getElementsByTagName("transaction_state").item(0);
						Element transactionAmountElement = (Element)item.getElementsByTagName("transaction_amount").item(0);

						Map<String, Object> transaction = new HashMap<String, Object>();
						// A record whose transaction_id, transaction_time or transaction_amount
						// element is missing or empty throws here, which ends parsing at that
						// record.
						transaction.put("transaction_id", transactionIdElement.getFirstChild().getNodeValue());
						transaction.put("date", transactionTimeElement.getFirstChild().getNodeValue());
						transaction.put("amount", PosCommonUtils.formatFenToYuan(transactionAmountElement.getFirstChild().getNodeValue()));
						// Overwritten for every record, so after the loop it holds the id of the
						// page's last parsed record.
						lastRecordId = transactionIdElement.getFirstChild().getNodeValue();
						this.items.add(transaction);
					}
					else {
						break;
					}
				}
			}
		} 
		catch (Exception exception) {
			log.logException(exception);
		}
			
		if(this.items.size()!=0) {
			this.adapter.notifyDataSetChanged();
		}
		
		this.listView.setFooterNormalHint(this.getString(R.string.xlistview_footer_hint_normal));
		
		// For example, with pageSize 10, a reply holding item_0 to item_6 leaves count at 7, so
		// noMoreData is set. With item_0 to item_9, count is 10 and the next load-more continues
		// from item_9's id. A reply that fails to parse, or has no items element, leaves count at
		// 0 or at the failing index, which also ends paging.
		if(count!=pageSize) {
			noMoreData = true;
		}
		
		// The no-data hint replaces the normal hint only when no rows have been loaded on any page
		// so far.
		if(this.items.size()==0) {
			this.listView.setFooterNoDataHint(this.getString(R.string.xlistview_footer_hint_nodata));
		}
	}

	@Override
	public void onRefresh() {
		Log.d("listview", "fresh");
	}

	@Override
	public void onLoadMore() {
		// When noMoreData is set, only the footer hint changes and no request is sent.
		if(noMoreData) {
			this.listView.setFooterReadyHint(this.getString(R.string.xlistview_footer_hint_ready));
		}
		else {
			this.listView.setFooterLoadingHint(this.getString(R.string.xlistview_footer_hint_loading));
			this.queryTransactionsByCard();
		}
	}
}
