package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Swaps a view's background without losing its padding: a drawable with padding of its own (a
 * nine-patch, an inset) would otherwise replace the padding the layout gave the view.
 */
public final class ViewBackgroundHelper {

    private ViewBackgroundHelper() {
    }

    /**
     * @param resId a drawable or a colour resource; a colour becomes a plain colour background
     */
    public static void setBackgroundKeepingPadding(View view, @AnyRes int resId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        Drawable background = ContextCompat.getDrawable(view.getContext(), resId);
        ViewCompat.setBackground(view, background);
        view.setPadding(left, top, right, bottom);
    }
}
