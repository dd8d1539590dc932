/*
 * Shows the merchant's scan-payment limits for the WeChat and Alipay channels. The values are read
 * once, when the views are first set up, from the limit detail cached in the application. The
 * action bar's back button is handled by QuotaDetailBackListener.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.BaseFragment;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 扫码限额详情
 */
public class QuotaDetailScanFragment extends BaseFragment {

	CommonActionBar actionBar;
	CustomTextView wxSingleQuotaT1;	//微信单笔限额，t1
	CustomTextView wxSingleQuotaT0;	//微信单笔限额，t0
	CustomTextView wxCardDayQuota;	//微信单日限额
	CustomTextView wxMonQuota;	//微信月累计限额

	CustomTextView aliSingleQuotaT1;		//支付宝单笔限额，t1
	CustomTextView aliSingleQuotaT0;		//支付宝单笔限额，t0
	CustomTextView aliCardDayQuota;	//支付宝当日限额
	CustomTextView aliMonQuota;	//支付宝月累计限额

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_detail_scan;
    }

    /**
     * Makes initViews do its setup only once per fragment instance. A null parent view returns
     * before this flag is set, so a later call can still run the setup.
     */
    private boolean viewsReady = false;

    @Override
    public void initViews(View parentView) {
        if(viewsReady || parentView == null)
            return;

		actionBar = (CommonActionBar)parentView.findViewById(R.id.actionbar);
		actionBar.setOnActionBarClickListener(new QuotaDetailBackListener(this));

		wxSingleQuotaT1 = (CustomTextView)parentView.findViewById(R.id.wx_single_quota_t1);
		wxSingleQuotaT0 = (CustomTextView)parentView.findViewById(R.id.wx_single_quota_t0);
		wxCardDayQuota  = (CustomTextView)parentView.findViewById(R.id.wx_card_day_quota);
		wxMonQuota = (CustomTextView)parentView.findViewById(R.id.wx_mon_quota);
		aliSingleQuotaT1 = (CustomTextView)parentView.findViewById(R.id.ali_single_quota_t1);
		aliSingleQuotaT0 = (CustomTextView)parentView.findViewById(R.id.ali_single_quota_t0);
		aliCardDayQuota = (CustomTextView)parentView.findViewById(R.id.ali_card_day_quota);
		aliMonQuota = (CustomTextView)parentView.findViewById(R.id.ali_mon_quota);

		// Needs getLimitDetail() to be non-null, because a null here throws out of initViews;
		// QuotaListFragment opens this screen only after checking that.
		wxSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().code.getWx_t1_once_amount());
		wxSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().code.getWx_t0_once_amount());
		// Both channels show the same day and month totals from the code limits; only the
		// single-transaction T1 and T0 amounts differ per channel.
		wxMonQuota.setText(myApplication.getLimitDetail().getMylimit().code.getMonth_amount());
		wxCardDayQuota.setText(myApplication.getLimitDetail().getMylimit().code.getDay_amount());

		aliMonQuota.setText(myApplication.getLimitDetail().getMylimit().code.getMonth_amount());
		aliCardDayQuota.setText(myApplication.getLimitDetail().getMylimit().code.getDay_amount());
		aliSingleQuotaT1.setText(myApplication.getLimitDetail().getMylimit().code.getZfb_t1_once_amount());
		aliSingleQuotaT0.setText(myApplication.getLimitDetail().getMylimit().code.getZfb_t0_once_amount());

        viewsReady = true;
    }

}
