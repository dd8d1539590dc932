/*
 * Shows the card payment limits taken from the limit detail held by the application. A single
 * successful call to initViews binds 24 text views, fills each one from the card section of that
 * detail, then sets loaded so that later calls do nothing. The views form three groups of eight.
 * Each group pairs a mag value with a chip value for the T1 single, T0 single, day and month
 * limits.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.BaseFragment;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 刷卡额度详情
 * 
 *
 */
public class QuotaDetailCardFragment extends BaseFragment {

    // -----------------------------------------------views--------------------------------
	
	CommonActionBar actionBar;
	
	/**
	 * Debit group: the mag fields show getDebitMagnetIC values and the chip fields show getDebitIC
	 * values.
	 */
	CustomTextView magSingleQuotaT1;
	CustomTextView chipSingleQuotaT1;
	CustomTextView magSingleQuotaT0;
	CustomTextView chipSingleQuotaT0;
	CustomTextView magDayQuota;
	CustomTextView chipDayQuota;
	CustomTextView magMonQuota;
	CustomTextView chipMonQuota;
	
	/**
	 * M group: the mag fields show getSelfCreditMagnetIC values and the chip fields show
	 * getCreditIC values.
	 */
	CustomTextView magMSingleQuotaT1;
	CustomTextView chipMSingleQuotaT1;
	CustomTextView magMSingleQuotaT0;
	CustomTextView chipMSingleQuotaT0;
	CustomTextView magMDayQuota;
	CustomTextView chipMDayQuota;
	CustomTextView magMMonQuota;
	CustomTextView chipMMonQuota;
	
	/**
	 * O group: the mag fields show getOtherCreditMagnetic values and the chip fields show
	 * getCreditIC values.
	 */
	CustomTextView magOSingleQuotaT1;
	CustomTextView chipOSingleQuotaT1;
	CustomTextView magOSingleQuotaT0;
	CustomTextView chipOSingleQuotaT0;
	CustomTextView magODayQuota;
	CustomTextView chipODayQuota;
	CustomTextView magOMonQuota;
	CustomTextView chipOMonQuota;
	

