/*
 * Registration result page with two actions, bound through ButterKnife. The next-step button opens
 * the primary merchant screen, and the homepage link opens the income input screen with
 * KEY_IS_USERLOGIN set to true. Both start their screen with FLAG_ACTIVITY_NEW_TASK and a fade
 * transition, and this page is not finished. Pressing back shows the shared exit confirmation
 * dialog.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.merchantdata.LevelPrimaryMerchantActivity;
import com.ixdevo.mach.android.openpos.user.login.BaseLoginActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

public class RegisterSucPageActivity extends BaseLoginActivity {

    @BindView(R.id.bt_do_next_step)
    Button mBtDoNextStep;
    @BindView(R.id.tv_goto_homepage)
    TextView mTvGotoHomepage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_result_page);
        // Must follow setContentView so that the binding can find both views and attach their
        // click listeners.
        ButterKnife.bind(this);
    }



    /**
     * The click wiring comes from the binding class, which sends clicks on both views here.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_do_next_step://立即完善
                Intent intent = new Intent();
                intent.setClass(_this, LevelPrimaryMerchantActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);//渐渐显示
                break;
            case R.id.tv_goto_homepage://返回首页
                loadSavedCredentials();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        PosCommonUtils.showExitConfirmDialog(this, this, this.device, this.deviceIndex);
    }

    /**
     * 返回首页，直接进入收款主页界面
     */
    private void loadSavedCredentials() {
        Intent intent = new Intent();
        intent.setClass(_this, IncomeInputActivity.class);
        intent.putExtra("KEY_IS_USERLOGIN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);//渐渐显示
    }
}
