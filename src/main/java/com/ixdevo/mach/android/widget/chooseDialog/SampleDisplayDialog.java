/*
 * Shows a centered, full-width sample dialog with an image resource, a title, an optional
 * description and a confirm view. onCreate inflates the layout, then bindViews fills the views
 * from the constructor arguments and bindListeners wires the confirm view. Clicking confirm
 * dismisses the dialog and then notifies listener when it is non-null.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class SampleDisplayDialog extends Dialog implements
        View.OnClickListener {

    private Context context;

    public interface OnConfirmListener {
        void onConfirmClick(View view);
    }

    private OnConfirmListener listener;

    private ImageView imageView;

    private TextView titleView;
    private TextView descriptionView;

    private TextView confirmView;

    private String title;

    private String description;

    /**
     * Drawable resource id set directly on the image view.
     */
    private int imageRes;

    public SampleDisplayDialog(Context context, String title, String description, int imageRes) {
        super(context, R.style.NewCustomDialog);
        this.context = context;
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sample_layout);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        titleView  = (TextView) findViewById(R.id.tv_sample_title);
        descriptionView = (TextView) findViewById(R.id.tv_sample_descr);
        imageView = (ImageView) findViewById(R.id.iv_sample_image);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        imageView.setImageResource(imageRes);
        // A null title falls back to a fixed default; an empty title is kept and shown as empty.
        titleView.setText(title == null ? "提示" : title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the description row
        // entirely.
        if(TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }

    }

    private void bindListeners() {
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses on any click, before checking which view was clicked.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirmClick(v);
                }
                break;
        }
    }
}
