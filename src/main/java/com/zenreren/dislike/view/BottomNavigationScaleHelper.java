/*
 * Changes each BottomNavigationView item icon to FIT_START scaling, so icons grow from their
 * top-left corner instead of the center. It walks the menu view's item children and finds each
 * item's icon by id.
 */
package com.zenreren.dislike.view;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.R;
import android.view.View;
import android.widget.ImageView;

/**
 * 将 BottomNavigationView 每个图标的缩放方式改为以居上点放大.
 */
public class BottomNavigationScaleHelper {

    /**
     * 取出每个子item 中的icon, 然后改变其缩放方式
     * @param bottomNavigationView
     */
    @SuppressLint("RestrictedApi")
    public static void resetItemViewScaleType(BottomNavigationView bottomNavigationView) {
        // The menu view must be the navigation view's first child. Anything else at index 0 makes
        // this cast throw ClassCastException.
        BottomNavigationMenuView view = (BottomNavigationMenuView)
                bottomNavigationView.getChildAt(0);
        for(int i = 0; i < view.getChildCount(); i ++) {
            View itemView = view.getChildAt(i);
            // Looks the icon up by the support library's shared id. If an item has no such view,
            // this returns null and the next line throws.
            ImageView mImageView = itemView.findViewById(R.id.icon);
            // FIT_START keeps the aspect ratio and pins the image to the top-left of its bounds.
            mImageView.setScaleType(ImageView.ScaleType.FIT_START);
        }
    }
}
