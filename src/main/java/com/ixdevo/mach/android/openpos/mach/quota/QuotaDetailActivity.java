/*
 * Hosts the limit detail screens in one fragment container, starting with QuotaListFragment, and
 * sends back presses to popFragmentOrFinish, the same call the detail fragments' back arrows make.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * 额度详情
 *
 */
public class QuotaDetailActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_detail);
        PosCommonUtils.replaceFragment(
                R.id.main_fragment,
                this,
                new QuotaListFragment()
        );
    }

    /**
     * Required overrides left empty; this activity reacts to no API command or click itself.
     */
    @Override
    public void handleCommand(ApiResult apiResult) {

    }

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		PosCommonUtils.popFragmentOrFinish(this);
	}

}
