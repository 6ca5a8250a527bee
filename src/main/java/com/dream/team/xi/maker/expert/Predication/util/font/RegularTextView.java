/*
 * A text view that sets its typeface from the bundled font asset in its constructor, so every XML
 * use of it gets that font.
 */
package com.dream.team.xi.maker.expert.Predication.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RegularTextView extends AppCompatTextView {

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Regular.ttf"));
    }
}
