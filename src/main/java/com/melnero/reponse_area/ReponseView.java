/*
 * Row of eight letter cells inflated from a layout. The cells are gathered in id order and given a
 * centred white font with empty text. After the first layout pass each cell is sized to an eighth
 * of the row width. Callers read and fill the cells through getKeys.
 */
package com.melnero.reponse_area;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnero.R;

import java.util.ArrayList;

public class ReponseView extends LinearLayout
{
	/**
	 * Index 0 holds reponse_key_1 and index 7 holds reponse_key_8, following the order of the adds
	 * in initialize.
	 */
	private ArrayList<ReponseKeyView> keys = new ArrayList<>();

	public ReponseView(Context context)
	{
		super(context);
		initialize();
	}

	public ReponseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public ReponseView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initialize();
	}

	private void initialize()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_reponse, this);
		setGravity(Gravity.CENTER);

		keys.add(findViewById(R.id.reponse_key_1));
		keys.add(findViewById(R.id.reponse_key_2));
		keys.add(findViewById(R.id.reponse_key_3));
		keys.add(findViewById(R.id.reponse_key_4));
		keys.add(findViewById(R.id.reponse_key_5));
		keys.add(findViewById(R.id.reponse_key_6));
		keys.add(findViewById(R.id.reponse_key_7));
		keys.add(findViewById(R.id.reponse_key_8));

		for (TextView key : keys)
		{
			// The font file is loaded from assets again for each of the eight cells.
			key.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Multicolore.otf"));
			key.setGravity(Gravity.CENTER);
			key.setTextColor(Color.WHITE);
			key.setText("");
		}

		// Sizing waits for layout because getWidth is 0 before it. The listener removes itself on
		// its first call, so later width changes do not resize the cells. The older removal method
		// is used below API 16.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				for (ReponseKeyView key : keys)
				{
					// Integer division: a 1085 px row gives 135 px slots, and the 5 px left over
					// go unused.
					key.setWidthAndHeight(getWidth()/8);
				}
			}
		});

	}

	/**
	 * Returns the list itself, not a copy, so changes made by callers show up in this view's list.
	 */
	public ArrayList<ReponseKeyView> getKeys() {
		return keys;
	}
}
