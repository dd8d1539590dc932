/*
 * Shows the result screen of a loan application, choosing one layout by the status code stored on
 * the shared QuickenLoansInfoBean. onCreate reads the status, requests ads only for code 32, and
 * calls updateStatusView. updateStatusView finds and reveals the layout for that code and sets the
 * title and message. For code 32 the ad list replaces the older refusal layout only after
 * refreshed is true and refreshCount is positive, so showing the ads in ads takes a later
 * updateStatusView call. Buttons return to QuickenLoansDoorActivity, and openUrl opens a link in
 * MachInfoWebViewActivity through its static fields.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ResponseQuikLoanAdBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class QuickenLoansApplicationResultMessageActivity extends MyActivity {

    private TopBar topBar;

    private RelativeLayout pauseApplyLayout;
    private RelativeLayout refusalApplyLayout;
    private RelativeLayout refusedOldLayout;

    private RelativeLayout refusedNewLayout;
    private TextView refusalMessageView;

    private TextView refusalReasonNewView;

    private RelativeLayout paymentFailureLayout;
    private TextView paymentRefusalView;
    private TextView sorryView;

    private Button paymentAgainButton;

    private RelativeLayout paymentSuccessLayout;
    private Button applyAgainButton;

    private ListView adListView;

    /**
     * Status code switched on by updateStatusView. The initial -1 matches the payment-failure
     * case, but onCreate replaces it before the first view update.
     */
    private int status = -1;

    private String logTag = QuickenLoansApplicationResultMessageActivity.class.getSimpleName();

    /**
     * Together these two gate the ad layout for code 32. They have package access, start as false
     * and 0, and onCreate resets refreshed before requesting ads.
     */
    boolean refreshed = false;
    int refreshCount = 0;

    /**
     * Ad items for the refusal list; setAds hands the adapter this same list object, not a copy.
     */
    ArrayList<ResponseQuikLoanAdBean.QuikLoanAdBean> ads = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_result_message);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new ResultTopBarListener(this));

        status = myApplication.getQuickenLoansInfo().getMsgStatus();
        // Ads are requested only for code 32. The request starts before updateStatusView, but
        // refreshed is still false at that point, so the first rendering uses the older refusal
        // layout.
        if (status == 32) {//审核拒绝时加载广告
            refreshed = false;
            loadAds();
        }

        AppLog.logInfo(logTag, "status=" + status);

        updateStatusView();

    }

    // 更新不同状态下屏幕展示的样式
    final void updateStatusView() {

        sorryView = (TextView) findViewById(R.id.tv_sorry);

        switch (status) {
            case -1://支付失败
                topBar.setTitle("支付失败");
                paymentFailureLayout = (RelativeLayout) findViewById(R.id.quicken_loans_result_message_layout_payment_failure);
                paymentFailureLayout.setVisibility(View.VISIBLE);

                paymentRefusalView = (TextView) findViewById(R.id.quicken_loans_result_message_textView_refusal_message);
                // This view has the same id as the one the code-4 branch fills; here it is
                // emptied.
                paymentRefusalView.setText("");

                paymentAgainButton = (Button) findViewById(R.id.quicken_loans_result_message_button_payment_again);
                paymentAgainButton.setOnClickListener(_this);
                break;
            case 1://支付成功
                topBar.setTitle("支付成功");
                paymentSuccessLayout = (RelativeLayout) findViewById(R.id.quicken_loans_result_message_layout_payment_success);
                paymentSuccessLayout.setVisibility(View.VISIBLE);
                break;
            case 4://申请被驳回
                topBar.setTitle("申请被驳回");
                refusalApplyLayout = (RelativeLayout) findViewById(R.id.quicken_loans_result_message_layout_refusal_apply);
                refusalApplyLayout.setVisibility(View.VISIBLE);

                refusalMessageView = (TextView) findViewById(R.id.quicken_loans_result_message_textView_refusal_message);

                // A null or empty reason falls back to the quick_loan_rejected string resource.
                String message = myApplication.getQuickenLoansInfo().getReason();
                if (!TextUtils.isEmpty(message)) {
                    refusalMessageView.setText(message);
                } else {
                    refusalMessageView.setText(getString(R.string.quick_loan_rejected));
                }

                applyAgainButton = (Button) findViewById(R.id.quicken_loans_result_message_button_apply_again);
                applyAgainButton.setOnClickListener(_this);
                break;

            case 5://暂停申请
            case 10:
            case 32:

                // Codes 10 and 32 share the rejected title from resources; code 5 gets the pause
                // title.
                if (status == 10 || status == 32) {
                    topBar.setTitle(getString(R.string.rejected_title));
                }else{
                    topBar.setTitle("暂停申请");
                }

                pauseApplyLayout = (RelativeLayout) findViewById(R.id.quicken_loans_result_message_layout_pause_apply);
                pauseApplyLayout.setVisibility(View.VISIBLE);

                refusedOldLayout = (RelativeLayout) findViewById(R.id.rl_refused_old);
                refusedNewLayout = (RelativeLayout) findViewById(R.id.rl_refused_new);
                // The layout with the ad list appears only for code 32 once refreshed is set and
                // refreshCount is above zero. Any other time, including the first call from
                // onCreate, the older layout with sorryView is shown.
                if (status == 32 && refreshed && refreshCount > 0) {//审核拒绝
                    refusedNewLayout.setVisibility(View.VISIBLE);
                    refusedOldLayout.setVisibility(View.GONE);
                    String message2 = myApplication.getQuickenLoansInfo().getReason();

                    refusalReasonNewView = (TextView) findViewById(R.id.textViewRefusalReason_new);

                    if (!TextUtils.isEmpty(message2)) {
                        refusalReasonNewView.setText(message2);
                    } else {
                        refusalReasonNewView.setText(getString(R.string.quick_loan_rejected));
                    }

                    adListView = (ListView) findViewById(R.id.listview);
                    // A new adapter is created on each pass through here, given ads, and list taps
                    // go to AdItemClickListener.
                    AdListAdapter adapter = new AdListAdapter(this);
                    adListView.setAdapter(adapter);
                    adapter.setAds(ads);
                    adListView.setOnItemClickListener(new AdItemClickListener(this));

                } else {

                    refusedNewLayout.setVisibility(View.GONE);
                    refusedOldLayout.setVisibility(View.VISIBLE);
                    String message1 = myApplication.getQuickenLoansInfo().getReason();
                    if (!TextUtils.isEmpty(message1)) {
                        // sorryView is made visible only when a reason exists; with an empty
                        // reason only its text is set to the fallback.
                        sorryView.setVisibility(View.VISIBLE);
                        sorryView.setText(message1);
                    } else {
                        sorryView.setText(getString(R.string.quick_loan_rejected));
                    }
                }
                break;
            default:
                hideAllLayouts();
                break;
        }
    }

    /**
     * Each layout field is assigned only in its own branch of updateStatusView, so the null checks
     * skip layouts that were never looked up.
     */
    private void hideAllLayouts() {
        if (paymentFailureLayout != null) paymentFailureLayout.setVisibility(View.GONE);
        if (paymentSuccessLayout != null) paymentSuccessLayout.setVisibility(View.GONE);
        if (refusalApplyLayout != null) refusalApplyLayout.setVisibility(View.GONE);
        if (pauseApplyLayout != null) pauseApplyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quicken_loans_result_message_button_payment_again:
                startActivity(QuickenLoansDoorActivity.class);
                break;
            case R.id.quicken_loans_result_message_button_apply_again:
                // Apply-again writes status 1 to the shared info before opening the entry screen;
                // payment-again leaves the status unchanged.
                myApplication.getQuickenLoansInfo().setStatus(1);
                startActivity(QuickenLoansDoorActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleCommand(ApiResult apiResult) {
    }


    private void loadAds() {
        ApiClient.createService().getQuickLoanAd("3.0.1", new AdListCallback(this));
    }

    /**
     * Ignores a null or empty url. Otherwise it sets the static url and title flag on
     * MachInfoWebViewActivity before starting it. With CLEAR_TOP, if an instance already sits in
     * the task, the activities above it are closed. The fade transition is set right after
     * startActivity so it applies to this launch.
     */
    final void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            MachInfoWebViewActivity.url = url;
            MachInfoWebViewActivity.isNeedUseTitle = true;//是否需要页面的title
            Intent intent = new Intent();
            intent.setClass(this, MachInfoWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * Adapter over the ad list using a view holder, so recycled rows skip inflation and the
     * findViewById lookups.
     */
    static class AdListAdapter extends BaseAdapter {

        private ArrayList<ResponseQuikLoanAdBean.QuikLoanAdBean> ads = new ArrayList<ResponseQuikLoanAdBean.QuikLoanAdBean>();
        private Context context;
        LayoutInflater inflater;

        public AdListAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Keeps the given list by reference and tells the attached list view to redraw.
         */
        public void setAds(ArrayList<ResponseQuikLoanAdBean.QuikLoanAdBean> ads) {
            this.ads = ads;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.ads.size();
        }

        @Override
        public Object getItem(int position) {
            return this.ads.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so an id follows the row's place, not the ad
            // itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AdViewHolder holder;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder stored as the tag. Otherwise the holder is taken back from the tag.
            if (convertView == null) {
                holder = new AdViewHolder();
                convertView = inflater.inflate(R.layout.quickloan_adlist_item_layout, null);
                holder.adImageView = (ImageView) convertView.findViewById(R.id.iv_ad_img);
                holder.adDescView = (TextView) convertView.findViewById(R.id.tv_ad_desc);
                convertView.setTag(holder);
            } else {
                holder = (AdViewHolder) convertView.getTag();
            }

            final ResponseQuikLoanAdBean.QuikLoanAdBean adBean = this.ads.get(position);

            // Text and image are set on every bind, so a recycled row never keeps the previous
            // ad's content.
            holder.adDescView.setText(adBean.getContents());
            ImageLoader2.getInstance(this.context).displayImage(adBean.getPicPath(), holder.adImageView);

            return convertView;
        }

        private static class AdViewHolder {
            private ImageView adImageView;
            private TextView adDescView;
        }
    }
}