	/**
	 * The layout must define every id looked up in initViews; a missing id leaves that field null,
	 * and its setText call throws.
	 */
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_quota_detail_card;
	}

    //---------------------------------------fields--------------------------------------------
	
    private boolean loaded = false;

	/**
	 * The body runs in full at most once per fragment instance. The loaded flag is set only after
	 * every text is filled, so an exception partway leaves it false and the next call starts over.
	 */
	@Override
	public void initViews(View view) {
		
        // set value
        if (loaded || view == null) {
            // A null view returns without setting loaded, so a later call with a real view still
            // binds.
            return;
        }
        
    	actionBar = (CommonActionBar) view.findViewById(R.id.actionbar);
        // The back listener holds this fragment so its navigate click can reach the host activity.
        actionBar.setOnActionBarClickListener(new CardFragmentBackListener(this));
        
        // Each lookup is cast straight to CustomTextView, so every id must belong to a view of
        // that type.
        magSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.mag_single_quota_t1);
        chipSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.chip_single_quota_t1);
        magSingleQuotaT0 = (CustomTextView) view.findViewById(R.id.mag_single_quota_t0);
        chipSingleQuotaT0 = (CustomTextView) view.findViewById(R.id.chip_single_quota_t0);
        magDayQuota = (CustomTextView) view.findViewById(R.id.mag_day_quota);
        chipDayQuota = (CustomTextView) view.findViewById(R.id.chip_day_quota);
        magMonQuota = (CustomTextView) view.findViewById(R.id.mag_mon_quota);
        chipMonQuota = (CustomTextView) view.findViewById(R.id.chip_mon_quota);
        
        // Ids for the second group carry an m_ infix and those for the third an o_ infix, matching
        // the field names.
        magMSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.mag_m_single_quota_t1);
        chipMSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.chip_m_single_quota_t1);
        magMSingleQuotaT0 = (CustomTextView) view.findViewById(R.id.mag_m_single_quota_t0);
        chipMSingleQuotaT0 = (CustomTextView) view.findViewById(R.id.chip_m_single_quota_t0);
        magMDayQuota = (CustomTextView) view.findViewById(R.id.mag_m_day_quota);
        chipMDayQuota = (CustomTextView) view.findViewById(R.id.chip_m_day_quota);
        magMMonQuota = (CustomTextView) view.findViewById(R.id.mag_m_mon_quota);
        chipMMonQuota = (CustomTextView) view.findViewById(R.id.chip_m_mon_quota);
        
        magOSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.mag_o_single_quota_t1);
        chipOSingleQuotaT1 = (CustomTextView) view.findViewById(R.id.chip_o_single_quota_t1);
        magOSingleQuotaT0 = (CustomTextView) view.findViewById(R.id.mag_o_single_quota_t0);

        chipOSingleQuotaT0 = (CustomTextView) view.findViewById(R.id.chip_o_single_quota_t0);
        magODayQuota = (CustomTextView) view.findViewById(R.id.mag_o_day_quota);
        chipODayQuota = (CustomTextView) view.findViewById(R.id.chip_o_day_quota);
        magOMonQuota = (CustomTextView) view.findViewById(R.id.mag_o_mon_quota);
        chipOMonQuota = (CustomTextView) view.findViewById(R.id.chip_o_mon_quota);
       
        // Every value is read from the limit detail that MerchantLimitCallback stored. Each nested
        // getter must be non-null, as nothing here catches an exception.
        magSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().card.getDebitMagnetIC().getT1_once_amount());
        chipSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().card.getDebitIC().getT1_once_amount());
        magSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().card.getDebitMagnetIC().getT0_once_amount());
        chipSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().card.getDebitIC().getT0_once_amount());
        magDayQuota.setText(myApplication.getLimitDetail().getMylimit().card.getDebitMagnetIC().getDay_amount());
        chipDayQuota.setText(myApplication.getLimitDetail().getMylimit().card.getDebitIC().getDay_amount());
        magMonQuota.setText(myApplication.getLimitDetail().getMylimit().card.getDebitMagnetIC().getMonth_amount());
        chipMonQuota.setText(myApplication.getLimitDetail().getMylimit().card.getDebitIC().getMonth_amount());
        
        magMSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().card.getSelfCreditMagnetIC().getT1_once_amount());
        chipMSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getT1_once_amount());
        magMSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().card.getSelfCreditMagnetIC().getT0_once_amount());
        chipMSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getT0_once_amount());
        magMDayQuota.setText(myApplication.getLimitDetail().getMylimit().card.getSelfCreditMagnetIC().getDay_amount());
        chipMDayQuota.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getDay_amount());
        magMMonQuota.setText(myApplication.getLimitDetail().getMylimit().card.getSelfCreditMagnetIC().getMonth_amount());
        chipMMonQuota.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getMonth_amount());
        
        // The chip views here read the same CreditIC getters as the second group, so the chip
        // figures of both groups match.
        magOSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().card.getOtherCreditMagnetic().getT1_once_amount());
        chipOSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getT1_once_amount());
        magOSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().card.getOtherCreditMagnetic().getT0_once_amount());
        chipOSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getT0_once_amount());
        magODayQuota.setText(myApplication.getLimitDetail().getMylimit().card.getOtherCreditMagnetic().getDay_amount());
        chipODayQuota.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getDay_amount());
        magOMonQuota.setText(myApplication.getLimitDetail().getMylimit().card.getOtherCreditMagnetic().getMonth_amount());
        chipOMonQuota.setText(myApplication.getLimitDetail().getMylimit().card.getCreditIC().getMonth_amount());
	    
	    loaded = true;
	}

}
