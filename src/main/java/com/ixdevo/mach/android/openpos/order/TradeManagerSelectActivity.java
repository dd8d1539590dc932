/*
 * Filter screen that lets the user toggle payment channels, T0/T1 rows and two insurance rows,
 * pick a start and end date, and hand the choice back to the calling activity. Selection state
 * lives only in the visibility of each row's check-mark view: VISIBLE means selected, INVISIBLE
 * means not. onCreate inflates the layout, looks up the views, then registers click handlers and
 * clears every selection. onClick toggles rows or opens a date picker. submitResult turns the
 * visible check marks into code lists, packs them with the two date labels into an Intent with
 * RESULT_OK and finishes.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TradeManagerSelectActivity extends MyActivity {

    /**
     * Six channel rows, each a container, a label and a check-mark view that selectItem and
     * deselectItem style together.
     */
    private RelativeLayout swipeLayout,wechatLayout,alipayLayout,quickLayout,unionQrLayout,qqPayLayout;
    private TextView swipeText,wechatText,alipayText,quickText,unionQrText,qqPayText;
    /**
     * Check marks whose visibility is the selection state read by toggleChannel and
     * collectOrderTypes.
     */
    private TextView swipeImg,wechatImg,alipayImg,quickImg,unionQrImg,qqPayImg;
    /**
     * T0 and T1 rows, toggled the same way; their check marks feed collectT0Modes.
     */
    private RelativeLayout t0Layout,t1Layout;
    private TextView t0Text,t1Text;
    private TextView t0Img,t1Img;
    /**
     * Two insurance rows whose check marks feed collectInsureTypes.
     */
    private RelativeLayout insureToubaoLayout, insureLiPeiLayout;
    private LinearLayout startTimeLayout,endTimeLayout;
    private TextView insureToubaoText;
    private TextView insureLiPeiText;
    private TextView insureToubaoImg;
    private TextView insureLiPeiImg;

    /**
     * Date labels holding the chosen range as text; checkTimeRange and submitResult read them
     * back, so whatever text is shown is what gets compared and returned.
     */
    TextView startTimeText,endTimeText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, since every findView lookup searches this layout.
        setContentView(R.layout.activity_order_center_manager_select);

        initViews();
        // Runs after initViews because it registers listeners on, and restyles, the views found
        // there.
        bindListeners();


    }




    @Override
    public void handleCommand(ApiResult apiResult) {
    }

    private void initViews(){
        CommonActionBar actionbar = findView(R.id.actionbar);
        // Action bar clicks go to a TradeSelectActionBarListener built with this activity.
        actionbar.setOnActionBarClickListener(new TradeSelectActionBarListener(this));


        swipeLayout = findView(R.id.button_swipe);
        wechatLayout = findView(R.id.button_wecht);
        alipayLayout = findView(R.id.button_alpay);
        quickLayout = findView(R.id.button_quick);
        unionQrLayout = findView(R.id.button_uniqr);
        qqPayLayout = findView(R.id.button_qqpay);
        swipeText = findView(R.id.button_swipe_txt);
        wechatText = findView(R.id.button_wecht_txt);
        alipayText = findView(R.id.button_alpay_txt);
        quickText = findView(R.id.button_quick_txt);
        unionQrText = findView(R.id.button_uniqr_txt);
        qqPayText = findView(R.id.button_qqpay_txt);
        swipeImg = findView(R.id.button_swipe_img);
        wechatImg = findView(R.id.button_wecht_img);
        alipayImg = findView(R.id.button_alpay_img);
        quickImg = findView(R.id.button_quick_img);
        unionQrImg = findView(R.id.button_uniqr_img);
        qqPayImg = findView(R.id.button_qqpay_img);

        t0Layout = findView(R.id.button_t0);
        t1Layout = findView(R.id.button_t1);
        t0Text = findView(R.id.button_t0_txt);
        t1Text = findView(R.id.button_t1_txt);
        t0Img = findView(R.id.button_t0_img);
        t1Img = findView(R.id.button_t1_img);

        t0Layout = findView(R.id.button_t0);
        t1Layout = findView(R.id.button_t1);
        t0Text = findView(R.id.button_t0_txt);
        t1Text = findView(R.id.button_t1_txt);
        t0Img = findView(R.id.button_t0_img);
        t1Img = findView(R.id.button_t1_img);

        insureToubaoLayout = findView(R.id.insure_toubao);
        insureLiPeiLayout = findView(R.id.insure_li_pei);
        insureToubaoText = findView(R.id.insure_toubao_txt);
        insureLiPeiText = findView(R.id.insure_li_pei_txt);
        insureToubaoImg = findView(R.id.insure_toubao_img);
        insureLiPeiImg = findView(R.id.insure_li_pei_img);

        startTimeLayout = findView(R.id.ll_sta_time);
        endTimeLayout = findView(R.id.ll_end_time);
        startTimeText = findView(R.id.tv_sta_time); // 开始时间
        endTimeText = findView(R.id.tv_end_time); // 结束时间

        // The start label is filled from an offset of -89 relative to today and the end label with
        // today's date; if the offset counts days, both ends together cover 90 days.
        startTimeText.setText(PosCommonUtils.getDateOffsetFromToday(-89)); // 起始默认为近3个月
        endTimeText.setText(DateUtils2.getCurrentDate());
    }

    private void bindListeners(){

        // The activity itself handles each of the twelve rows, dispatching by view id in onClick.
        swipeLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        quickLayout.setOnClickListener(this);
        unionQrLayout.setOnClickListener(this);
        qqPayLayout.setOnClickListener(this);

        t0Layout.setOnClickListener(this);
        t1Layout.setOnClickListener(this);

        startTimeLayout.setOnClickListener(this); // 开始时间
        endTimeLayout.setOnClickListener(this); //结束时间

        insureToubaoLayout.setOnClickListener(this);
        insureLiPeiLayout.setOnClickListener(this);

        // Every toggle row starts unselected with its check mark hidden, so submitting a fresh
        // screen yields three empty code lists.
        deselectItem(swipeLayout,swipeText,swipeImg);
        deselectItem(wechatLayout,wechatText,wechatImg);
        deselectItem(alipayLayout,alipayText,alipayImg);
        deselectItem(quickLayout,quickText,quickImg);
        deselectItem(unionQrLayout,unionQrText,unionQrImg);
        deselectItem(qqPayLayout,qqPayText,qqPayImg);

        deselectItem(this.t0Layout,this.t0Text,this.t0Img);
        deselectItem(this.t1Layout,this.t1Text,this.t1Img);
        deselectItem(this.insureToubaoLayout,this.insureToubaoText,this.insureToubaoImg);
        deselectItem(this.insureLiPeiLayout,this.insureLiPeiText,this.insureLiPeiImg);

    }



    @Override
    public void onClick(View v){


        switch(v.getId()) {
            case R.id.ll_sta_time: // 起始
                // Each tap builds a fresh picker with a new listener bound to this activity.
                showTimePicker(new StartDatePickListener(this));
                break;

            case R.id.ll_end_time: // 结束日期
                showTimePicker(new EndDatePickListener(this));
                break;

            case R.id.button_swipe:
            case R.id.button_wecht:
            case R.id.button_alpay:
            case R.id.button_quick:
            case R.id.button_uniqr:
            case R.id.button_qqpay:
                // All six channel ids share one toggle routine that picks the row by id.
                toggleChannel(v.getId());
                break;

            case R.id.button_t0:
             
                // Anything other than VISIBLE counts as unselected, so the first tap selects the
                // row and the next one clears it; the three cases below work the same way.
                if(this.t0Img.getVisibility() != View.VISIBLE)
                    selectItem(this.t0Layout, this.t0Text, this.t0Img);
                else
                    deselectItem(this.t0Layout, this.t0Text,this.t0Img);
                break;

            case R.id.button_t1:

                if(this.t1Img.getVisibility() != View.VISIBLE)
                    selectItem(this.t1Layout,this.t1Text,this.t1Img);
                else
                    deselectItem(this.t1Layout,this.t1Text,this.t1Img);
                break;

            case R.id.insure_toubao:
                if(this.insureToubaoImg.getVisibility() != View.VISIBLE)
                    selectItem(this.insureToubaoLayout,this.insureToubaoText,this.insureToubaoImg);
                else
                    deselectItem(this.insureToubaoLayout,this.insureToubaoText,this.insureToubaoImg);
                break;

            case R.id.insure_li_pei:
                if(this.insureLiPeiImg.getVisibility() != View.VISIBLE)
                    selectItem(this.insureLiPeiLayout,this.insureLiPeiText,this.insureLiPeiImg);
                else
                    deselectItem(this.insureLiPeiLayout,this.insureLiPeiText,this.insureLiPeiImg);
                break;

        }
    }

    private void showTimePicker(TimePickerView.OnTimeSelectListener listener) {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL, R.layout.pickerview_time_common);

        Calendar c = Calendar.getInstance();
        // With current year Y the year wheel spans Y-7 to Y.
        pvTime.setRange(c.get(Calendar.YEAR) - 7, c.get(Calendar.YEAR));
        // Opens at the present moment, not at the date already shown in the label.
        pvTime.setTime(new Date());
        // Wheels stop at their ends instead of wrapping, and the picker can be dismissed without
        // choosing.
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.setOnTimeSelectListener(listener);
        pvTime.show();
    }


    // 校验结束时间不早于起始时间
     final void checkTimeRange() {
        // Checks only when both labels are non-empty; a positive compareDates result shows the
        // end-before-start toast. It only warns: the labels are not changed and nothing is
        // returned.
        String start_time = startTimeText.getText().toString();
        String end_time = endTimeText.getText().toString();

        if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
            if (DateUtils2.compareDates(start_time, end_time) > 0) {
                // 结束时间在起始时间之前
                PosCommonUtils.showToast(_this, getString(R.string.end_can_not_less_start));
            }
        }
    }



    /**
     * Applies one visual state in one place: background drawable, label colour resolved from a
     * color resource id, and check-mark visibility, which doubles as the stored selection.
     */
    private void applyStyle(RelativeLayout layout, TextView text, TextView img,
                            int background,
                            int textColor,
                            int imgVisibility) {
        layout.setBackgroundResource(background);
        text.setTextColor(getResources().getColor(textColor));
        img.setVisibility(imgVisibility);
    }

    /**
     * Selected style: blue outline, blue label, visible check mark.
     */
    private void selectItem(RelativeLayout layout, TextView text, TextView img) {
        applyStyle(layout, text, img,
                R.drawable.shap_blue_corner_outline1,
                R.color.primary_blue,
                View.VISIBLE);
    }

    /**
     * Unselected style uses INVISIBLE rather than GONE, so the row keeps its layout size while the
     * check mark is hidden.
     */
    private void deselectItem(RelativeLayout layout, TextView text, TextView img) {
        applyStyle(layout, text, img,
                R.drawable.shap_grey_corner_outline1,
                R.color.black,
                View.INVISIBLE);
    }
    /**
     * Flips one channel row by id: a visible check mark is cleared and any other state selects it;
     * an id not listed leaves everything unchanged.
     */
    private void toggleChannel(int viewId) {
        switch (viewId) {
            case R.id.button_swipe:
                if (this.swipeImg.getVisibility() != View.VISIBLE)
                    selectItem(this.swipeLayout, this.swipeText, this.swipeImg);
                else
                    deselectItem(this.swipeLayout, this.swipeText, this.swipeImg);
                break;

            case R.id.button_wecht:
                if (this.wechatImg.getVisibility() != View.VISIBLE)
                    selectItem(this.wechatLayout, this.wechatText, this.wechatImg);
                else
                    deselectItem(this.wechatLayout, this.wechatText, this.wechatImg);
                break;

            case R.id.button_alpay:
                if (this.alipayImg.getVisibility() != View.VISIBLE)
                    selectItem(this.alipayLayout, this.alipayText, this.alipayImg);
                else
                    deselectItem(this.alipayLayout, this.alipayText, this.alipayImg);
                break;

            case R.id.button_quick:
                if (this.quickImg.getVisibility() != View.VISIBLE)
                    selectItem(this.quickLayout, this.quickText, this.quickImg);
                else
                    deselectItem(this.quickLayout, this.quickText, this.quickImg);
                break;

            case R.id.button_uniqr:
                if (this.unionQrImg.getVisibility() != View.VISIBLE)
                    selectItem(this.unionQrLayout, this.unionQrText, this.unionQrImg);
                else
                    deselectItem(this.unionQrLayout, this.unionQrText, this.unionQrImg);
                break;

            case R.id.button_qqpay:
                if (this.qqPayImg.getVisibility() != View.VISIBLE)
                    selectItem(this.qqPayLayout, this.qqPayText, this.qqPayImg);
                else
                    deselectItem(this.qqPayLayout, this.qqPayText, this.qqPayImg);
                break;
        }
    }



    /**
     * Builds order-type codes in fixed row order from the visible check marks, with the alipay row
     * adding two codes. Example: swipe and alipay selected gives ["0", "2", "4"]; nothing selected
     * gives an empty list, not null.
     */
    private ArrayList<String> collectOrderTypes() {
        ArrayList<String> orderTypes = new ArrayList<>();
        if (this.swipeImg.getVisibility() == View.VISIBLE) orderTypes.add("0");
        if (this.wechatImg.getVisibility() == View.VISIBLE) orderTypes.add("1");
        if (this.alipayImg.getVisibility() == View.VISIBLE) {
            orderTypes.add("2");
            orderTypes.add("4");
        }
        if (this.quickImg.getVisibility() == View.VISIBLE) orderTypes.add("5");
        if (this.unionQrImg.getVisibility() == View.VISIBLE) orderTypes.add("6");
        if (this.qqPayImg.getVisibility() == View.VISIBLE) orderTypes.add("7");
        return orderTypes;
    }

    /**
     * The T0 row maps to "1" and the T1 row to "0", T0 first; both selected gives ["1", "0"].
     */
    private ArrayList<String> collectT0Modes() {
        ArrayList<String> t0Modes = new ArrayList<>();
        if (this.t0Img.getVisibility() == View.VISIBLE) t0Modes.add("1");
        if (this.t1Img.getVisibility() == View.VISIBLE) t0Modes.add("0");
        return t0Modes;
    }

    /**
     * Insurance rows map to "1" and "4"; only the second selected gives ["4"].
     */
    private ArrayList<String> collectInsureTypes() {
        ArrayList<String> insureTypes = new ArrayList<>();
        if (this.insureToubaoImg.getVisibility() == View.VISIBLE) insureTypes.add("1");
        if (this.insureLiPeiImg.getVisibility() == View.VISIBLE) insureTypes.add("4");
        return insureTypes;
    }

    /**
     * Date labels go out as their current text and the three code lists as string ArrayLists; the
     * caller must read them under these exact keys.
     */
    final void submitResult() {
        Intent sel = new Intent();

        sel.putExtra("startTime", startTimeText.getText().toString());
        sel.putExtra("endTime", endTimeText.getText().toString());
        sel.putExtra("orderType", collectOrderTypes());
        sel.putExtra("T0Mode", collectT0Modes());
        sel.putExtra("InsureType", collectInsureTypes());

        // Set before finish so the caller receives RESULT_OK together with this Intent.
        setResult(RESULT_OK,sel);

        finish();
    }
}
