/*
 * Makes a text key square once it is laid out. After the first global layout it sets its height to
 * its width and raises its text size to at least a third of that width. For example, a key 120px
 * wide with 30px text ends up 120px tall with 40px text.
 */
package com.melnero.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

public class KeyboardKeyView extends AppCompatTextView {

    public KeyboardKeyView(Context context) {
        super(context);
        initialize();
    }

    public KeyboardKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public KeyboardKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself before resizing. Otherwise the setLayoutParams
                    // call below would start another layout and run this block again on every
                    // pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = getWidth();
                setLayoutParams(lp);
                // Text is only ever enlarged here. A key 90px wide keeps 45px text, since 45 is
                // not below 30.
                if (getTextSize() < getWidth()/3f) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth()/3f);
                }
            }
        });
    }
}
