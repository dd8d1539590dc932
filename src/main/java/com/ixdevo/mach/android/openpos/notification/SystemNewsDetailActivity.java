/*
 * Shows one system news entry, picked from the application's shared NoticeAndSysNewsBean by the
 * POSITION intent extra. onCreate sets the layout, reads the position, binds the views, attaches
 * DetailBackListener to the action bar and then fills in the title, date, content and an optional
 * QR code. The order matters because showNewsDetail needs both the position and the bound views.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.BarcodeUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * 系统消息页面
 */
public class SystemNewsDetailActivity extends MyActivity {

    /**
     * One-based index into the system message list, or -1 when the extra is missing.
     */
    int position;

    /**
     * ACTIONBAR && INFO
     */
    private CommonActionBar actionBar;

    private TextView contentText;

    private TextView dateText;

    private TextView titleText;

    /**
     * 二维码区域
     */
    private TextView qrDescText;

    private ImageView qrImageView;

    private RelativeLayout qrLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_news_detail_layout);
        readPositionFromIntent();
        initViews();
        bindActionBar();
        showNewsDetail();
    }

    private void readPositionFromIntent() {
        Intent i = getIntent();
        // With no POSITION extra the default is -1, and nothing is shown.
        position = i.getIntExtra("POSITION", -1);
    }

    private void initViews() {
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        contentText = (TextView) findViewById(R.id.tv_news_content);
        dateText = (TextView) findViewById(R.id.tv_news_date);
        titleText = (TextView) findViewById(R.id.tv_news_title);
        qrDescText = (TextView) findViewById(R.id.tv_qrcode_descripe);
        qrImageView = (ImageView) findViewById(R.id.iv_public_qrcode);
        qrLayout = (RelativeLayout) findViewById(R.id.rl_qcode);

    }

    private void bindActionBar() {
        actionBar.setOnActionBarClickListener(new DetailBackListener(this));
    }


    /**
     * 解析新闻,并赋值给控件;
     */
    private void showNewsDetail() {
        try {
            // The position is one-based: POSITION 1 reads element 0 of getSystemMsgList, and 0 or
            // -1 leaves the layout unfilled.
            if (position > 0) {
                NoticeAndSysNewsBean.SystemNewsBean systemNewsBean = myApplication.getNoticeAndSysNews().getSystemMsgList().get(position - 1);
                // The QR block appears only when the entry has a QR URL, which is rendered as a
                // 350 by 350 bitmap; otherwise both QR views are hidden.
                if (!TextUtils.isEmpty(systemNewsBean.getFQrcodeUrl())) {
                    Bitmap codeBitmap = BarcodeUtil.createQrCode(systemNewsBean.getFQrcodeUrl(), 350, 350);
                    qrImageView.setImageBitmap(codeBitmap);
                    qrDescText.setText(systemNewsBean.getFQrcodeDesc());
                    qrLayout.setVisibility(View.VISIBLE);
                    qrDescText.setVisibility(View.VISIBLE);
                } else {
                    qrLayout.setVisibility(View.GONE);
                    qrDescText.setVisibility(View.GONE);
                }
                contentText.setText(systemNewsBean.getFContent());
                dateText.setText(systemNewsBean.getFStartTime());
                titleText.setText(systemNewsBean.getFTitle());
            }
        } catch (Exception e) {
            // Any failure, such as a position past the end of the list, is logged and leaves the
            // page partly or wholly empty.
            e.printStackTrace();
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View v) {
    }

}
