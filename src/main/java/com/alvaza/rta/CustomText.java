/*
 * Picks a typeface from the textStyle given in the layout XML and loads it from the app's assets
 * when the view is inflated.
 */
package com.alvaza.rta;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

// A TextView in the app's font: CentraleSans Light, or Bold for android:textStyle="bold"
public class CustomText extends TextView {

	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customfont);
		// Tests only the bold bit, so bold|italic (3 & 1 = 1) also gets the Bold file, while
		// italic alone (2 & 1 = 0) gets Light.
		boolean bold = (a.getInt(R.styleable.customfont_android_textStyle, Typeface.NORMAL) & Typeface.BOLD) != 0;
		a.recycle();
		setTypeface(Typeface.createFromAsset(context.getAssets(),
				bold ? "Typedepot - CentraleSans-Bold.otf" : "Typedepot - CentraleSans-Light.otf"));
	}
}
