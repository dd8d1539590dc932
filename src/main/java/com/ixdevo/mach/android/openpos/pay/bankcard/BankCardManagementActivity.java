/*
 * Shows the quick-payment bank cards bound to this device and lets the user add a card, unbind
 * one, or start an upgrade from the card menu. onCreate runs three hooks in a fixed order: the
 * first only calls super, the second binds the views and adds the list footer, and the third wires
 * the action bar and the add-card button. loadBoundCards then queries the server through a
 * callback that holds this activity. queryPayStatus reads the card list held by myApplication and
 * shows either the list layout or the empty layout. Unbind, send-code and add-card requests each
 * show a progress dialog the user cannot dismiss before the call starts.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.PayConfigManager;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomiOSDialog;

import java.util.ArrayList;

/**
 * 快捷支付中用到的 银行卡管理 的界面
 */
public class BankCardManagementActivity extends PayBaseActivity {
    /**
     * 没有绑定任何银行卡的父布局
     */
    private RelativeLayout noBindCardLayout;
    /**
     * Hint text inside the empty layout; showEmptyState fills it.
     */
    private TextView bindCardHintNone;
    /**
     * 绑定过银行卡的父布局
     */
    private RelativeLayout haveBindCardLayout;

    /**
     * 添加银行卡按钮
     */
    private LinearLayout addBankCardLayout;
    /**
     * 显示具体的可用的银行卡的ListView
     */
    private ListView listView;
    /**
     * 绑定过银行卡时显示提示文字的TextView
     */
    private TextView bindCardHintHave;

    //已绑卡列表
    private ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> boundCards;

    //已绑定的银行卡数量
    private int cardCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the hooks below, since they look up views in this layout with
        // findViewById.
        setContentView(R.layout.activity_bank_card_management);
        // onPayCancelled must run before onPayFailed, because onPayFailed sets a click listener on
        // addBankCardLayout, which onPayCancelled binds.
        onPayPrepared();
        onPayCancelled();
        onPayFailed();

