/*
 * A vertical index of the letters A to Z and "#". It draws them in equal rows, highlights the
 * selected one, and maps a touch's height to a letter. A change of letter during a touch goes to
 * the listener and is shown in an optional dialog view. When the finger lifts, that view hides
 * again along with the sidebar background.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class SideBar extends View {
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};
    private LetterSelectListener selectListener;
    private TextView dialogView;
    private Paint paint = new Paint();
    /**
     * -1 means no letter has been selected yet.
     */
    private int selectedIndex = -1;


    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDialogView(TextView onOffset) {
        this.dialogView = onOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: a height of 540 gives rows of 20 px, and leftover pixels at the bottom
        // stay empty.
        int eachItemHeight = getHeight() / letters.length;
        int width = getWidth();

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The text baseline sits at the bottom of row i, e.g. y = 20 for row 0 with 20 px
            // rows.
            float yPos = eachItemHeight * i + eachItemHeight;

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
                float x1 = 0;
                // With 20 px rows, row 2 gets a bar from y 46 to 66, since 20 / 3 is 6 in integer
                // math.
                float y1 = i * eachItemHeight + eachItemHeight / 3;
                float x2 = width;
                float y2 = yPos + eachItemHeight / 3;
                canvas.drawRect(x1, y1, x2, y2, paint);
            }

            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the highlight colour and bold flag before the next letter.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float yPos = event.getY();
        int oldSelectedIndex = selectedIndex;
        LetterSelectListener listener = selectListener;
        // Example: height 540 and y 100 give 100 / 540 × 27 = 5, the letter "F". The cast
        // truncates toward zero, so a touch just above the top still gives 0.
        int newSelectedIndex = (int) ((yPos / getHeight()) * letters.length);

        switch (action) {
            // selectedIndex is kept, so the highlight stays and touching the same letter again
            // sends no new callback.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000));
                invalidate();
                if (dialogView != null) {
                    dialogView.setVisibility(View.INVISIBLE);
                }
                break;

            // Down, move and cancel all take this branch.
            default:
                setBackgroundResource(R.drawable.sortlistview_sidebar_background);
                if (oldSelectedIndex != newSelectedIndex) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[newSelectedIndex]);
                        }
                        if (dialogView != null) {
                            dialogView.setText(letters[newSelectedIndex]);
                            dialogView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true claims every event, so the rest of each gesture keeps coming here.
        return true;
    }

    public void setSelectListener(LetterSelectListener listener) {
        this.selectListener = listener;
    }

    public interface LetterSelectListener {
        void onLetterChanged(String s);
    }

}
