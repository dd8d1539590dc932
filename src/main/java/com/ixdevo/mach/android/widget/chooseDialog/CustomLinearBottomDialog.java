/*
 * Shows a bottom sheet with two options labelled T0 and T1 plus a left and a right button, and
 * reports the choice to an optional listener. setHints supplies both hint values and whether T0 is
 * offered. Like the button labels, they are read in initViews, so they must be set before the
 * first show. Every tap dismisses the sheet and then calls the listener; an option tap passes a
 * type code and its hint in a short format. Both setters return the dialog so calls can be
 * chained.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class CustomLinearBottomDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private CustomLinearBottomDialogListener listener;

    private String leftText;
    private String rightText;

    private boolean showT0 = true; // 是否显示 T0 选项

    private String t0Hint; // T0提示语
    private String t1Hint; // T1提示语

    private TextView rightButton;
    private TextView leftButton;

    private TextView t0HintView;
    private TextView t1HintView;

    private LinearLayout t1Layout;

    private LinearLayout t0Layout;


    public CustomLinearBottomDialog(Context context, String leftText, String rightText) {
        super(context, R.style.NewCustomDialog);
        this.context = context;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_t0_select);
        Window window = getWindow();
        //noinspection ConstantConditions
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // An outside tap closes the sheet without any listener call.
        setCanceledOnTouchOutside(true);
        // The slide animation, bottom gravity and full width make the window act as a bottom
        // sheet.
        window.setWindowAnimations(R.style.DialogBottomInOut);
        getWindow().setGravity(Gravity.BOTTOM);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        leftButton = (TextView) findViewById(R.id.tv_left_button);
        rightButton = (TextView) findViewById(R.id.tv_rigt_button);
        t0HintView = (TextView) findViewById(R.id.tv_t0_hint);
        t1HintView = (TextView) findViewById(R.id.tv_t1_hint);
        leftButton.setText(leftText == null ? "" : leftText);
        rightButton.setText(rightText == null ? "" : rightText);
        t1Layout = (LinearLayout) findViewById(R.id.ll_t1);
        t0Layout = (LinearLayout) findViewById(R.id.ll_t0);
        // T0 is shown unless setHints passed false; visibility is set in both branches so the
        // layout default does not matter.
        if (!showT0) {
            t0Layout.setVisibility(View.GONE);
        } else {
            t0Layout.setVisibility(View.VISIBLE);
        }
        // Each hint is placed into its format string resource; String.format writes a null hint as
        // the text null.
        t0HintView.setText(String.format(context.getString(R.string.T0_Hint_Desc), t0Hint));
        t1HintView.setText(String.format(context.getString(R.string.T1_Hint_Desc), t1Hint));
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        t1Layout.setOnClickListener(this);
        t0Layout.setOnClickListener(this);
    }

    /**
     * Returns this for chaining, such as new
     * CustomLinearBottomDialog(...).setHints(...).setListener(...).show().
     */
    public CustomLinearBottomDialog setListener(CustomLinearBottomDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Values are read only when the views are built, so calls made after the first show have no
     * visible effect.
     */
    public CustomLinearBottomDialog setHints(String t0Hint, String t1Hint, boolean showT0) {
        this.t0Hint = t0Hint;
        this.t1Hint = t1Hint;
        this.showT0 = showT0;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means even taps with no listener close the sheet.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_left_button:
                if (listener != null) {
                    listener.onLeftClick(v);
                }
                break;
            case R.id.tv_rigt_button:
                if (listener != null) {
                    listener.onRightClick(v);
                }
                break;
            // T0 reports type 1 and T1 reports type 0, each with its hint formatted in the short
            // form.
            case R.id.ll_t0:
                if (listener != null) {
                    listener.onHintSelected(v, 1, String.format(context.getString(R.string.T0_Hint_Simple), t0Hint));
                }
                break;
            case R.id.ll_t1:
                if (listener != null) {
                    listener.onHintSelected(v, 0, String.format(context.getString(R.string.T1_Hint_Simple), t1Hint));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty bodies, so callers override only the callbacks they need.
     */
    public static class CustomLinearBottomDialogAdapter implements CustomLinearBottomDialogListener {
        @Override
        public void onLeftClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
        }

        @Override
        public void onHintSelected(View v, int type, Object value) {
        }
    }

    public interface CustomLinearBottomDialogListener {

        void onLeftClick(View v);

        /**
         * value is the hint placed into the short format string, and type is 1 for T0 or 0 for T1.
         */
        void onHintSelected(View v, int type, Object value);

        void onRightClick(View v);
    }
}
