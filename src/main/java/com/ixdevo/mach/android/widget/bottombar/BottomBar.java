package com.ixdevo.mach.android.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;

public class BottomBar extends RelativeLayout{
    private ImageView readCardButton;
    private ImageView transactionButton;
    private ImageView applicationButton;
    private ImageView merchantInfoButton;
    private TextView readCardText;
    private TextView transactionText;
    private TextView applicationText;
    private TextView merchantInfoText;

    private TextView systemNewsCountText;
    private ImageView appNewsImage;
    private TextView tuituiNewsCountText;
    private ImageView o2oOrderNewsImage;

    BottomBarListener listener;
    OnTouchListener touchListener=new BottomBarTouchListener(this);

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bottom_bar, this);
        readCardButton = (ImageView)findViewById(R.id.buttonReadCard);
        transactionButton = (ImageView)findViewById(R.id.buttonTransaction);
        merchantInfoButton = (ImageView)findViewById(R.id.buttonMerchantInfo);
        applicationButton = (ImageView)findViewById(R.id.buttonApplication);
        readCardText = (TextView)findViewById(R.id.ReadCard_tv);
        transactionText = (TextView)findViewById(R.id.Transaction_tv);
        applicationText = (TextView)findViewById(R.id.Application_tv);
        merchantInfoText = (TextView)findViewById(R.id.MerchantInfo_tv);


        systemNewsCountText = (TextView)findViewById(R.id.textViewBottomBarSystemNewsNumber);
        systemNewsCountText.setVisibility(View.GONE);

        appNewsImage = (ImageView)findViewById(R.id.imageViewBottomBarAppNews);
        appNewsImage.setVisibility(View.GONE);

        tuituiNewsCountText = (TextView)findViewById(R.id.textViewBottomBarTuituiNewsNumber);
        tuituiNewsCountText.setVisibility(View.GONE);

        o2oOrderNewsImage = (ImageView)findViewById(R.id.imageViewBottomBarO2OOrderNews);
        o2oOrderNewsImage.setVisibility(View.GONE);


        findViewById(R.id.ReadCard_rl).setOnClickListener(null);
        findViewById(R.id.Transaction_rl).setOnClickListener(null);
        findViewById(R.id.Application_rl).setOnClickListener(null);
        findViewById(R.id.MerchantInfo_rl).setOnClickListener(null);
        findViewById(R.id.ReadCard_rl).setOnTouchListener(touchListener);
        findViewById(R.id.Transaction_rl).setOnTouchListener(touchListener);
        findViewById(R.id.Application_rl).setOnTouchListener(touchListener);
        findViewById(R.id.MerchantInfo_rl).setOnTouchListener(touchListener);
    }

    public void setActivity(MyActivity activity, int TabIndex){

    }

    public void updateSystemNewsBadge(int UnreadCount, boolean isFromPush)// UnreadCount：系统消息/公告未读数
    {
        if (UnreadCount > 0)
        {
            systemNewsCountText.setVisibility(View.VISIBLE);
            if (isFromPush) {
                if (UnreadCount <= 9) {
                    systemNewsCountText.setText(UnreadCount + "");
                } else if (UnreadCount <= 99 && UnreadCount > 9) {
                    systemNewsCountText.setText(UnreadCount + "");
                } else {
                    systemNewsCountText.setText("99");
                }
            }
        }
        else
        {
            systemNewsCountText.setVisibility(View.GONE);
        }
    }

    public void updateO2OOrderBadge(MyActivity activity, int iO2OOrderUnReadCount)
    {
        if (iO2OOrderUnReadCount > 0)
        {
            o2oOrderNewsImage.setVisibility(View.VISIBLE);
        }
        else
        {
            o2oOrderNewsImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the unread TuiTui message count on its tab, capped at 99; 0 or less hides it.
     */
    public void showTuiTuiMsgCount(MyActivity activity, int count)
    {
        if (count > 0)
        {
            tuituiNewsCountText.setText(Math.min(count, 99) + "");
            tuituiNewsCountText.setVisibility(View.VISIBLE);
        }
        else
        {
            tuituiNewsCountText.setVisibility(View.GONE);
        }
    }

    public void setReadCardBackground(int res) {
        readCardButton.setBackgroundResource(res);
    }

    public void setTransactionBackground(int res)
    {
        transactionButton.setBackgroundResource(res);
    }

    public void setListener(BottomBarListener listener)
    {
        this.listener = listener;
    }

    public void selectTab(int tabIndex)
    {
        updateSystemNewsBadge(MyApplication.getInstance().getNoticeAndSysNews().getAllUnreadNewsOrNotice(), false);
        switch(tabIndex)
        {
            case 0:
                transactionButton.setBackgroundResource(R.drawable.new_index_publish_ad_normal);
                transactionText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                applicationButton.setBackgroundResource(R.drawable.new_index_valuesadded_services_normal);
                applicationText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                merchantInfoButton.setBackgroundResource(R.drawable.new_index_merchant_info_normal);
                merchantInfoText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                readCardButton.setBackgroundResource(R.drawable.new_index_read_card_press);
                readCardText.setTextColor(getResources().getColor(R.color.common_theme_shuabao_color));
                break;
            case 1:
                readCardButton.setBackgroundResource(R.drawable.new_index_read_card_normal);
                readCardText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                applicationButton.setBackgroundResource(R.drawable.new_index_valuesadded_services_normal);
                applicationText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                merchantInfoButton.setBackgroundResource(R.drawable.new_index_merchant_info_normal);
                merchantInfoText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                transactionButton.setBackgroundResource(R.drawable.new_index_publish_ad_press);
                transactionText.setTextColor(getResources().getColor(R.color.common_theme_shuabao_color));
                break;
            case 2:
                readCardButton.setBackgroundResource(R.drawable.new_index_read_card_normal);
                readCardText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                transactionButton.setBackgroundResource(R.drawable.new_index_publish_ad_normal);
                transactionText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                merchantInfoButton.setBackgroundResource(R.drawable.new_index_merchant_info_normal);
                merchantInfoText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                applicationButton.setBackgroundResource(R.drawable.new_index_valuesadded_services_press);
                applicationText.setTextColor(getResources().getColor(R.color.common_theme_shuabao_color));
                break;
            case 3:
                readCardButton.setBackgroundResource(R.drawable.new_index_read_card_normal);
                readCardText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                transactionButton.setBackgroundResource(R.drawable.new_index_publish_ad_normal);
                transactionText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                applicationButton.setBackgroundResource(R.drawable.new_index_valuesadded_services_normal);
                applicationText.setTextColor(getResources().getColor(R.color.new_bottombar_txt_norcolor));
                merchantInfoButton.setBackgroundResource(R.drawable.new_index_merchant_info_press);
                merchantInfoText.setTextColor(getResources().getColor(R.color.common_theme_shuabao_color));
                break;
        }
    }
}
