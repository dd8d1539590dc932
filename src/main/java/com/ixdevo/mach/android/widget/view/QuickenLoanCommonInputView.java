/*
 * Shows a title field and a content field, with two divider images, inside a FrameLayout, and
 * configures them from XML attributes. The constructor inflates the layout into this view and
 * reads the attributes from the styleable by index. It applies them once to the inflated children,
 * and callers then use the two getters to read or change the fields. Later edits to the fields are
 * not kept in sync with the stored attribute values.
 */
package com.ixdevo.mach.android.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

public class QuickenLoanCommonInputView extends FrameLayout{
    /**
     * Starts as "0", but the constructor replaces it with the result of getString, which is null
     * when the attribute is absent. That is why every string read here is checked with
     * TextUtils.isEmpty before it is used.
     */
    private String lineVisibilityMode = "0";
    private String hint;
    private String title;
    /**
     * Stays true when the attribute is missing, because getBoolean(3, true) falls back to true.
     */
    private boolean singleLine = true;

    private String titleGravity;
    private String contentGravity;

    private EditText contentEdit;
    private EditText titleView;
    public QuickenLoanCommonInputView(Context context) {
        this(context, null);
    }

    public QuickenLoanCommonInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickenLoanCommonInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot as true makes the inflated children children of this view, so the
        // findViewById calls on this below can find them.
        inflater.inflate(R.layout.quicken_loan_common_input_view, this, true);

        // Each index passed to the getters below is a position in the styleable array, not an
        // attribute id.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickenLoanCommonInputView);
        try {
            lineVisibilityMode = typedArray.getString(0);
            hint = typedArray.getString(2);
            title = typedArray.getString(1);
            singleLine = typedArray.getBoolean(3, true);
            titleGravity = typedArray.getString(4);
            contentGravity = typedArray.getString(5);
        } catch (Exception e) {
            AppLog.logInfo("QuickenLoanCommonInputView", e.getMessage());
        }
        // Runs after all values have been copied out; the TypedArray must not be read after this
        // call.
        typedArray.recycle();

        contentEdit = (EditText) this.findViewById(R.id.editTextContent);
        titleView = (EditText) this.findViewById(R.id.textViewTitle);
        ImageView halvingLine1 = (ImageView) this.findViewById(R.id.imageViewHalvingLine1);
        ImageView halvingLine2 = (ImageView) this.findViewById(R.id.imageViewHalvingLine2);

        // Always applied, so the content field is single line unless the attribute is set to
        // false.
        contentEdit.setSingleLine(singleLine);

        if (!TextUtils.isEmpty(hint)) {
            contentEdit.setHint(hint);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The only value that changes anything is "1", which sets TOP gravity. Any other value
        // leaves the gravity from the layout.
        if (!TextUtils.isEmpty(titleGravity)) {
            switch (titleGravity) {
                case "1":
                    titleView.setGravity(Gravity.TOP);
                    break;
                default:
                    break;
            }
        }

        if (!TextUtils.isEmpty(contentGravity)) {
            switch (contentGravity) {
                case "1":
                    contentEdit.setGravity(Gravity.TOP);
                    break;
                default:
                    break;
            }
        }

        // Only "2" and "3" hide the first divider. "1", "4", null and any other value leave both
        // dividers as they were inflated.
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

    /**
     * Returns the title field, which is an EditText, under its TextView supertype.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public EditText getContentEdit() {
        return contentEdit;
    }
}
