/*
 * Shows transaction orders for a date range in a list, or an empty-state panel when there are
 * none. The range lives in the startDate and endDate strings. applyDateRange writes the date part
 * of each bound to two labels and calls requestOrders, which clears the orders list and queries
 * QpayApi, handing the reply to QueryOrdersCallback. refreshOrderList sorts the orders newest
 * first, optionally filters them by pay type, and passes them to OrderAdapter, which draws three
 * bean types into one row layout. A refresh_resign_action broadcast reloads the current range
 * through a receiver that initData registers and onDestroy removes.
 */
package com.ixdevo.mach.android.openpos.order;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationPayRecordItemBean;
import com.ixdevo.mach.android.openpos.bean.OldApplicationPayRecordItemBean;
import com.ixdevo.mach.android.openpos.bean.ResignOrderBean;
import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class OrderManageFragment extends Fragment {

    /**
     * Sorts order records by their time, newest first.
     */
    public class OrderTimeComparator implements Comparator {
        /**
         * Each argument's time is taken from whichever of the three bean types it is. Any other
         * type, ResignOrderBean included, keeps the empty string.
         */
        @Override
        public int compare(Object o1, Object o2) {
            String o1time = "";
            String o2time = "";
            if (o1 instanceof TransactionItemBean) {
                o1time = ((TransactionItemBean) o1).getTime();
            }
            if (o1 instanceof ApplicationPayRecordItemBean) {
                o1time = ((ApplicationPayRecordItemBean) o1).getCreate_time();
            }
            if (o1 instanceof OldApplicationPayRecordItemBean) {
                o1time = ((OldApplicationPayRecordItemBean) o1).getCreate_time();
            }

            if (o2 instanceof TransactionItemBean) {
                o2time = ((TransactionItemBean) o2).getTime();
            }
            if (o2 instanceof ApplicationPayRecordItemBean) {
                o2time = ((ApplicationPayRecordItemBean) o2).getCreate_time();
            }
            if (o2 instanceof OldApplicationPayRecordItemBean) {
                o2time = ((OldApplicationPayRecordItemBean) o2).getCreate_time();
            }


            // Empty or malformed text makes parse throw. Any date not yet parsed then stays at the
            // moment of comparison, so that record sorts as if it happened now. If o1 fails, o2 is
            // not parsed either.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = new Date();
            Date d2 = new Date();
            try {
                d1 = fmt.parse(o1time);
                d2 = fmt.parse(o2time);
            } catch (ParseException e) {
            }
            // The arguments are reversed so that a later o1 gives a negative result and sorts
            // ahead of o2.
            return d2.compareTo(d1);
        }
    }

    /**
     * The fragment keeps this adapter as a raw type, so each row is drawn by checking the runtime
     * type of its item.
     */
    private static class OrderAdapter<E> extends BaseAdapter {

        private static class ViewHolder {
            private TextView tvOrderId;
            private TextView tvDate;
            private TextView tvAmount;
            private TextView tvPanType;
        }

        LayoutInflater inflater;
        private Context context;
        /**
         * The list starts empty so getCount works before setData. After setData it is the caller's
         * own list, not a copy, so the caller's later changes show after the next
         * notifyDataSetChanged.
         */
        private ArrayList<E> items = new ArrayList<>();

        public OrderAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * A null list keeps the current items but still refreshes the view.
         */
        public void setData(ArrayList<E> data) {
            if (data != null) {
                items = data;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A recycled row reuses the ViewHolder stored in its tag. Inflation and the four
         * findViewById lookups happen only when no row is offered.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final OrderManageFragment.OrderAdapter.ViewHolder holder;
            if (view == null) {
                holder = new OrderManageFragment.OrderAdapter.ViewHolder();
                view = inflater.inflate(R.layout.order_query_item, null);
                holder.tvOrderId = (TextView) view.findViewById(R.id.textViewTransactionId);
                holder.tvDate = (TextView) view.findViewById(R.id.textViewDate);
                holder.tvAmount = (TextView) view.findViewById(R.id.textViewAmount);
                holder.tvPanType = (TextView) view.findViewById(R.id.textViewOrderPanType);
                view.setTag(holder);
            } else {
                holder = (OrderManageFragment.OrderAdapter.ViewHolder) view.getTag();
            }
            // Amount strings must parse as int, because Integer.parseInt throws otherwise. An
            // OldApplicationPayRecordItemBean or any other type matches no branch, so a recycled
            // row keeps the texts it showed before.
            E item = items.get(position);
            if (item instanceof ResignOrderBean) {
                ResignOrderBean item1 = (ResignOrderBean) item;
                holder.tvAmount.setText(PosCommonUtils.formatFenToYuan(Integer.parseInt(item1.dealamount)) + "元");
                holder.tvDate.setText(item1.dealtime);
                holder.tvOrderId.setText(item1.orderid);
                holder.tvPanType.setText(item1.fpaytype);
            } else if (item instanceof TransactionItemBean) {
                TransactionItemBean item1 = (TransactionItemBean) item;
                holder.tvAmount.setText(PosCommonUtils.formatFenToYuan(Integer.parseInt(item1.getAmount())) + "元");
                holder.tvDate.setText(item1.getTime());
                holder.tvOrderId.setText(item1.getPay_order_id());
                holder.tvPanType.setText(item1.getPan_typeTxt());
            } else if (item instanceof ApplicationPayRecordItemBean) {
                ApplicationPayRecordItemBean item1 = (ApplicationPayRecordItemBean) item;
                holder.tvAmount.setText(PosCommonUtils.formatFenToYuan(Integer.parseInt(item1.getAmount())) + "元");
                holder.tvDate.setText(item1.getCreate_time());
                holder.tvOrderId.setText(item1.getLepos_order_id());
                holder.tvPanType.setText(item1.getPan_typeTxt());
            }
            return view;
        }

    }

    /**
     * This value comes from the intent's ORDER_TYPE extra and is never null after initData. The
     * String switch in refreshOrderList depends on that.
     */
    private String orderType;
    /**
     * 开始时间
     */
    private String startDate;
    /**
     * 结束时间
     */
    private String endDate;
    private boolean isDefaultRange;
    OrderManagerActivity activity;
    private static String TAG = "NotificationFragment";
    /**
     * This flag is only forwarded as the first argument of applyDateRange.
     */
    boolean needsReload;
    private OrderAdapter adapter;
    /**
     * requestOrders clears this list before each query. In the default branch of refreshOrderList
     * the adapter holds this same list.
     */
    ArrayList<Object> orders;
    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    MyApplication app;
    @BindView(R.id.rl_startDate)
    RelativeLayout mRlStartDate;
    @BindView(R.id.rl_endDate)
    RelativeLayout mRlEndDate;
    @BindView(R.id.rg_near_time)
    RadioGroup mRgNearTime;
    @BindView(R.id.rb_near_one_week)
    RadioButton mRbNearOneWeek;
    @BindView(R.id.rb_near_one_moth)
    RadioButton mRbNearOneMoth;
    @BindView(R.id.rb_near_thr_moth)
    RadioButton mRbNearThrMoth;
    @BindView(R.id.tv_start_value)
    TextView mTvStartValue;
    @BindView(R.id.tv_end_value)
    TextView mTvEndValue;
    @BindView(R.id.iv_resign_hint_close)
    ImageView mIvResignHintClose;
    @BindView(R.id.rl_resign_hint)
    RelativeLayout mRlResignHint;
    @BindView(R.id.ll_no_content)
    LinearLayout mLlNoContent;
    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * The cast throws ClassCastException if the fragment is placed in any other activity.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (OrderManagerActivity) getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout is inflated and bound only once and kept in rootView. When the fragment's
        // view is recreated, the bound fields still point at the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_order_manager,
                    container, false);
            ButterKnife.bind(this, rootView);
        }
        // A cached view may still sit in the container it was returned to earlier. A View that has
        // a parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * initData must run before initListeners. The listeners and the first applyDateRange use the
     * adapter, list and range that initData creates.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListeners();
    }

    private void initData() {
        this.app = MyApplication.getInstance();
        // An absent extra becomes "", which falls into the unfiltered default branch of
        // refreshOrderList.
        this.orderType = getActivity().getIntent().getStringExtra("ORDER_TYPE");
        if (this.orderType == null) {
            this.orderType = "";
        }
        // Both bounds need at least ten characters, because applyDateRange shows the first ten of
        // each.
        this.startDate = DateUtils2.getDateByDayOffset("-7");
        this.endDate = DateUtils2.getCurrentDate();
        this.isDefaultRange = true;
        this.needsReload = false;
        this.orders = new ArrayList();
        this.adapter = new OrderAdapter(getActivity());
        // The picker built here is discarded; showStartTime and showEndTime each build a new one.
        buildTimePicker();
        // This registration is paired with unregisterResignReceiver in onDestroy.
        registerResignReceiver();
    }

    private void initListeners() {
        this.mRbNearOneWeek.setOnCheckedChangeListener(new NearSevenDaysCheckListener(this));
        this.mRbNearOneMoth.setOnCheckedChangeListener(new NearThirtyDaysCheckListener(this));
        this.mRbNearThrMoth.setOnCheckedChangeListener(new NearNinetyDaysCheckListener(this));
        setupListView();
        // Empty strings keep the range set in initData and start the first query.
        applyDateRange(this.needsReload, "", "");
    }

    private void setupListView() {
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnItemClickListener(new OrderManageItemClickListener(this));
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * An empty or null list shows the empty panel. Order type "3" shows only the orders that
     * OrderUtils.filterByPayType keeps, and any other type shows all orders. Both non-empty cases
     * sort newest first before handing the list to the adapter.
     */
    public void refreshOrderList() {
        if (this.orders != null && this.orders.size() != 0) {
            this.showEmptyView(false);
            OrderTimeComparator orderTimeComparator = new OrderTimeComparator();
            switch (this.orderType) {
                case "3": {
                    ArrayList filteredOrders = OrderUtils.filterByPayType(this.orders, this.orderType);
                    // When nothing survives the filter, the adapter is not updated, and its old
                    // rows stay behind the hidden list.
                    if (filteredOrders.size() < 1) {
                        this.showEmptyView(true);
                        break;
                    }
                    Collections.sort(filteredOrders, orderTimeComparator);
                    this.adapter.setData(filteredOrders);
                    break;
                }
                default:
                    // The sort happens in place, so this.orders and the adapter's items remain the
                    // same list.
                    Collections.sort(this.orders, orderTimeComparator);
                    this.adapter.setData(this.orders);
                    break;
            }
        } else {
            this.showEmptyView(true);
        }
    }


    /**
     * After each call exactly one of the empty panel and the list is visible.
     */
    private void showEmptyView(boolean empty) {
        if (empty) {
            this.mLlNoContent.setVisibility(View.VISIBLE);
            this.mListView.setVisibility(View.GONE);
            return;
        }

        this.mLlNoContent.setVisibility(View.GONE);
        this.mListView.setVisibility(View.VISIBLE);

    }

    /**
     * Each call builds a new picker. It spans from seven years before the current year up to the
     * current year (Calendar.YEAR is field 1), starts at now, and reports selections to
     * OrderTimePickListener.
     */
    private TimePickerView buildTimePicker() {
        TimePickerView timePicker = new TimePickerView(getActivity(),
                TimePickerView.Type.ALL, R.layout.pickerview_time_common);
        Calendar calendar = Calendar.getInstance();
        timePicker.setRange(calendar.get(1) - 7, calendar.get(1));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new OrderTimePickListener(this));
        return timePicker;
    }

    private void animateHintHide(RelativeLayout layout) {
        if (layout != null) {
            // translationY is animated through three values over 500 ms: the layout's current X
            // translation, then 0, then minus hint_height plus one, cut to an int. With
            // hint_height at 48.5 px the end value is -(int)49.5 = -49.
            ObjectAnimator animator = ObjectAnimator.ofFloat(layout,
                    "translationY", new float[]{layout.getTranslationX(), 0.0F,
                    -(int) (getResources().getDimension(R.dimen.hint_height) + 1.0F)});
            animator.setDuration(500L);
            animator.addUpdateListener(new ChooseLayoutAnimatorListener(this));
            animator.start();
        }
    }

    @OnClick(R.id.iv_resign_hint_close)
    public void closeHint() {
        animateHintHide(this.mRlResignHint);
    }

    @OnClick(R.id.rl_startDate)
    public void showStartTime() {
        this.isSelectingEndDate = false;
        buildTimePicker().show();
    }

    @OnClick(R.id.rl_endDate)
    public void showEndTime() {
        this.isSelectingEndDate = true;
        buildTimePicker().show();
    }

    /**
     * This flag is true when the picker being opened is for the end date and false for the start
     * date. showStartTime and showEndTime set it just before show().
     */
    boolean isSelectingEndDate;

    /**
     * The stored range is replaced only when both new bounds are non-empty; otherwise the stored
     * range is reloaded. In both cases the labels are refreshed and a new query starts.
     */
    final void applyDateRange(boolean isDefaultRange, String startDate, String endDate) {

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        // Only the first ten characters of each bound are shown. A bound shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        this.mTvStartValue.setText(this.startDate.substring(0, 10));
        this.mTvEndValue.setText(this.endDate.substring(0, 10));
        requestOrders(this.startDate, this.endDate);
    }

    private void requestOrders(String startDate, String endDate) {
        // Clearing before notifying empties the visible list while the query runs, because the
        // adapter may hold this same list.
        this.orders.clear();
        this.adapter.notifyDataSetChanged();
        PosCommonUtils.showCancelableProgress(getActivity(), getString(R.string.query_title), getString(R.string.query_content));

        // The reply is handled by QueryOrdersCallback, which is given this fragment.
        QpayApi.queryTransactionOrders(this.app.getDevice(), Integer.valueOf(1000), Integer.valueOf(1), startDate, endDate, new QueryOrdersCallback(this));


    }

    /**
     * extra and flag are only forwarded to OrderManageQueryCallback.
     */
    final void queryTransactions(String startDate, String endDate, String extra, boolean flag) {
        PosCommonUtils.showCancelableProgress(getActivity(), "", "正在查询...");
        // Unlike requestOrders, this query leaves orders and the list as they are.
        QpayApi.queryTransactionOrderDetail(this.app.getDevice(), startDate, endDate, new OrderManageQueryCallback(this, extra, flag));
    }

    // A re-sign that the order detail screen uploads (refresh_resign_action) reloads the orders of the range shown.
    BroadcastReceiver resignReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Empty bounds keep the range that is currently shown.
            applyDateRange(needsReload, "", "");
        }
    };

    private void registerResignReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_resign_action");
        getActivity().registerReceiver(resignReceiver, filter);
    }

    private void unregisterResignReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The error is printed and ignored so that onDestroy still completes.
        try {
            getActivity().unregisterReceiver(resignReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterResignReceiver();
    }
}
