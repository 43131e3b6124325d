/*
 * Square text cell for one answer letter, where setWidthAndHeight fits the view inside a given
 * slot width and enlarges its text to match.
 */
package com.melnero.reponse_area;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class ReponseKeyView extends AppCompatTextView
{

	public ReponseKeyView(Context context) {
		super(context);
	}

	public ReponseKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReponseKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The cast needs margin layout params from the parent, so the view must be laid out in one
	 * first. A 120 px slot with 10 px margins on each side gives a 100 px square.
	 */
	public void setWidthAndHeight(int width)
	{
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		int size = width - params.leftMargin - params.rightMargin;

		// Changer la taille de la vue
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = size;
		layoutParams.height = size;
		setLayoutParams(layoutParams);

		// Text grows to 40% of the new size, 100 px giving 40 px, and never shrinks.
		if (getTextSize() < size / 2.5f) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 2.5f);
		}
	}
}
