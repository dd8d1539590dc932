/*
 * A row with an optional left icon, left text, right text, an optional right icon and a divider,
 * inflated from layout_with_text. initAttributes first converts the dp defaults to pixels. It then
 * reads the XML attributes against those defaults, applies the text and colours, and sizes each
 * icon that is shown through the layout-param setters. Public setters change text, colour, margins
 * and visibility afterwards.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.weibo.sdk.utils.LogUtil;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 带有Icon和文字
 */
public class CustomChooseItemLayout extends RelativeLayout {

    View itemView;
    private String TAG = "CustomChooseItemLayout";

    /**
     * These start as dp values until convertDimensions replaces them with pixels, and then act as
     * pixel fallbacks for the attribute reads.
     */
    private int itemHeight = 45;
    private int textSize = 14;
    private int horizontalMargin = 15;
    private int textLeftMargin = 15;
    private int rightSpacing = 6;
    private int rightIconSize = 11;


    private ImageView leftIcon;
    private CustomTextView leftText;
    private ImageView rightIcon;
    private CustomTextView rightText;
    private View divider;

    public CustomChooseItemLayout(Context context) {
        super(context);
        // With null attrs, every attribute read below returns its default.
        initAttributes(null);
    }

    public CustomChooseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Must run before the attribute reads, because the fields it converts are their fallback
        // values.
        convertDimensions();
        LayoutInflater mInflate = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        itemView = mInflate.inflate(R.layout.layout_with_text, this);

