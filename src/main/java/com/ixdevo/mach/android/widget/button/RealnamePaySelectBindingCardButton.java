/*
 * Builds a card-binding button. The constructor inflates its layout into this FrameLayout, reads
 * title, tip and type from XML attributes, and styles the views by type. Type "100" gets the blue
 * look, credit-card text and the credit-card callback; "101" gets the green look, checked-card
 * text and the checked-card callback; any other value keeps the inflated defaults and makes the
 * handlers do nothing. Focus and touch events swap the icon and title color between press and
 * normal states, and a click on the inner layout or a touch release notifies the listener.
 */
package com.ixdevo.mach.android.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

public class RealnamePaySelectBindingCardButton extends FrameLayout implements View.OnClickListener,View.OnTouchListener{
    private RelativeLayout layoutSelectBindingCard;
    ImageView imageViewBindingCard;
    TextView textViewTitle,textViewTip;
    /**
     * Read once from the third styleable attribute; it picks the styling branch and which listener
     * callback fires.
     */
    String type;

    private String title;
    private String tip;
    /**
     * Null until setListener is called. Every callback site checks it, so presses before then are
     * dropped.
     */
    private OnButtonClickListener listener;

    public void setListener(OnButtonClickListener _listener){
        listener = _listener;
    }

    public RealnamePaySelectBindingCardButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's views as children here, which the
        // findViewById calls below rely on.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.realname_pay_select_binding_card_type_button, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RealnamePaySelectBindingCardButton);

        // Indices 0, 1 and 2 follow the attribute order of the styleable. An attribute missing
        // from the XML yields null, which the isEmpty checks below treat like an empty string, so
        // the text falls back to string resources.
        try {
            title = typedArray.getString(0);
            tip = typedArray.getString(1);
            type = typedArray.getString(2);
        } catch (Exception e) {
            AppLog.logInfo("RealnamePaySelectBindingCardButton", e.getMessage());
        }
        // Recycled right after reading because TypedArray instances are pooled and must not be
        // used afterwards.
        typedArray.recycle();

        layoutSelectBindingCard = (RelativeLayout)findViewById(R.id.layoutSelectBindingType);
        imageViewBindingCard = (ImageView)findViewById(R.id.imageViewBindingCard);
        textViewTitle = (TextView)findViewById(R.id.textViewTitle);
        textViewTip = (TextView)findViewById(R.id.textViewTip);

        layoutSelectBindingCard.setOnClickListener(this);
        // Keyboard or D-pad focus shows the same press drawable and title color as a touch down.
        // Losing focus restores the normal pair used by the initial styling.
        layoutSelectBindingCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (type.equals("100")){
                        imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_blue_press);
                        textViewTitle.setTextColor(0xff0a6ac1);
                    }else if (type.equals("101")){
                        imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_green_press);
                        textViewTitle.setTextColor(0xff019652);
                    }
                }else{
                    if (type.equals("100")){
                        imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_blue_normal);
                        textViewTitle.setTextColor(0xff0265bf);
                    }else if (type.equals("101")){
                        imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_green_normal);
                        textViewTitle.setTextColor(0xff00ac5d);
                    }
                }
            }
        });




        // With no type attribute nothing below runs, so the layout keeps its inflated background,
        // icon and text.
        if (!TextUtils.isEmpty(type))
        {
            if (type.equals("100"))
            {
                layoutSelectBindingCard.setBackgroundResource(R.drawable.icon_background_t1);
                imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_blue_normal);
                textViewTitle.setTextColor(0xff0265bf);
                // A title from XML wins; otherwise the text falls back to the string resource for
                // this card type.
                if (!TextUtils.isEmpty(title)){
                    textViewTitle.setText(title);
                }else {
                    textViewTitle.setText(getResources().getString(R.string.realname_pay_binding_credit_card));
                }

                if (!TextUtils.isEmpty(tip)){
                    textViewTip.setText(tip);
                }else {
                    textViewTip.setText(getResources().getString(R.string.realname_pay_binding_credit_card));
                }
            }else if (type.equals("101")){
                // Same steps as the "100" branch, using the green drawables, the green color and
                // the checked-card strings.
                layoutSelectBindingCard.setBackgroundResource(R.drawable.icon_background_t0);
                imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_green_normal);
                textViewTitle.setTextColor(0xff00ac5d);
                if (!TextUtils.isEmpty(title)){
                    textViewTitle.setText(title);
                }else {
                    textViewTitle.setText(getResources().getString(R.string.realname_pay_binding_checked_card));
                }

                if (!TextUtils.isEmpty(tip)){
                    textViewTip.setText(tip);
                }else {
                    textViewTip.setText(getResources().getString(R.string.realname_pay_binding_checked_card_tip));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutSelectBindingType:
                if (type.equals("100")){
                    //信用卡
                    if (listener != null){
                        listener.onBindingCreditCardClick();
                    }
                }else if (type.equals("101")){
                    //储蓄卡
                    if (listener != null){
                        listener.onBindingCheckCardClick();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (type.equals("100")){
                    imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_blue_press);
                    textViewTitle.setTextColor(0xff0a6ac1);
                }else if (type.equals("101")){
                    imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_green_press);
                    textViewTitle.setTextColor(0xff019652);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (type.equals("100")){
                    imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_blue_normal);
                    textViewTitle.setTextColor(0xff0265bf);
                    if (listener != null){
                        listener.onBindingCreditCardClick();
                    }

                }else if (type.equals("101")){
                    imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_green_normal);
                    textViewTitle.setTextColor(0xff00ac5d);
                    if (listener != null){
                        listener.onBindingCheckCardClick();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (type.equals("100")){
                    imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_blue_normal);
                    textViewTitle.setTextColor(0xff0265bf);
                }else if (type.equals("101")){
                    imageViewBindingCard.setBackgroundResource(R.drawable.btn_add_green_normal);
                    textViewTitle.setTextColor(0xff00ac5d);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view's own handling still
        // runs after this.
        return false;
    }

    /**
     * Callbacks for the two card types: the first fires for type "100", the second for "101".
     */
    public interface OnButtonClickListener{
        public void onBindingCreditCardClick();
        public void onBindingCheckCardClick();
    }
}
