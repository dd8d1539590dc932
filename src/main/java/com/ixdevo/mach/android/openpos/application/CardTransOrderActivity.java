/*
 * Lists transfer records page by page through device commands. onCreate binds a SimpleAdapter over
 * orderItems and calls startLoadMore. Each onLoadMore sends queryCardTransBankOrderListInfo
 * through CommunicationThread unless noMoreData is set. The reply reaches handleCommand, and
 * handleOrderList appends display rows and their beans, moves queryEndTime and decides whether
 * paging has ended. Row taps and picker messages go to helper classes built with this activity. A
 * successful detail query stores the order in the application and opens the screen that reads it.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.SimpleAdapter;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordBean;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.openpos.bean.CardTranOrderItem;
import com.ixdevo.mach.android.openpos.bean.QueryCardTransOrderBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.dataPicker.WheelDialog;
import com.ixdevo.mach.android.widget.listview.XListView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of transfer records. Each request uses the create time of the last returned row as its
 * end bound.
 */
public class CardTransOrderActivity extends MyActivity implements XListView.XListViewListener {
	private TopBar topBar;
	private XListView listView;
	SimpleAdapter orderAdapter;
	/**
	 * Kept in step with orderObjects: the map at index i is the displayed form of the bean at
	 * index i, so a list position leads back to its record.
	 */
	List<Map<String, Object>> orderItems;
	List<ApplicationPayRecordItemBean> orderObjects;
	WheelDialog wheelDialog;
	private Handler handler;
	private String queryKeyword = "";
	/**
	 * Rows requested per page. A reply with any other row count is treated as the last page.
	 */
	int pageSize = 10;
	boolean noMoreData = false;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Computed once when the activity is built, so a screen left open past midnight keeps the
	 * earlier day's bounds.
	 */
	private String todayDate = dateFormat.format(new Date());
	private String dayStartTime = todayDate + " 00:00:00";
	/**
	 * Starts at 23:59:59 of the day the activity was built. After each page it moves to the last
	 * returned row's create time.
	 */
	String queryEndTime = todayDate + " 23:59:59";
	private int initialPageSize = pageSize;
	/**
	 * Starts at 1 and grows by one for each kept row across pages.
	 */
	int recordIndex = 1;

