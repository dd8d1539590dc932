/*
 * Lists a repayment plan under a fixed header row: position 0 is a title row built from string
 * resources, and each later position shows one RepayPlanBean's term number and amount. Items
 * arrive through setItems, which RepayPlanCallback calls with the server list.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.RepayPlanBean;
import com.ixdevo.mach.android.openpos.mach.finance.FinanceBaseListAdapter;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 
* 还款计划列表适配器
*
 */
public class RepayPlanAdapter extends FinanceBaseListAdapter<RepayPlanBean> {

    // -----------------------------------------------views---------------------------------------
    
	/**
	 * 还款计划列表单个项目样式布局
	 *
	 */
    public static class ViewHolder {
        
    	/**
    	 * Filled once when a plan row is inflated, then reused through the view's tag.
    	 */
    	CustomTextView term;
    	
    	CustomTextView amount;
    }
    
    // -----------------------------------------------fields--------------------------------------

    private String tag = "QuickLoanRepayPlanAdapter";

    // --------- constructor

    public RepayPlanAdapter(Context context) {
        super(context);
    }

    // ---------------------------------------------overrides-------------------------------------

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        if (viewType == 0) {
        	
            // The header is inflated anew on each call and given the term and month labels on a
            // grey background instead of item data.
            convertView = inflater.inflate(R.layout.adapter_repayplan, null);
            
            CustomTextView term = (CustomTextView) convertView.findViewById(R.id.tv_term);
            CustomTextView amount = (CustomTextView) convertView.findViewById(R.id.tv_amount);
            LinearLayout mLayoutContainer = (LinearLayout) convertView.findViewById(R.id.layout_container);
                
            term.setText(context.getString(R.string.lepos_quickloan_term));
            amount.setText(context.getString(R.string.lepos_quickloan_month));
            mLayoutContainer.setBackgroundColor(context.getResources().getColor(R.color.text_grey5));
        
        } else {
            
        	ViewHolder holder;

            if (convertView == null) {
            	
                holder = new ViewHolder();
                
                convertView = inflater.inflate(R.layout.adapter_repayplan, null);
                holder.term = (CustomTextView) convertView.findViewById(R.id.tv_term);
                holder.amount = (CustomTextView) convertView.findViewById(R.id.tv_amount);

                convertView.setTag(holder);
           
            } else {
                // A recycled convertView here is a plan row, because getViewTypeCount and
                // getItemViewType keep the header's type apart, so its tag holds a ViewHolder.
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Positions are shifted by one for the header: with three items, positions 1 to 3 read
            // items 0 to 2.
            RepayPlanBean repayPlanBean = items.get(position - 1);

            holder.term.setText(repayPlanBean.num);
            holder.amount.setText(repayPlanBean.amount);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, so the header never shows alone; otherwise the header adds one,
        // so three items count as 4.
        int i = 0;
        if (!PosCommonUtils.isListEmpty(items)) {
            AppLog.logInfo(tag, "get count=" + items.size());
            i = items.size() + 1;
        }

        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
