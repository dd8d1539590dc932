/*
 * Shows the quick-pay limits from the fastpay section of the application's limit detail in six
 * text views, once per fragment instance. Debit values fill the mag fields and credit values fill
 * the chip fields.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.BaseFragment;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 快捷支付
 * 
 *
 */
public class QuotaDetailQpayFragment extends BaseFragment{
	
    // -----------------------------------------------views--------------------------------
    
	CommonActionBar actionBar;
	
	/**
	 * The single and day fields show the once and day amounts; both month fields read getMonthAll,
	 * so both show the same text.
	 */
	CustomTextView magSingleQuotaT1;
	CustomTextView chipSingleQuotaT1;
	CustomTextView magDayQuota;
	CustomTextView chipDayQuota;
	CustomTextView magMonQuota;
	CustomTextView chipMonQuota;
	
	private boolean loaded = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_quota_detail_qpay;
	}

	@Override
	public void initViews(View view) {
		
        // set value
        if (loaded) {
            return;
        }
        
		// Any exception is printed and swallowed. Views filled before it keep their text, the rest
		// stay as laid out, and loaded is still set, so initViews will not try again.
		try{
			actionBar = (CommonActionBar) view.findViewById(R.id.actionbar);
	        actionBar.setOnActionBarClickListener(new QpayBackListener(this));
	        
	        magSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.mag_single_quota_t1);
	        chipSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.chip_single_quota_t1);
	        magDayQuota = (CustomTextView) view.findViewById(R.id.mag_day_quota);
	        chipDayQuota = (CustomTextView) view.findViewById(R.id.chip_day_quota);
	        magMonQuota = (CustomTextView) view.findViewById(R.id.mag_mon_quota);
	        chipMonQuota = (CustomTextView) view.findViewById(R.id.chip_mon_quota);
	        
	        magSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().fastpay.getFastpayDebit().getOnce_amount());
	        chipSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().fastpay.getFastpayCredit().getOnce_amount());
	        magDayQuota.setText(myApplication.getLimitDetail().getMylimit().fastpay.getFastpayDebit().getDay_amount());
	        chipDayQuota.setText(myApplication.getLimitDetail().getMylimit().fastpay.getFastpayCredit().getDay_amount());
	        magMonQuota.setText(myApplication.getLimitDetail().getMylimit().fastpay.getMonthAll());
	        chipMonQuota.setText(myApplication.getLimitDetail().getMylimit().fastpay.getMonthAll());
	        
		}catch (Exception e) {
			e.printStackTrace();
		}
	    
	    loaded = true;
	}
	
}
