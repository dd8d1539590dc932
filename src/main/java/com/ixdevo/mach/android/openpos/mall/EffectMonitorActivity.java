/*
 * Shows engagement figures for a date range that defaults to yesterday. onCreate builds the views
 * and the date dialog, then initDates sets the range and fires a background query. The reply
 * returns through handleCommand under the same "queryMonitorInfo" tag, and showMonitorInfo copies
 * the non-empty counters into the text views. The range and its display label live in
 * package-visible fields that queryMonitorInfo reads on each call. Setting them and calling it
 * again therefore queries a different range.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MonitorInfoBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.dataPicker.WheelDialog7to30;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EffectMonitorActivity extends MyActivity {
    /**
     * Dates in the request format (yyyyMMdd) sent as the query range; both start as yesterday.
     */
    String startDate;
    String endDate;
    /**
     * Applied to the date text only after a successful reply, so the shown date changes together
     * with the figures.
     */
    String dateLabel;
    WheelDialog7to30 dateDialog;
    private TextView shakePeopleText;
    private TextView dateChooseText;
    private TextView aroundPeopleText;
    private TextView aroundShakeText;
    private TextView clickPeopleText;
    private TextView clickTimesText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.effect_monitor_activity);
        this.initViews();
        this.initDates();
    }

    private void initViews() {
        final TopBar topBar = (TopBar) this.findViewById(R.id.topBar);
        topBar.setActionListener(new EffectMonitorTopBarListener(this));

        final Date date = new Date();
        final SimpleDateFormat reportFormat = new SimpleDateFormat("yyyy年MM月dd日");
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        final int dayNow = -1;
        // Calendar.add rolls across month and year boundaries, so on the first day of a month this
        // still yields the last day of the previous month.
        cal.add(Calendar.DAY_OF_YEAR, dayNow);
        final Date dateNow = cal.getTime();
        final String dateNowFormat = reportFormat.format(dateNow);
        this.shakePeopleText = (TextView) this.findViewById(R.id.textShakePeople);
        ((TextView) this.findViewById(R.id.textDateNow)).setText("截止昨日" + dateNowFormat);
        (this.dateChooseText = (TextView) this.findViewById(R.id.textDateChoose)).setText(dateNowFormat + "数据");
        this.aroundPeopleText = (TextView) this.findViewById(R.id.textAroundPeople);
        this.aroundShakeText = (TextView) this.findViewById(R.id.textAroundShake);
        this.clickPeopleText = (TextView) this.findViewById(R.id.textClickPeople);
        this.clickTimesText = (TextView) this.findViewById(R.id.textClickTimes);
        // The dialog is only created and configured here; date choices reach the activity through
        // its listener.
        this.dateDialog = new WheelDialog7to30(this, new EffectMonitorDateListener(this), 1);
        this.dateDialog.getWindow().setGravity(Gravity.BOTTOM);
        this.dateDialog.setQuickButtonsVisible(true);
    }

    @Override
    public void onClick(final View v) {
    }

    private void initDates() {
        final Date date = new Date();
        final SimpleDateFormat requestFormat = new SimpleDateFormat("yyyyMMdd");
        // The literal suffix inside the pattern makes dateLabel match the text initViews builds
        // for the same day.
        final SimpleDateFormat reportFormat = new SimpleDateFormat("yyyy年MM月dd日数据");
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        final int dayNow = -1;
        cal.add(Calendar.DAY_OF_YEAR, dayNow);
        final Date dateNow = cal.getTime();
        final String dateNowFormat = requestFormat.format(dateNow);
        this.dateLabel = reportFormat.format(dateNow);
        this.startDate = dateNowFormat;
        this.endDate = dateNowFormat;
        this.queryMonitorInfo();
    }

    final void queryMonitorInfo() {
        final String opNum = this.myApplication.getUserInfo().getSessionId();
        final String opId = this.myApplication.getUserInfo().getMerchantId();
        final String opPassword = this.myApplication.getUserInfo().getUserId();
        PosCommonUtils.showCancelableProgress(this._this, this.getString(R.string.query_title), this.getString(R.string.query_content));
        // Arguments are positional for the "queryMonitorInfo" command: the three user-info values
        // followed by the start and end dates.
        new CommunicationThread(this.device, this.commHandler, "queryMonitorInfo", opNum, opId, opPassword, this.startDate, this.endDate).start();
    }

    @Override
    public void handleCommand(final ApiResult result) {
        if (result.matchesTag("queryMonitorInfo")) {
            // A code of 0 means success; anything else goes to the shared error dialog with the
            // full result.
            if (result.getCode() == 0) {
                this.showMonitorInfo(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(this.context, result);
            }
        }
    }

    private void showMonitorInfo(final ApiResult result) {
        final MonitorInfoBean info = (MonitorInfoBean) result.getModel();
        // A null model leaves every view unchanged, including the date label.
        if (info != null) {
            // Each counter is written only when non-empty, so a blank field keeps whatever the
            // view already showed.
            if (!TextUtils.isEmpty(info.getShake_persons_total())) {
                this.shakePeopleText.setText(info.getShake_persons_total());
            }
            if (!TextUtils.isEmpty(info.getShake_persons())) {
                this.aroundPeopleText.setText(info.getShake_persons());
            }
            if (!TextUtils.isEmpty(info.getShake_count())) {
                this.aroundShakeText.setText(info.getShake_count());
            }
            if (!TextUtils.isEmpty(info.getClick_persons())) {
                this.clickPeopleText.setText(info.getClick_persons());
            }
            if (!TextUtils.isEmpty(info.getClick_count())) {
                this.clickTimesText.setText(info.getClick_count());
            }
            this.dateChooseText.setText(this.dateLabel);
        }
    }
}
