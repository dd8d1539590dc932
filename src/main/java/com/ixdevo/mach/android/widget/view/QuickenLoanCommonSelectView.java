/*
 * Shows a title field, a content field and a tappable selection area, and reports taps on that
 * area to a caller-supplied OnSelectListener. The constructor inflates the layout and reads title,
 * hint and divider mode by index from the QuickenLoanCommonInputView styleable. It then applies
 * them once and registers this view as the click listener of the selection area. onClick forwards
 * the tap only when a listener has been set through setOnSelectListener.
 */
package com.ixdevo.mach.android.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

public class QuickenLoanCommonSelectView extends FrameLayout implements View.OnClickListener{

    private String lineVisibilityMode = "0";
    private String hint;
    private String title;

    private EditText contentEdit;
    private EditText titleEdit;
    private RelativeLayout selectLayout;

    /**
     * May be null; onClick checks for null before calling it, so taps before setOnSelectListener
     * are ignored.
     */
    private OnSelectListener listener;

    public QuickenLoanCommonSelectView(Context context) {
        this(context, null);
    }

    public QuickenLoanCommonSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickenLoanCommonSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.quicken_loan_common_select_view, this, true);

        // Reads the input view's styleable, so the same XML attributes configure both views. Only
        // indices 0 to 2 are read here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickenLoanCommonInputView);
        try {
            lineVisibilityMode = typedArray.getString(0);
            hint = typedArray.getString(2);
            title = typedArray.getString(1);
        } catch (Exception e) {
            // The exception message is logged under the input view's tag. Any field not reached
            // keeps its default.
            AppLog.logInfo("QuickenLoanCommonInputView", e.getMessage());
        }
        typedArray.recycle();

        titleEdit = (EditText) this.findViewById(R.id.textViewTitle);
        contentEdit = (EditText) this.findViewById(R.id.textViewContent);
        ImageView halvingLine1 = (ImageView) this.findViewById(R.id.imageViewHalvingLine1);
        ImageView halvingLine2 = (ImageView) this.findViewById(R.id.imageViewHalvingLine2);
        selectLayout = (RelativeLayout) this.findViewById(R.id.layoutSelect);
        // Only the selection area gets this listener. The title and content fields do not forward
        // taps.
        selectLayout.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        }

        if (!TextUtils.isEmpty(hint)) {
            contentEdit.setHint(hint);
        }

        // Only "2" and "3" hide the first divider. Every other value, or none, leaves both
        // dividers visible.
        if (!TextUtils.isEmpty(lineVisibilityMode)) {
            switch (lineVisibilityMode) {
                case "1":
                    break;
                case "2":
                    halvingLine1.setVisibility(GONE);
                    break;
                case "3":
                    halvingLine1.setVisibility(GONE);
                    break;
                case "4":
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Filters by id so only the selection area triggers the callback. The listener receives
        // that tapped layout, not this view.
        if (v.getId() == R.id.layoutSelect) {
            if (listener != null) {
                listener.onSelect(v);
            }
        }
    }

    public EditText getContentEdit() {
        return contentEdit;
    }

    /**
     * Replaces any earlier listener. Passing null stops taps from being forwarded.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(View v);
    }
}
