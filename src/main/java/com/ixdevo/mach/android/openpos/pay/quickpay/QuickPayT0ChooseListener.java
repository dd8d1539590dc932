/*
 * Handles the settlement choice picked in a bottom dialog. Position 1 is accepted only while
 * Tplus0Bean reports T0 enabled; otherwise a toast explains availability and nothing changes.
 * Every other position selects option 0. Each accepted choice updates the activity's hint with the
 * item text and, for quick and large quick payment, logs an analytics event.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.Tplus0Bean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.chooseDialog.CustomLinearBottomDialog;

class QuickPayT0ChooseListener extends CustomLinearBottomDialog.CustomLinearBottomDialogAdapter {
    final QuickPayActivity activity;

    QuickPayT0ChooseListener(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHintSelected(View v, int position, Object object) {
        if (position == 1) {
            if (Tplus0Bean.isT0Enable()) {
                this.activity.updateT0Hint(1, object.toString());
                if (this.activity.payType == PaySubType.QUICK_PAYMENT || this.activity.payType == PaySubType.LARGE_QUICK_PAYMENT) {
                    AnalysisLogger.checkInput(this.activity.context, "choose_t0_quick_pay");
                    return;
                }
                return;
            }
            PromptUtil.showPlainToast(this.activity.context, this.activity.getString(R.string.t0_avalible_time_hint3));
            return;
        }
        // Every position other than 1, including 0 or any larger one, maps to option 0 and the
        // choose_t1_quick_pay event.
        this.activity.updateT0Hint(0, object.toString());
        if (this.activity.payType == PaySubType.QUICK_PAYMENT || this.activity.payType == PaySubType.LARGE_QUICK_PAYMENT) {
            AnalysisLogger.checkInput(this.activity.context, "choose_t1_quick_pay");
        }
    }
}
