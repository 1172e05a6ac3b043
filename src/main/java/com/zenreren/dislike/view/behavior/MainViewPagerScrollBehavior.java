/*
 * A CoordinatorLayout behavior that shifts its view down by the bottom edge of a sibling
 * AppBarLayout, so the view follows the bar as it collapses or expands. CoordinatorLayout calls
 * layoutDependsOn to pick the dependency, then calls onDependentViewChanged each time that view
 * moves.
 */
package com.zenreren.dislike.view.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 让视图跟随 AppBarLayout 的底部位置上下移动
 */
public class MainViewPagerScrollBehavior extends CoordinatorLayout.Behavior<View> {


    /**
     * This two-argument constructor lets the behavior be declared by class name in layout XML.
     */
    public MainViewPagerScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
            // Example: if the app bar's bottom is at 300px, translationY becomes 300. Returning
            // true tells CoordinatorLayout the child changed.
            child.setTranslationY(dependency.getBottom());
        return true;
    }
}
