/*
 * Groups investment records into category sections for a pinned section list. Each record's type
 * is mapped to one of the finance_type category names. buildSections then emits, for each category
 * in resource order, a title row followed by its matching records, dropping categories that have
 * no records. Title rows use view type 1, which the list pins as a header, and record rows use
 * view type 0. setRecords replaces the data and appendRecords adds to it; both rebuild the whole
 * section list from all records before refreshing.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestRecordBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PinnedItemProvider so the list can ask which view types are pinned.
 */
public class FinanceInvestAdapter extends BaseAdapter implements PinnedSectionListView.PinnedItemProvider {
    /**
     * 列表对象
     */
    private List<FinanceListItem> items = new ArrayList<>();
    /**
     * 分类名
     */
    private String[] types;
    /**
     * 记录数据
     */
    List<FinanceInvestRecordBean> records = new ArrayList<>();

    /**
     * 布局视图
     */
    private LayoutInflater inflater;
    private String tag = "FinanceInvestAdapter";
    /**
     * Also read by InvestRecordClickListener to start the detail screen.
     */
    Context context;

    /***
     * 列表选项的点击事件
     */
    View.OnClickListener itemClickListener = new InvestRecordClickListener(this);


    /**
     * The category names are read once. mapCategory indexes entries 0 and 1, so the array needs at
     * least two names.
     */
    public FinanceInvestAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        types = context.getResources().getStringArray(R.array.finance_type);
    }

    /**
     * 设置记录
     *
     * @param data
     */
    public void setRecords(List<FinanceInvestRecordBean> data) {
        // A list the helper reports empty is ignored, so setRecords never clears the rows already
        // shown.
        if (!PosCommonUtils.isListEmpty(data)) {
            // The caller's list itself is kept as records, so appendRecords later adds into that
            // same list object.
            this.records = data;
            this.items = buildSections(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 向列表中添加记录
     *
     * @param data
     */
    public void appendRecords(List<FinanceInvestRecordBean> data) {
        if (!PosCommonUtils.isListEmpty(data)) {
            buildSections(data);
            records.addAll(data);
            // Rebuilding from all records makes appended items join their category's existing
            // section instead of creating a second title for it.
            this.items = buildSections(records);
            notifyDataSetChanged();
        }
    }


    /**
     * 将数据转换成可用于列表显示的对象
     *
     * @param data
     * @return
     */
    private List<FinanceListItem> buildSections(List<FinanceInvestRecordBean> data) {
        int typeSize = types.length;
        List<FinanceListItem> itemTemp = new ArrayList<>();
        int position = 0;
        int categoryIndex = 0;
        // For example, with categories A and B and record types "1", "2", "1", A's pass yields its
        // title at position 0 and two records at 1 and 2, and B's pass yields its title at 3 and
        // one record at 4.
        for (int i = 0; i < typeSize; i++) {
            List<FinanceListItem> tempRecords = new ArrayList<>();
            //添加分类标题
            FinanceListItem title = new FinanceListItem(1, types[i]);
            title.categoryIndex = categoryIndex;
            // Titles of dropped categories still take a position, so after an empty category the
            // kept rows' positions skip a number and no longer equal adapter indexes.
            title.position = position++;
            tempRecords.add(title);
            int recordSize = data.size();
            for (int j = 0; j < recordSize; j++) {
                FinanceInvestRecordBean recordBean = data.get(j);
                String type = mapCategory(recordBean.type);
                //将符合条件的item（和title最后匹配），按照索引依次放入该list
                if (type.equalsIgnoreCase(types[i])) {
                    FinanceListItem item = new FinanceListItem(0, type, recordBean);
                    item.categoryIndex = categoryIndex;
                    item.position = position++;
                    tempRecords.add(item);
                }
            }
            //将加入了标题等于或者大于两项的集合添加进列表
            if (tempRecords.size() > 1) {
                itemTemp.addAll(tempRecords);
            }
            AppLog.logInfo(tag, "category=" + types[i] + "size=" + tempRecords.size());
            // categoryIndex advances for every category in the array, including dropped ones, so
            // it matches the index in finance_type rather than the section's order on screen.
            categoryIndex++;
        }
        return itemTemp;
    }

    /**
     * 将内容分类
     *
     * @param s
     * @return
     */
    private String mapCategory(String s) {
        String value = "";
        if (TextUtils.isEmpty(s)) {
            // An empty or null type falls into the second category, the same as any value other
            // than "1".
            value = types[1];
        } else if (s.equalsIgnoreCase("1")) {
            value = types[0];
        } else {
            value = types[1];
        }
        return value;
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
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 1 for titles and 0 for records; both must stay below getViewTypeCount's 2 for
     * ListView recycling to work.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinanceListItem item = items.get(position);
        //添加标题
        if (item.viewType == 1) {
            TitleViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new TitleViewHolder();
                convertView = inflater.inflate(R.layout.adapter_finance_invest_title, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TitleViewHolder) convertView.getTag();
            }
            viewHolder.titleView.setText(item.text);
        } else {  //添加记录条目
            RecordViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new RecordViewHolder();
                convertView = inflater.inflate(R.layout.adapter_finance_invest, null);
                viewHolder.profitView = (CustomTextView) convertView.findViewById(R.id.tv_profit);
                viewHolder.investAmountView = (CustomTextView) convertView.findViewById(R.id.tv_invest_amount);
                viewHolder.joinTimeView = (CustomTextView) convertView.findViewById(R.id.tv_join_time);
                viewHolder.periodView = (CustomTextView) convertView.findViewById(R.id.tv_period);
                viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RecordViewHolder) convertView.getTag();
            }

            viewHolder.investAmountView.setText(PosCommonUtils.groupThousandsByThree(item.record.amount, true));
            viewHolder.periodView.setText(item.record.income);
            // The timestamp is reformatted without seconds, for example 09:30:15 becomes 09:30.
            viewHolder.joinTimeView.setText(PosCommonUtils.convertDateFormat(item.record.date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            // 将末尾两个字变小
            String periodText = String.format(context.getString(R.string.many_period), item.record.term);
            SpannableString ss = new SpannableString(periodText);
            // The span covers the last two characters of the formatted text, so many_period must
            // end in a two-character unit. A formatted text shorter than two characters would make
            // setSpan throw.
            ss.setSpan(new TextAppearanceSpan(context, R.style.PeriodTextStyle),
                    periodText.length() - 2, periodText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.periodView.setText(ss);

            viewHolder.profitView.setText(item.record.income);

            // The row root carries its list item, so a click handler reading the tag, such as
            // InvestRecordClickListener, can reach the record.
            viewHolder.rootLayout.setTag(item);
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows are pinned, matching the 1 that getItemViewType returns for titles.
        return viewType == 1;
    }

    public static class TitleViewHolder {
        TextView titleView;
    }

    public static class RecordViewHolder {
        CustomTextView profitView; //总收益
        CustomTextView investAmountView;  //交易金额
        CustomTextView joinTimeView;  //交易时间
        CustomTextView periodView;  //交易期
        RelativeLayout rootLayout;
    }

    /**
     * 列表项，标题和记录都用这个内部类
     */
    public static class FinanceListItem {
        /**
         * 联网返回的信息
         */
        public FinanceInvestRecordBean record;
        /**
         * item的布局类型
         */
        public final int viewType;
        /**
         * 分类名
         */
        public final String text;
        /**
         * 所属分类的索引
         */
        public int categoryIndex;
        /**
         * 该布局的绝对位置
         */
        public int position;

        /**
         * Record rows carry the bean; title rows use the other constructor and leave record null.
         */
        public FinanceListItem(int viewType, String text, FinanceInvestRecordBean bean) {
            this.viewType = viewType;
            this.text = text;
            this.record = bean;
        }

        public FinanceListItem(int viewType, String text) {
            this.viewType = viewType;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