	private ApplicationPayRecordBean payRecordBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_order_activity);
		
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new CardTransOrderTopBarListener(this));
		topBar.setTitle("转帐记录");

		listView = (XListView) findViewById(R.id.xListView);
		orderItems = new ArrayList<>();// 每个Map对应着一条订单
		orderObjects = new ArrayList<>();
        // Keys map to views by position: the create time goes to ItemOrderId, the card tail text
        // to ItemDate, the yuan amount to ItemAmount and the second product argument to
        // ItemAppliction.
        orderAdapter = new SimpleAdapter(_this, orderItems, R.layout.application_order_query_item, new String[] { "order_id",
                "date", "amount", "application" },
                new int[] { R.id.ItemOrderId, R.id.ItemDate, R.id.ItemAmount, R.id.ItemAppliction });
		listView.setAdapter(orderAdapter);
		listView.setXListViewListener(this);
		listView.startLoadMore();
		listView.setOnItemClickListener(new CardTransOrderItemClickListener(this));

		handler = new CardTransOrderMessageHandler(this);

		wheelDialog = new WheelDialog(this, handler, 1);
		wheelDialog.getWindow().setGravity(Gravity.BOTTOM);

	}

	@Override
	public void onClick(View v) {
	}

    @Override
    public void handleCommand(ApiResult result) {

        if (result.matchesTag("querySpecificCardTransBankOrderInfo")) {
            if (result.getCode() == 0) {
                CardTranOrderItem orderItem = (CardTranOrderItem) result.getModel();
                if (orderItem != null) {
                    // The detail screen reads this order back from the application object, so it
                    // has to be stored before that activity starts.
                    myApplication.setCardTranOrder(orderItem);
                    startActivity(CardTransQueryResultDetailActivity.class);
                } else {
                    PosCommonUtils.showTitledDialog(this, getString(R.string.system_fail));
                }
            } else {
                PosCommonUtils.showResponseErrorDialog(this, result);
            }
        } else if (result.matchesTag("queryCardTransBankOrderListInfo")) {
            if (result.getCode() == 0) {
                handleOrderList(result);
            } else {
                // Only the fail hint changes and noMoreData is left as it was, so the next
                // load-more retries with the same end time.
                listView.setFooterFailHint(getString(R.string.xlistview_footer_hint_fail));
                PosCommonUtils.showResponseErrorDialog(this, result);
            }
        }
        else if (result.matchesTag("oldQuerySpecificCardTransBankOrderInfo")) {
            if (result.getCode() == 0) {
                QueryCardTransOrderBean queryBean = (QueryCardTransOrderBean) result.getModel();
                if (queryBean != null && queryBean.getQuery_result() != null) {
                    myApplication.setOldCardTranOrder(queryBean.getQuery_result());
                    startActivity(OldCardTransQueryResultDetailActivity.class);
                } else {
                    PosCommonUtils.showTitledDialog(this, getString(R.string.system_fail));
                }
            } else {
                PosCommonUtils.showResponseErrorDialog(this, result);
            }
        }
    }

	private void queryOrderList() {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// Sends the user name, the current end bound and the page size. The reply comes back to
		// handleCommand under the same tag.
		new CommunicationThread(device, commHandler,
				"queryCardTransBankOrderListInfo",
				myApplication.getUserInfo().getUserName(), queryEndTime, pageSize).start();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only logs and does not reload the list.
		Log.d("listview", "fresh");
	}

	@Override
	public void onLoadMore() {
		// noMoreData is reset when another date is picked, which restarts paging.
		if (noMoreData) {
			listView.setFooterReadyHint(getString(R.string.xlistview_footer_hint_ready));
		} else {
			listView.setFooterLoadingHint(getString(R.string.xlistview_footer_hint_loading));
			queryOrderList();
		}
	}

	public void handleOrderList(ApiResult result) {
		// Only kept rows (product id "21") are shown, but every row returned is counted, so a full
		// page that contains other products does not end paging below.
		int orderItermQueryCount = 0;
		payRecordBean = (ApplicationPayRecordBean) result.getModel();
		if (payRecordBean != null && payRecordBean.getOrders() != null) {
			List<ApplicationPayRecordItemBean> items = payRecordBean
					.getOrders();
			for (int i = 0; i < items.size(); i++) {
				ApplicationPayRecordItemBean bean = items.get(i);
				if(bean != null &&  bean.getProduct_id().equalsIgnoreCase("21")){
					String bankType = "";
					String bankNo = "";
					try{
						// Example: "62220212345678_0001" gives bankType "5678" (last four
						// characters) and bankNo "0001". With no underscore, props[1] throws after
						// bankType took the whole first part, so that part is shown untrimmed and
						// bankNo stays empty.
						String[] props = bean.getProduct_args().split("\\_");
						bankType = props[0];
						bankNo = props[1];
                        if(bankType.length() > 4){
                            bankType = bankType.substring(bankType.length() - 4, bankType.length());
                        }
					}catch(Exception e){
						e.printStackTrace();
					}
					Map<String, Object> itemMap = new HashMap<>();
					itemMap.put("order_id",
                            items.get(i).getCreate_time());
					itemMap.put("date", "卡尾号"
                            + bankType);
					// The amount is parsed as whole fen before formatting. This sits outside the
					// try, so a non-integer amount throws here.
					itemMap.put(
							"amount",
							PosCommonUtils.formatFenToYuan(Integer
                                    .parseInt(items.get(i).getAmount()))
                                    + "元");
					itemMap.put("application", bankNo);
					orderItermQueryCount++;
					recordIndex++;
					
					orderItems.add(itemMap);// 刷新UI
					orderObjects.add(items.get(i));// 逻辑id赋值
					// Moved for each kept row, then overwritten below by the reply's last row.
					queryEndTime = items.get(i).getCreate_time();
				}
			}
			orderItermQueryCount = items.size();
			// The end bound follows the last returned row even when that row was filtered out, so
			// the next request ends at the newest row already seen.
			if (!items.isEmpty() && items.get(items.size() - 1) != null) {
				queryEndTime = items.get(items.size() - 1).getCreate_time();
			}
		}
		if (orderItems.size() != 0)
			orderAdapter.notifyDataSetChanged();
        listView.setFooterNormalHint(getString(R.string.xlistview_footer_hint_normal));

		// 订单不足10,说明订单已经读完,显示即可
		if (orderItermQueryCount != pageSize) {
			noMoreData = true;
		}
		// The no-data hint below is set after this one, so when no rows were kept at all, that
		// hint is what the footer shows.
		if (noMoreData)
			listView.setFooterReadyHint(getString(R.string.xlistview_footer_hint_ready));// 没有更多数据
		// 未查询到历史数据,请提示用户
		if (orderItems.size() == 0)
			listView.setFooterNoDataHint(getString(R.string.xlistview_footer_hint_no_cardtrans_data));

	}

}
