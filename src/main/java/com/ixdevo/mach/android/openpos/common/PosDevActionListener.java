/*
 * Device-type filter for the read-card screen whose methods act as cancel handlers rather than
 * plain checks, and both return false after their side effects. canConnect dismisses any progress
 * dialog and closes the screen. supportsDevice shows a device-specific cancel prompt.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosDevTypeFilter;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;

class PosDevActionListener
    implements PosDevTypeFilter
{
    final ReadCardAndPasswordActivity activity;

    PosDevActionListener(ReadCardAndPasswordActivity readCardActivity)
    {
        activity = readCardActivity;
    }

    @Override
    public boolean canConnect(PosDevType type)
    {
        // The dialog is dismissed before finish, so it does not outlive the activity it belongs
        // to.
        PosCommonUtils.dismissProgressDialog();
        activity._this.finish();
        return false;
    }

    @Override
    public boolean supportsDevice(PosDevType type)
    {
        // Two device types get a non-cancelable progress dialog, and TALMERIA_POS gets a dialog whose
        // confirm finishes the screen. The result is always false.
        if(type == PosDevType.DONGLIAN_POS || type == PosDevType.DONGLIAN_111_POS)
        {
            PosCommonUtils.showNonCancelableProgress(activity._this, "\u63D0\u793A", "\u6B63\u5728\u53D6\u6D88\uFF0C\u8BF7\u7A0D\u540E");
        } else
        if(type == PosDevType.TALMERIA_POS)
        {
            // The dialog's confirm listener receives this filter and reaches the activity through
            // it.
            PromptUtil.showOkDialog(activity._this, "\u63D0\u793A", "\u8BFB\u5361\u8FC7\u7A0B\u4E2D\u4E0D\u80FD\u53D6\u6D88,\u5982\u9700\u8981\uFF0C\u8BF7\u6309POS\u673A\u4E0A\u7684\u2018X\u2019\u952E\u53D6\u6D88", new PosCancelConfirmListener(this));
        }
        return false;
    }
}
