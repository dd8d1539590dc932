/*
 * Abstract base for a lazily loaded, pull-to-refresh list of investment records. Each subclass
 * supplies only the state string sent with every request. On the first lazy load the fragment
 * wires the list to a FinanceInvestAdapter and requests page one. After that, ListRefreshListener
 * resets or advances pageNo and calls requestData, and InvestRecordCallback fills or extends the
 * adapter. Tapping a row requests that investment's detail, which InvestDetailCallback hands back
 * through openDetailOf so FinanceDetailActivity can start. Every path ends in finishRefresh.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestDetailBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestRecordResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.LeposApiService;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

import retrofit.Callback;

public abstract class BaseListFragment extends BaseLazyFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{

	protected View rootView;
    protected PullToRefreshListView listView;
    protected FinanceInvestAdapter adapter;
    protected String typeOngoing = "1";
    protected String typeFinished = "2";
    String tag = "PagerListFragment";
    private boolean initialized = false;
    /**
     * Holds the first visible row index from the previous scroll event, so an upward swipe can be
     * told from a downward one.
     */
    private int lastFirstVisible;
    /**
     * Holds the type of the last tapped record so that InvestDetailCallback can set it on the
     * detail bean it receives.
     */
    String selectedType = "";
    
    /**
     * The page number sent with the next request. It starts at 1, is set back to 1 on pull-down,
     * and goes up by one on pull-up when hasNext is true.
     */
    protected int pageNo = 1;
    protected int pageSize = 20;
    /**
     * Set from each successful record response. It stays false until the first response arrives,
     * so a pull-up before then requests nothing.
     */
    protected boolean hasNext = false;
    // 1: initial load, 2: pull-down refresh, 3: loading the next page
    protected static int refreshMode = 1;
    
    /**
     * The refresh listener, the record callback and the detail callback each hold this fragment
     * and reach its package-level fields directly.
     */
    protected PullToRefreshBase.OnRefreshListener2<PinnedSectionListView> refreshListener = new ListRefreshListener(this);
    Callback<DataResponseBean<FinanceInvestRecordResponseBean>> recordCallback = new InvestRecordCallback(this);
    Callback<DataResponseBean<FinanceInvestDetailBean>> detailCallback = new InvestDetailCallback(this);

    /**
     * Static bridge that lets InvestDetailCallback reach the private openDetail.
     */
    static void openDetailOf(BaseListFragment fragment, FinanceInvestDetailBean detail) {
        fragment.openDetail(detail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	rootView = inflater.inflate(R.layout.fragment_base_list, null);
    	// A newly inflated view needs its list wired again, so the guard in initListView is
    	// cleared here.
    	initialized = false;

        AppLog.logInfo(tag,"initializing pager List");
        return rootView;
    }
    
    @Override
    protected void onLazyLoad()
    {
        initListView(rootView);
    }
    
    @Override
    protected void onLazyUnload(){}
    
    private void initListView(View view)
    {
        // This runs once per created view. Later lazy loads keep the existing list, adapter and data.
        if (!initialized) {
            listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
            listView.setOnRefreshListener(refreshListener);

            // The adapter outlives the view. Only when none exists yet is one created and the
            // first page requested, so a recreated view shows the rows already loaded.
            boolean firstLoad = adapter == null;
            if (firstLoad) {
                adapter = new FinanceInvestAdapter(getActivity());
            }

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnScrollListener(this);
            
            listView.setEmptyView(view.findViewById(R.id.empty_text));
            
            AppLog.logInfo(tag, "initializing pager view");
            if (firstLoad) {
                requestData();
            }
            
            initialized = true;
        }
    }
    
    protected abstract String getState();
    
    /**
     * Sends the page given by pageNo and pageSize for the subclass state, both as strings; for
     * example, pageNo 3 and pageSize 20 send "3" and "20". The reply reaches recordCallback, which
     * reads refreshMode to choose between replacing the rows and appending to them.
     */
    final void requestData(){
    	
        LeposApiService lepos = ApiClient.createService();
        String state = getState();
        AppLog.logInfo(tag, "state=" + state);
        lepos.getInvestmentList(state, pageNo + "", pageSize + "", recordCallback);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A larger first visible index than last time means the list moved up. For example, going
        // from row 2 to row 5 calls toggleExpand when the host is a FinanceAccountActivity whose
        // expanded flag is set.
        if (firstVisibleItem > lastFirstVisible) {
            //上滑 收起收益
            if (activity instanceof FinanceAccountActivity && ((FinanceAccountActivity) activity).expanded) {
                ((FinanceAccountActivity) activity).toggleExpand();
            }
        }
        // The index is stored on every event, downward moves included, so each comparison is
        // against the latest position.
        lastFirstVisible = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose tag is a RecordViewHolder, with a FinanceListItem in its rootLayout tag,
        // lead to a detail request; all other taps are ignored.
        Object obj = view.getTag();

        if (null != obj && obj instanceof FinanceInvestAdapter.RecordViewHolder) {
            FinanceInvestAdapter.RecordViewHolder holder = (FinanceInvestAdapter.RecordViewHolder) obj;

            FinanceInvestAdapter.FinanceListItem item = (FinanceInvestAdapter.FinanceListItem) holder.rootLayout.getTag();

            if (null != item) {
                String id_outer = item.record.investment_id;
                String type = item.record.type;
                selectedType = item.record.type;
                requestDetail(id_outer, type);
            }
        }
    }

    private void requestDetail(String invest_id, String type) {
    	LeposApiService lepos = ApiClient.createService();
    	// The dialog opened here is closed by finishRefresh, which InvestDetailCallback calls on
    	// both success and failure.
    	activity.showProgressDialog();
        lepos.getInvestmentDetail(invest_id, type, detailCallback);
    }

    private void openDetail(FinanceInvestDetailBean detail) {

        if (null == detail) {
            AppLog.logInfo(tag, "detail bean is null");
            return;
        }

        Intent intent = new Intent(activity, FinanceDetailActivity.class);
        // The bean is carried as an Intent extra, so it has to be Serializable or Parcelable.
        intent.putExtra("detail_bean", detail);
        activity.startActivity(intent);
    }
    
    /**
     * Called at the end of every record and detail response, on success or failure, and for a
     * pull-up with no next page. listView must already have been set by initListView.
     */
    final void finishRefresh(){
    	activity.closeProgressDialog();
        listView.onRefreshComplete();
    }
}
