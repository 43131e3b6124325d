/*
 * Inflates the keyboard layout into this ConstraintLayout and collects twelve key views, in fixed
 * order, into a list that callers reach through getKeys. Each key gets a bundled font and centred
 * white text. A separate image view forwards clicks to the listener's onHelpClicked. disableKeys
 * and enableKeys switch that image view and all twelve keys together.
 */
package com.melnero.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnero.R;

import java.util.ArrayList;

public class KeyboardView extends ConstraintLayout {

    public interface Listener {
        void onHelpClicked();
    }

    private Listener listener;
    /**
     * Index 0 holds case1 and index 11 holds case12. getKeys hands out this same list, so any
     * change a caller makes to it changes this view's keys.
     */
    private ArrayList<KeyboardKeyView> keys = new ArrayList<>();
    private ImageView addLetterView;

    public KeyboardView(Context context) {
        super(context);
        initialize();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // The layout has to be inflated into this view before the findViewById calls below, or
        // they would find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard, this);
        addLetterView = findViewById(R.id.keyboard_add_lettre);
        keys.add(findViewById(R.id.case1));
        keys.add(findViewById(R.id.case2));
        keys.add(findViewById(R.id.case3));
        keys.add(findViewById(R.id.case4));
        keys.add(findViewById(R.id.case5));
        keys.add(findViewById(R.id.case6));
        keys.add(findViewById(R.id.case7));
        keys.add(findViewById(R.id.case8));
        keys.add(findViewById(R.id.case9));
        keys.add(findViewById(R.id.case10));
        keys.add(findViewById(R.id.case11));
        keys.add(findViewById(R.id.case12));
        for(KeyboardKeyView k : keys) {
            // The font is loaded from the app's assets by file name, and createFromAsset throws if
            // that asset cannot be found.
            k.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Multicolore.otf"));
            k.setGravity(Gravity.CENTER);
            k.setTextColor(Color.WHITE);
        }
        addLetterView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Until setListener has been called, clicks on the image view do nothing.
                if(listener != null) {
                    listener.onHelpClicked();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ArrayList<KeyboardKeyView> getKeys() {
        return keys;
    }

    /**
     * Disables both the image view and every key, so a caller cannot leave one of them clickable.
     */
    public void disableKeys() {
        addLetterView.setEnabled(false);
        for(TextView k : keys) {
            k.setEnabled(false);
        }
    }

    public void enableKeys() {
        addLetterView.setEnabled(true);
        for(TextView k : keys) {
            k.setEnabled(true);
        }
    }
}
