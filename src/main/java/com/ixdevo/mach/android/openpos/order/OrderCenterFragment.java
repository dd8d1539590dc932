/*
 * Shows the merchant's order history as a paged, filtered list. Each page covers a date window.
 * queryOrders requests card transactions, and TransactionQueryCallback appends them to the shared
 * orders list before starting queryApplicationRecords. ApplicationPayRecordHandler then appends
 * application-center records, and finishLoad sorts, filters, inserts month headers and hands the
 * result to the adapter. Pulling up calls loadNextPage to move the window further back,
 * applyFilter resets everything and reloads with new criteria, and tapping an order fetches its
 * details via queryTransactionRecord.
 */
package com.ixdevo.mach.android.openpos.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.BaseOrderBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.refreshview.SmartRefreshFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderCenterFragment extends BasicFragment {
    private OrderListAdapter adapter;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    private LinearLayout emptyView;
    private RecyclerView recyclerView;

    private ArrayList<String> selectedTypes;// 筛选 交易类型
    private ArrayList<String> selectedStatuses;// 筛选 交易状态
    private ArrayList<String> selectedChannels;// 筛选 交易通道

    /**
     * Raw records gathered by both queries across pages; the handler and both callbacks append to
     * it directly, and finishLoad replaces it with the list returned by OrderUtils.filterOrders.
     */
    List<BaseOrderBean> orders = new ArrayList<>();

    /**
     * Plain date strings for the current window; queryOrders sends nothing while either is empty.
     */
    private String startDate = "";// 开始时间
    private String endDate = "";// 结束时间
    /**
     * Number of windows requested so far, starting at 1; loadNextPage derives the next window's
     * dates from it.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_center_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The header gets zero height, so only the 60-high footer is shown, and pulling it triggers
     * OrderCenterRefreshListener.
     */
    private void initRefreshLayout(View view) {
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(new OrderCenterRefreshListener(this));
        refreshLayout.setRefreshFooter(new SmartRefreshFooter(getActivity()));
        refreshLayout.setHeaderHeight(0);
        refreshLayout.setFooterHeight(60);
    }

    private void initViews(View viewRoot) {
        initRefreshLayout(viewRoot);

        emptyView = viewRoot.findViewById(R.id.notAnyRecord);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = viewRoot.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new OrderListAdapter(context, orders);// 初始化adapter
        recyclerView.setAdapter(adapter);// 设置adapter
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 2, getResources().getColor(R.color.divider)));// 设置分割线
        adapter.setOnOrderClickListener(new OrderItemClickListener(this));

        // resetRuleData blanks startDate and endDate, so it has to run before the first window is
        // assigned below; otherwise queryOrders would see empty dates and skip the request.
        resetRuleData();// 重置筛选条件

        // The first window runs from the date at offset -89 days up to today.
        startDate = DateUtils2.getDateByDayOffset("-89");// 用于查询数据的开始时间
        endDate = DateUtils2.getCurrentDate();// 用于查询数据的结束时间

        PosCommonUtils.showCancelableProgress(this.context, this.getString(R.string.query_title), this.getString(R.string.query_content));

        queryOrders(startDate, endDate);
    }


    /**
     * 更新refreshLayout内容视图的显示 无记录空白视图
     *
     * @return 返回此次数据list是否为空
     */
    private boolean updateEmptyView(List<BaseOrderBean> items) {
        // A null or empty list swaps the record list for the no-record view; any entry, including
        // only a month header, shows the list.
        if (items == null || items.size() < 1) {
            AppLog.logDebug("OrderUtils", "无记录");
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return true;
        }
        AppLog.logDebug("OrderUtils", "有记录");
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        return false;
    }


    //加载下一页
    final void loadNextPage() {
        // Windows are 90 days each and contiguous. Going from page 1 to 2, endDate becomes the day
        // before the old start (offset -89, so -90), and startDate becomes offset 2*-89-2+1 =
        // -179. Page 3 then spans -269 to -180.
        pageIndex++;
        endDate = PosCommonUtils.getDateAfterDays(startDate, -1);
        startDate = PosCommonUtils.getDateOffsetFromToday(pageIndex * -89 - pageIndex + 1);
        queryOrders(startDate, endDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.onFragmentShow();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        AppLog.logDebug("OrderUtils", "setSelectListener 1111");
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Called by ApplicationPayRecordHandler once both sources have answered, and by
     * TransactionQueryCallback.onFailure when the card query fails.
     */
    final void finishLoad() {
        try {
            PosCommonUtils.dismissProgressDialog();
            AppLog.logDebug("OrderUtils", "一轮数据查询完毕 目前已有数据大小 = " + orders.size());
            // Sorting uses BaseOrderBean's natural ordering and happens before filtering and
            // before month headers are added, so headers are built from ordered records.
            Collections.sort(orders);

            orders = OrderUtils.filterOrders(orders, selectedTypes, selectedStatuses, selectedChannels);// 筛选交易
            AppLog.logDebug("OrderUtils", "筛选后数据大小 = " + orders.size());

            List<BaseOrderBean> orderList = OrderUtils.addMonthHeaders(orders);// 添加月份标题
            adapter.setOrders(orderList);

            updateEmptyView(orderList);

            // The argument 0 is the delay before the load-more footer is closed.
            if (refreshLayout != null) refreshLayout.finishLoadmore(0);
        } catch (Exception e) {
            // Any exception is only printed, leaving the adapter and the empty view as they were.
            e.printStackTrace();
        }
    }

    /**
     * 还原筛选数据
     */
    private void resetRuleData() {
        // Clears the filter lists in place rather than replacing them, so lists handed over by an
        // earlier applyFilter call are emptied too. Also resets the orders, dates and page
        // counter.
        AppLog.logDebug("OrderUtils", " resetRuleData ");
        if (selectedTypes != null) selectedTypes.clear();
        if (selectedStatuses != null) selectedStatuses.clear();
        if (selectedChannels != null) selectedChannels.clear();
        if (orders != null) orders.clear();
        startDate = "";
        endDate = "";
        pageIndex = 1;
    }


    // 筛选选项发生改变时候调用
    public void applyFilter(String startTime, String endTime, ArrayList<String> transactionType, ArrayList<String> transactionStatus, ArrayList<String> transactionChannel) {
        // Restarts paging at page 1 with the given window; a later loadNextPage steps back from
        // startTime in the same way it does from the default window.
        AppLog.logDebug("OrderUtils", "onSelect =" + startTime + "|" + endTime + "|" + transactionType + "|" + transactionStatus + "|" + transactionChannel);
        resetRuleData();
        selectedTypes = transactionType;
        selectedStatuses = transactionStatus;
        selectedChannels = transactionChannel;
        startDate = startTime;
        endDate = endTime;
        PosCommonUtils.showCancelableProgress(this.context, this.getString(R.string.query_title), this.getString(R.string.query_content));
        queryOrders(startDate, endDate);
    }


    /**
     * 第一步：查询刷卡订单
     *
     * @param startTime 开始日期
     * @param endTime   结束日期
     */
    private void queryOrders(String startTime, String endTime) {
        AppLog.logDebug("OrderUtils", "开始订单查询 >>>> " + startTime + "|" + endTime);
        // The day bounds are widened to 00:00:00 and 23:59:59 so both end dates are fully
        // included; the callback keeps the bare dates for the chained second query.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            QpayApi.queryTransactionOrders(device, 1000, 1, startTime + " 00:00:00", endTime + " 23:59:59",
                    new TransactionQueryCallback(this, false, startTime, endTime));
        }
    }


    /**
     * 第二步：查询应用中心订单
     *
     * @param startTime 开始日期
     * @param endTime   结束日期
     */
    final void queryApplicationRecords(String startTime, String endTime) {
        AppLog.logDebug("OrderUtils", "应用中心订单 开始查询>>>> ");
        // The query parameters are written to the shared device object before the thread starts.
        // The thread runs the "queryPayRecord" operation, and its ApiResult reaches
        // ApplicationPayRecordHandler.
        device.setQueryPayRecordCount(1000);
        device.setQueryPayRecordStartTime(startTime + " 00:00:00");
        device.setQueryPayRecordEndTime(endTime + " 23:59:59");
        new CommunicationThread(device, new ApplicationPayRecordHandler(this), "queryPayRecord").start();
    }


    // 以下为交易记录详情

    /**
     * @param merchant_no 商户号
     * @param orderId     订单ID
     * @param wxFlag      订单标签
     * @param fromScan    是否为应用中心订单
     */
    final void queryTransactionRecord(String merchant_no, String orderId, String wxFlag, boolean fromScan) {
        AppLog.logDebug("OrderUtils", merchant_no + "|" + orderId + "|" + wxFlag + "|" + fromScan);
        // A missing merchant number or order id returns before any progress dialog is shown.
        if (TextUtils.isEmpty(merchant_no) || TextUtils.isEmpty(orderId)) return;
        PosCommonUtils.showCancelableProgress(context, "", "正在查询...");
        // wxFlag and fromScan travel with the callback, which uses them to pick the detail screen
        // mode.
        QpayApi.queryTransactionOrderDetail(device, merchant_no, orderId, new TransactionDetailCallback(this, wxFlag, fromScan));
    }
}
