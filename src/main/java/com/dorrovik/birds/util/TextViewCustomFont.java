package com.dorrovik.birds.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView, built by the layout inflater, that draws in the asset font fonts/font_cool.ttf.
 */
public class TextViewCustomFont extends TextView {

	public TextViewCustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font_cool.ttf"));
	}
}
