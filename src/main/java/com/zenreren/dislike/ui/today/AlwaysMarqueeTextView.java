/*
 * Reports the view as focused at all times, so a TextView set to marquee ellipsizing keeps
 * scrolling its text even when another view holds input focus.
 */
package com.zenreren.dislike.ui.today;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * TextView runs its marquee only while the view is focused or selected, so returning true here
     * keeps the scrolling going.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