        // Runs last, after every view and listener used to show the result is in place.
        this.loadBoundCards();
    }

    /**
     * 读取服务器上的已绑卡列表
     */
    final void loadBoundCards(){
        // The progress dialog has no cancel, so the user stays on this screen while the query
        // runs.
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在查询，请稍后");
        QpayApi.queryBoundQpayBankCards(device, new BoundCardsCallback(this));
    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();

        noBindCardLayout = (RelativeLayout) findViewById(R.id.rl_null_bindcard);
        haveBindCardLayout = (RelativeLayout) findViewById(R.id.rl_have_bindcard);
        addBankCardLayout = (LinearLayout) findViewById(R.id.ll_add_bankcard);
        bindCardHintHave = (TextView) findViewById(R.id.tv_bindcard_hint_have);
        bindCardHintNone = (TextView) findViewById(R.id.tv_bindcard_hint_none);
        listView = (ListView) findViewById(R.id.listview);

        // Inflated without a parent and added before showCardList sets any adapter; a tap on the
        // footer goes to BankCardManagementClickListener, not to onClick.
        View footView = getLayoutInflater().inflate(R.layout.listview_item_bankcard_footerview, null);
        footView.setOnClickListener(new BankCardManagementClickListener(this));
        listView.addFooterView(footView);
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();

        commonActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        // Only the two quick-payment types get the "交易记录" right-hand action; any other type leaves
        // the action bar as the layout defines it.
        switch (this.payType){
            case LARGE_QUICK_PAYMENT:
            case QUICK_PAYMENT:
                commonActionBar.setRightTextEnabled("交易记录");
                BankCardManagementActionListener actionListener = new BankCardManagementActionListener(this);
                commonActionBar.setOnActionBarClickListener(actionListener);
                break;
            default:
                break;
        }

        // Clicks arrive in onClick, which switches on the view id.
        addBankCardLayout.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 读取已绑卡列表并刷新界面
     */
    final void queryPayStatus(){
        // boundCards is refreshed only for the two quick-payment types; for any other type it
        // keeps whatever it held before.
        if (payType == PaySubType.QUICK_PAYMENT
                || payType == PaySubType.LARGE_QUICK_PAYMENT) {
            boundCards = BankCardUtil.copyCards(myApplication.getBoundQpayCards());
        }

        // The count picks the layout: 0 shows the empty state, and 1 or more shows the list.
        cardCount = boundCards.size();

        if (cardCount > 0) {
            showCardList();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 显示卡列表
     */
    private void showCardList() {
        haveBindCardLayout.setVisibility(View.VISIBLE);
        noBindCardLayout.setVisibility(View.GONE);
        bindCardHintHave.setText(getEmptyHint());
        // Builds a new adapter on every refresh, so the list always shows the current boundCards
        // rather than an earlier adapter's data.
        BankCardAdapter adapter = new BankCardAdapter(this);
        adapter.setData(boundCards);
        listView.setAdapter(adapter);
        // Row taps go to BoundCardItemClickListener, which holds this activity.
        listView.setOnItemClickListener(new BoundCardItemClickListener(this));
    }

    /**
     * 绘制解绑弹窗
     * @param cardItem 选中的银行卡
     */
    final void showUnbindDialog(ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem) {
        // The menu order is fixed: index 0 is always unbind, and index 1, the security code and
        // expiry entry, exists only when the card reports isCanUpgrade6.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("解除绑定");
        if (cardItem.isCanUpgrade6()) menuItems.add("提交安全码和有效期");

        CustomListBottomiOSDialog dialog = new CustomListBottomiOSDialog(_this, true, "您确定需要解除绑定吗",
                "取消", menuItems);
        // The listener gets both this activity and the selected card, so a menu choice can act on
        // that card.
        dialog.setListener(new BankCardMenuListener(this, cardItem));
        dialog.show();
    }

    /**
     * 请求短信验证码
     */
    final void sendVerifyCode(String physicalId, String bindId){
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在发送验证码，请稍后");

        // Sends payType's value, the fixed flag "0" and the physical id; the callback keeps
        // physicalId and bindId so the next step knows which card the code is for.
        QpayApi.sendQpayVerifyCode(device, payType.getValue(), "0", physicalId, new SendCodeCallback(this, physicalId, bindId));
    }

    /**
     * 向服务器发送 解绑请求
     */
    final void unbindCard(ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem) {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在解绑，请稍后");
        // The unbind request is keyed by the card's model, auth_mode and bind_id, all taken from
        // the server's card item.
        QpayApi.unbindQpayBankCard(device, cardItem.getModel(), cardItem.getAuth_mode(), cardItem.getBind_id(), new com.ixdevo.mach.android.openpos.pay.bankcard.ManagementUnbindCallback(this));
    }

    /**
     * 没有任何已绑卡的情况下 显示的提示文字
     */
    private void showEmptyState() {
        haveBindCardLayout.setVisibility(View.GONE);
        noBindCardLayout.setVisibility(View.VISIBLE);
        bindCardHintNone.setText(getEmptyHint());
    }

    private String getEmptyHint() {
        // Both the list header and the empty layout show this same text.
        return "绑卡后即可使用快捷支付功能";
    }

    @Override
    public void handleCommand(ApiResult result) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the add-card layout is handled here; other ids fall through and do nothing.
            case R.id.ll_add_bankcard:
                onAddCardClick();
                break;
        }
    }

    /**
     * 绑定新卡（快捷支付类型）
     */
    final void onAddCardClick() {
        if (this.payType == PaySubType.QUICK_PAYMENT
                || payType == PaySubType.LARGE_QUICK_PAYMENT) {
            // Writes QUICK_PAYMENT's key even when payType is LARGE_QUICK_PAYMENT. commit() writes
            // synchronously, so the value is stored before the next activity starts.
            PayConfigManager.getInstance().getPreferences()
                    .edit().putInt("KEY_QUICKPAY_TYPE", PaySubType.QUICK_PAYMENT.getKey()).commit();
            // Request code 106 is matched in onActivityResult below.
            startActivity(BCMAddBankCardActivity.class, 106);
            AnalysisLogger.checkInput(this, "bind_quick_pay_card");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result for request 6000 is forwarded with its extras to
        // BCMAddBankCardActivity by retargeting the same Intent.
        if (resultCode == RESULT_OK && requestCode == 6000) {
            data.setClass(this, BCMAddBankCardActivity.class);
            startActivity(data);
        } else if (resultCode == RESULT_OK && requestCode == 106) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Adapter for the bound-card rows; each row's colours, tag and logo depend on the card's state
     * string.
     */
    private static class BankCardAdapter extends BaseAdapter {
        private ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> items = new ArrayList<>();

        private Context context;
        LayoutInflater inflater;

        public BankCardAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * 向类对象中设置数据
         *
         * @param items 已绑卡列表，为null时保留原数据
         */
        public void setData(ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> items) {
            // A null argument keeps the current list. A non-null list is stored by reference, not
            // copied.
            if (items != null)
                this.items = items;

            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not follow a card after the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row inflates the layout and caches its views in a
            // ViewHolder tag, and a reused row reads them back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listview_item_bankcard, null);

                holder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bankcard);
                holder.logoView = (ImageView) convertView.findViewById(R.id.iv_bankcard_logo);
                holder.bindStateTag = (ImageView) convertView.findViewById(R.id.iv_bind_state_tag);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_bankcard_name);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_bankcard_type);
                holder.numberView = (TextView) convertView.findViewById(R.id.tv_bankcard_number);
                holder.maskView = convertView.findViewById(R.id.iv_bankcard_logo_mask);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem = items.get(position);
            // State "3" gets the blue card with white text and no tag or mask; "1" gets the
            // light-blue card with the binding tag. "4" and any unknown value get the grey card
            // with the failure tag and the logo chosen with false.
            switch (cardItem.getState()){
                case "3":
                    holder.cardLayout.setBackgroundResource(R.drawable.shap_bank_card_blue_bg);
                    holder.bindStateTag.setVisibility(View.GONE);
                    holder.maskView.setVisibility(View.GONE);
                    holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.typeView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.numberView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.logoView.setImageResource(BankCardUtil.bankLogoResId(cardItem.getBank_code(), true));
                    break;
                case "1":
                    holder.cardLayout.setBackgroundResource(R.drawable.shap_bank_card_light_blue_bg);
                    holder.bindStateTag.setVisibility(View.VISIBLE);
                    holder.maskView.setVisibility(View.VISIBLE);
                    holder.bindStateTag.setImageResource(R.drawable.icon_tagbankcard_is_binding);
                    holder.nameView.setTextColor(Color.parseColor("#D3DEEE"));
                    holder.typeView.setTextColor(Color.parseColor("#D3DEEE"));
                    holder.numberView.setTextColor(Color.parseColor("#D3DEEE"));
                    holder.logoView.setImageResource(BankCardUtil.bankLogoResId(cardItem.getBank_code(), true));
                    break;
                case "4":
                default:
                    holder.cardLayout.setBackgroundResource(R.drawable.shap_bank_card_gray_bg);
                    holder.bindStateTag.setVisibility(View.VISIBLE);
                    holder.maskView.setVisibility(View.VISIBLE);
                    holder.bindStateTag.setImageResource(R.drawable.icon_tag_bankcard_bind_failure);
                    holder.nameView.setTextColor(Color.parseColor("#87888A"));
                    holder.typeView.setTextColor(Color.parseColor("#87888A"));
                    holder.numberView.setTextColor(Color.parseColor("#87888A"));
                    holder.logoView.setImageResource(BankCardUtil.bankLogoResId(cardItem.getBank_code(), false));
                    break;
            }
            // Set for every state after the switch, so a recycled row never keeps text from
            // another card.
            holder.nameView.setText(cardItem.getBank_name());
            holder.typeView.setText(cardItem.getCard_type_Txt());
            holder.numberView.setText(cardItem.getCard_mask_id_by_star());

            return convertView;
        }

        /**
         * Caches a row's views so getView does not repeat findViewById when a row is reused.
         */
        private static class ViewHolder {
            private RelativeLayout cardLayout;
            private ImageView logoView;
            private ImageView bindStateTag;
            private TextView nameView;
            private TextView typeView;
            private TextView numberView;
            private View maskView;
        }
    }
}