        leftIcon = (ImageView) itemView.findViewById(R.id.drawble_left);
        rightIcon = (ImageView) itemView.findViewById(R.id.drawble_right);
        leftText = (CustomTextView) itemView.findViewById(R.id.tv_left);
        rightText = (CustomTextView) itemView.findViewById(R.id.tv_right);
        divider = itemView.findViewById(R.id.divider);

        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomChooseItemLayout);

        // Attributes are read by raw index into R.styleable.CustomChooseItemLayout, so those
        // positions must match the styleable's order; sizes come back in pixels.
        int leftTextSize = array.getDimensionPixelSize(0, textSize);
        int rightTextSize = array.getDimensionPixelSize(4, textSize);
        int leftTextColor = array.getColor(3, getResources().getColor(R.color.text_grey6));
        int rightTextColor = array.getColor(5, getResources().getColor(R.color.text_grey6));
        String leftString = array.getString(1);
        String rightString = array.getString(2);
        // getDimension returns a float in pixels and the cast truncates it, so 22.7 becomes 22.
        int rightTextMargin = (int) array.getDimension(14, textLeftMargin);
        int leftTextMarin = (int) array.getDimension(13, textLeftMargin);
        LogUtil.d(TAG, "leftText=" + leftString+"rightText="+rightString);
        int leftIconHeight = (int) array.getDimension(9, horizontalMargin);
        int leftIconWidth = (int) array.getDimension(10, horizontalMargin);
        int leftIconMargin = (int) array.getDimension(16, horizontalMargin);
        int rightIconMargin = (int) array.getDimension(15, horizontalMargin);
        int dividerColor = array.getColor(6, getResources().getColor(R.color.divider3));
        int dividerHeight = (int) array.getDimension(17, 0);

        setLeftText(leftTextSize, leftTextColor, leftTextMarin, leftString);
        setRightTextLayout(rightTextSize, rightTextColor, rightTextMargin, rightString);

        // These two size the right icon: index 11 becomes its width and index 12 its height.
        int leftSpacing = (int) array.getDimension(11, rightSpacing);
        int iconSize = (int) array.getDimension(12, rightIconSize);

        divider.setBackgroundColor(dividerColor);
        //添加头尾图片
        Drawable leftDrawble = array.getDrawable(7);
        Drawable rightDrawable = array.getDrawable(8);
        array.recycle();

        // A missing left drawable removes the icon with GONE, but a missing right drawable only
        // hides it with INVISIBLE, so its space remains.
        if (leftDrawble != null) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageDrawable(leftDrawble);
            setLeftIconLayout(leftIconHeight, leftIconWidth, leftIconMargin, 0);
        } else {
            leftIcon.setVisibility(GONE);
        }

        if (rightDrawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageDrawable(rightDrawable);
            // The arguments are height, width, leftMargin and rightMargin in that order, so the
            // icon is iconSize tall and leftSpacing wide, with rightIconMargin on its right.
            setRightIconLayout(iconSize, leftSpacing, 0, rightIconMargin);
        } else {
            rightIcon.setVisibility(INVISIBLE);
        }


    }

    /**
     * 设置左侧ICON属性
     * @param height
     * @param width
     * @param leftMargin
     * @param rightMargin
     */
    public void setLeftIconLayout(int height, int width, int leftMargin, int rightMargin) {
        // Applies only while the icon is visible, so a hidden icon keeps its old size. The cast
        // needs the icon to carry RelativeLayout.LayoutParams from the inflated layout.
        if (leftIcon.getVisibility() == VISIBLE) {
            LayoutParams layoutParams = (LayoutParams) leftIcon
                    .getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            layoutParams.width = width;
            layoutParams.height = height;
            leftIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置右侧ICON属性
     * @param height
     * @param width
     * @param leftMargin
     * @param rightMargin
     */
    public void setRightIconLayout(int height, int width, int leftMargin, int rightMargin) {
        // Same visibility check and cast as the left icon.
        if (rightIcon.getVisibility() == VISIBLE) {
            LayoutParams layoutParams = (LayoutParams) rightIcon
                    .getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            layoutParams.width = width;
            layoutParams.height = height;
            rightIcon.setLayoutParams(layoutParams);
        }
    }

    public void setLeftTextMargin(int leftMargin) {
        // Changes only the left margin and keeps every other layout param.
        LayoutParams layoutParams = (LayoutParams) leftText
                .getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        leftText.setLayoutParams(layoutParams);
    }

    public void setRightTextMargin(int rightMargin) {
        LayoutParams layoutParams = (LayoutParams) rightText
                .getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        rightText.setLayoutParams(layoutParams);
    }

    private void setLeftText(int leftTextSize, int leftTextColor, int leftMargin, String leftString) {
        // The size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled again as
        // sp.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftText.setTextColor(leftTextColor);
        leftText.setText(leftString);
        setLeftTextMargin(leftMargin);
    }

    private void setRightTextLayout(int rightTextSize, int rightTextColor, int rightMargin, String rightString) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightText.setTextColor(rightTextColor);
        rightText.setText(rightString);
        setRightTextMargin(rightMargin);

    }

    public void setRightTextValue(String text) {
        rightText.setText(text);
    }

    /**
     * 将dip换算为px
     */
    private void convertDimensions() {
        // Overwrites each field in place, so a second call would convert values that are already
        // pixels.
        itemHeight = DensityUtil.dpToPx(getContext(), itemHeight);
        textSize = DensityUtil.dpToPx(getContext(), textSize);
        horizontalMargin = DensityUtil.dpToPx(getContext(), horizontalMargin);
        textLeftMargin = DensityUtil.dpToPx(getContext(), textLeftMargin);
        rightIconSize = DensityUtil.dpToPx(getContext(), rightIconSize);
        rightSpacing = DensityUtil.dpToPx(getContext(), rightSpacing);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    /**
     * Shows text on the right with the given visibility (VISIBLE, INVISIBLE or GONE).
     */
    public void setResultText(String text, int visibility) {
        rightText.setText(text);
        rightText.setVisibility(visibility);
    }

    /**
     * Sets text and colour together and leaves visibility unchanged.
     */
    public void setRightTextWithColor(String text, int color) {
        rightText.setText(text);
        rightText.setTextColor(color);
    }
}
