/*
 * Registration menu screen that sends each tapped option to a web page. onCreate binds the views
 * and registers the activity itself as their click listener, and onClick maps the view id to a
 * helper. Each helper writes a fixed address into MachInfoWebViewActivity's static url field and
 * then starts that activity. The merchant development layout and the have-merchant button lead to
 * the same page.
 */
package com.ixdevo.mach.android.openpos.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class UserRegsterActivity extends MyActivity
{
    private TopBar topBar;

    private Button buttonOpenLepos;

    private ImageView imageViewLearnLepos;

    private LinearLayout layoutMerchantDev;

    private Button buttonOpenWechat;

    private ImageView imageViewLearnWechat;

    private Button buttonHaveMerchant;

    /**
     * setContentView must come before the findViewById calls, which look views up in the inflated
     * layout. If an id were absent, findViewById would return null and the following
     * setOnClickListener call would throw.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.user_register);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new UserRegisterTopBarListener(this));
        buttonOpenLepos = (Button) findViewById(R.id.buttonOpenLepos);
        buttonOpenLepos.setOnClickListener(this);
        imageViewLearnLepos = (ImageView) findViewById(R.id.imageViewLearnLepos);
        imageViewLearnLepos.setOnClickListener(this);
        layoutMerchantDev = (LinearLayout) findViewById(R.id.layoutMerchantDev);
        layoutMerchantDev.setOnClickListener(this);
        buttonOpenWechat = (Button) findViewById(R.id.buttonOpenWechat);
        buttonOpenWechat.setOnClickListener(this);
        imageViewLearnWechat = (ImageView) findViewById(R.id.imageViewLearnWechat);
        imageViewLearnWechat.setOnClickListener(this);
        buttonHaveMerchant = (Button) findViewById(R.id.buttonHaveMerchant);
        buttonHaveMerchant.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the six views registered in onCreate send clicks here; any other id falls through
        // to default and is ignored.
        switch (v.getId())
        {
            case R.id.buttonOpenLepos:
                openLepos();
                break;
            case R.id.imageViewLearnLepos:
                learnLepos();
                break;
            case R.id.buttonOpenWechat:
                openWechat();
                break;
            case R.id.imageViewLearnWechat:
                learnWechat();
                break;
            case R.id.layoutMerchantDev:
                openMerchantRegister();
                break;
            case R.id.buttonHaveMerchant:
                openMerchantRegister();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing with results, since none of this screen's click paths issue a request.
     */
    @Override
    public void handleCommand(final ApiResult result)
    {
    }

    /**
     * Each helper below follows one pattern: the address is not put in an intent, only in the
     * shared static url field, and it is assigned before startActivity is called.
     */
    private void openLepos()
    {
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.OPEN_LEPOS_URL;
        startActivity(MachInfoWebViewActivity.class);
    }


    /**
     * Reached from both the merchant development layout and the have-merchant button.
     */
    private void openMerchantRegister()
    {
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.HAVE_MERCHANT_REGISTER;
        startActivity(MachInfoWebViewActivity.class);
    }

    private void learnLepos()
    {
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.LEARN_LEPOS_PAY_URL;
        startActivity(MachInfoWebViewActivity.class);
    }

    private void openWechat()
    {
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.OPEN_WECHAT_URL;
        startActivity(MachInfoWebViewActivity.class);
    }

    private void learnWechat()
    {
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.LEARN_WECHAT_URL;
        startActivity(MachInfoWebViewActivity.class);
    }

}
