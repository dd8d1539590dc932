/*
 * Handles the reply to the unbind request started from the card detail screen, reaching that
 * screen through the dialog listener that created it. On success it shows a toast, opens the card
 * management list and finishes the detail screen. A server error or network failure shows a toast
 * and leaves the screen open.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.JsonCallback;

class UnbindCallback extends JsonCallback<BaseBean> {

    final UnbindDialogListener parent;

    UnbindCallback(UnbindDialogListener unbindDialogListener) {
        parent = unbindDialogListener;
    }


    @Override
    public void onSuccess(BaseBean baseBean) {
        if (baseBean.isSucceed()) {
            PromptUtil.showPlainToast(parent.activity._this, "解绑成功");
            // 跳转到列表
            parent.activity.startActivity(BankCardManagementActivity.class);
            parent.activity.finish();
        } else {
            PromptUtil.showPlainToast(parent.activity._this, baseBean.getError_msg());
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        PromptUtil.showPlainToast(parent.activity._this, "网络异常");
    }
}
