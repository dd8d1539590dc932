/*
 * Slides a list of payment types up from the bottom of the screen, with a cancel button.
 * setPayTypes and setSelectListener only store their values. show passes both to the
 * PayTypeAdapter after super.show, which runs onCreate on the first call, so the adapter exists by
 * then. Stored values therefore take effect at the next show.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FinancePayTypeBean;
import com.ixdevo.mach.android.openpos.mach.finance.PayTypeAdapter;

import java.util.List;

public class PayTypeDialog extends Dialog implements View.OnClickListener{

    Button cancelButton;
    ListView listView;
    List<FinancePayTypeBean.PayType> payTypes;
    PayTypeAdapter adapter;
    Context context;

    public PayTypeDialog(Context context){
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_choose_pay_type);

        cancelButton = (Button)findViewById(R.id.button_cancel);
        listView = (ListView) findViewById(R.id.lv_types);
        adapter = new PayTypeAdapter(context);
        listView.setAdapter(adapter);
        cancelButton.setOnClickListener(this);

        setCanceledOnTouchOutside(true);

        // The transparent background and bottom gravity make the dialog sit as a sheet along the
        // lower edge of the screen; tapping outside cancels it.
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);

        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.AnimationActivity);  //添加动画
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    public void setPayTypes(List<FinancePayTypeBean.PayType> payTypes) {
        this.payTypes = payTypes;
    }

    public void setSelectListener(PayTypeAdapter.OnPayTypeClickListener selectListener) {
        this.selectListener = selectListener;
    }

    private PayTypeAdapter.OnPayTypeClickListener selectListener;

    @Override
    public void show() {
        super.show();
        if(adapter != null){
            adapter.setItems(payTypes);
            adapter.setOnPayTypeClickListener(selectListener);
        }

    }
}
