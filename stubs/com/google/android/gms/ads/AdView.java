/*
 * Stand-in for Google Mobile Ads' banner AdView (ad services aren't rebuilt here): loadAd shows a
 * plain placeholder, a grey box labelled "Ad". Ad size and unit attributes in XML are ignored.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdRequest request) {
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(0xFF757575);
            placeholder.setBackgroundColor(0xFFEEEEEE);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            placeholder.setPadding(pad, pad, pad, pad);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
