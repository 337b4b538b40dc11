/*
 * Vertical index strip that draws LETTERS evenly down its height and maps touches back to one of
 * them. dispatchTouchEvent turns the touch y into an index. When that index changes to a valid
 * one, it notifies the listener, shows the letter in the optional overlay TextView, stores
 * selectedIndex and redraws, and onDraw then paints that row in red. Lifting the finger clears the
 * selection, the background and the overlay.
 */
package com.example.huihui.sortlistview;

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

import com.example.huihui.ui.R;

public class SideBar extends View {
    
    /**
     * Order here is both the top-to-bottom drawing order and the value handed to the listener;
     * touch mapping and drawing both divide the height by its length.
     */
    public static String[] LETTERS = new String[]{ "A", "B", "C", "D", "E", "F", "G", 
            "H", "I", "J", "K", "L", "M", "N", "O","P", "Q", "R", "S", "T", "U", "V", 
            "W","X", "Y", "Z", "#" };
    
    private TextView overlayView;
    /**
     * -1 means no letter is selected; onDraw highlights only the row whose index equals this.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private Context context;
    private OnTouchingLetterChangedListener listener; 
    
    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    
    public final void setOverlayView(TextView overlayView) {
        this.overlayView = overlayView;
    }
    
    public final void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener _listener) {
        this.listener = _listener;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // Letter index under the touch point
        int selectIndex = (int)(y / getHeight() * LETTERS.length);
        
        switch(action) {
            // Only ACTION_UP ends a selection; DOWN, MOVE and CANCEL all take the default branch.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(View.INVISIBLE);
                }
                break;
            default: {
                // The highlight background is set on every non-UP event, even when the letter has
                // not changed.
                setBackgroundResource(R.drawable.mm_text_bg_trans);
                if (oldIndex != selectIndex) {
                    // Drops touches outside the strip: with height 540 and 27 letters, y = 100
                    // gives 5 ("F"), while y = 540 gives 27 and y = -30 gives -1, and both of
                    // those are skipped.
                    if (selectIndex >= 0 && selectIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[selectIndex]);
                        }
                        if (overlayView != null) {
                            overlayView.setText(LETTERS[selectIndex]);
                            overlayView.setVisibility(VISIBLE);
                        }
                        selectedIndex = selectIndex;
                        invalidate();
                    }
                }
            }
            break;
        }
        // Consuming every event, including DOWN, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();
        // Integer division leaves up to LETTERS.length - 1 pixels unused at the bottom; each
        // letter's baseline sits at the bottom edge of its slot.
        int singleHeight = h / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
             paint.setColor(Color.rgb(100, 149, 237));
             paint.setTypeface(Typeface.DEFAULT_BOLD);
             paint.setAntiAlias(true);
             // Text size grows with the view's height: h = 480 gives (int)(590 / 480 * 10) = 12.
             paint.setTextSize((int)((h + 110) / (float)480 * 10));
             paint.setTextAlign(Paint.Align.CENTER);
             if (i == selectedIndex) {
                 paint.setColor(Color.parseColor("#FF0000"));
                 paint.setFakeBoldText(true);
             }
             float xPos = w / 2;
             float yPos = singleHeight * i + singleHeight;
             canvas.drawText(LETTERS[i], xPos, yPos, paint);
             // reset() clears the red color and fake bold so that only the selected row keeps
             // them; the next pass sets every default again.
             paint.reset();
        }
    }
}
